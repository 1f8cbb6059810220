package com.norsalia.dispatch.events;

/**
 * Posted when a message has been opened, so the list can mark the row at position as read.
 */
public class MsgHasReadEvent {
    /**
     * Valid only for the list as it was when the message was opened; msgId names the message
     * itself.
     */
    private int position;
    private String msgId;

    public MsgHasReadEvent(int position, String msgId) {
        this.position = position;
        this.msgId = msgId;
    }

    public int getPosition() {
        return position;
    }

    public String getMsgId() {
        return msgId;
    }
}
