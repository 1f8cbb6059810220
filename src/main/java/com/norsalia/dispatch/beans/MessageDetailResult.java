/*
 * Maps the single-message reply: the parent supplies resultcode and resultdesc, and result carries
 * the title, content and send time of one message. Inside this class the name ResultBean means the
 * nested class, so the result field is typed by it and not by the envelope.
 */
package com.norsalia.dispatch.beans;

/**
 * Reply of readDMessage/queryMessageById: one message in full.
 */
public class MessageDetailResult extends ResultBean {

    /**
     * result : {"title":"标题","content":"内容","sendTime":"发送时间"}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private String title;
        private String content;
        private String sendTime;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        /**
         * The send time arrives as text and is kept unparsed, as sent by the server.
         */
        public String getSendTime() {
            return sendTime;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }
    }
}
