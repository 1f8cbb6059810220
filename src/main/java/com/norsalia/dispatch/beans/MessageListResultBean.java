/*
 * Maps one page of the message-list reply: result.list holds one MessageListBean per message, and
 * resultcode and resultdesc come from the parent. Inside this class the name ResultBean means the
 * nested class, not the envelope.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of readDMessage/queryMessageList: one page of the rider's messages.
 */
public class MessageListResultBean extends ResultBean {

    /**
     * result : {"list":[{"messageId":"消息id","title":"标题","sendTime":"发送时间","status":"1已读"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<MessageListBean> list;

        public List<MessageListBean> getList() {
            return list;
        }

        public void setList(List<MessageListBean> list) {
            this.list = list;
        }
    }
}
