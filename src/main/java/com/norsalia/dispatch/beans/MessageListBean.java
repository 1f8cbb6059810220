/*
 * Holds one row of the message list as four strings, which the JSON parser fills through the
 * setters. A key missing from the reply leaves its field null. status is text, so it is matched
 * against "1", not the number 1.
 */
package com.norsalia.dispatch.beans;

/**
 * One row of the message list; status "1" means read.
 */
public class MessageListBean {

    private String messageId;
    private String title;
    private String sendTime;
    private String status;

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
