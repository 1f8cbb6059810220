package com.norsalia.dispatch.beans;

/**
 * Which of the rider's orders dispatchdelivery/intelligentDelivery returns, sent as "type":
 * the intelligent task list (all undone orders), or only the orders waiting for pickup, or only
 * those waiting for delivery. The last two codes equal the LogisticsStatus they list.
 */
public enum OrderListType {
    /**
     * "0" is not a logistics status (LogisticsStatus has no "0"), so only the other two codes line
     * up.
     */
    TYPE_INTELLI("0"),
    TYPE_GET_GOODS("1"),
    TYPE_SEND_GOODS("2");

    private final String type;

    OrderListType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
