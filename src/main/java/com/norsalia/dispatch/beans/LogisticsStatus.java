package com.norsalia.dispatch.beans;

/**
 * Logistics status codes of an order in delivery. The next operation's opeType is the status code
 * plus one (1 is the grab), so pickup sends 2 and delivery sends 3.
 */
public enum LogisticsStatus {
    WAIT_PICK("1"),// 待取货
    WAIT_SEND("2");// 待送货

    /**
     * Parse as an int before adding one for the opeType: "1" gives 2, "2" gives 3.
     */
    private final String type;

    LogisticsStatus(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
