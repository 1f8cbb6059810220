package com.norsalia.dispatch.events;

/**
 * Posted by the push receiver for transfer pushes; flag is the push type: 54 a transfer offered to
 * this rider, 55 accepted, 56 refused, 57 timed out.
 */
public class PushOrderExchangeBean {
    /**
     * The push type is kept as text, so compare it with "54" to "57" as strings.
     */
    private String flag;

    public PushOrderExchangeBean(String flag) {
        this.flag = flag;
    }

    public String getFlag() {
        return flag;
    }
}
