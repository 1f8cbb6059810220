package com.norsalia.dispatch.beans;

/**
 * How an order reached the rider, with the label shown on its card.
 */
public enum DispatchType {
    /**
     * Codes are the strings "1" to "3". Match server values with equals, never with ordinal().
     */
    TYPE_GRAB("1", "抢单"),
    TYPE_MANUALLY("2", "人工派单"),
    TYPE_INTELLI("3", "智能派单");

    private final String type;
    private final String typeName;

    DispatchType(String type, String typeName) {
        this.type = type;
        this.typeName = typeName;
    }

    public String getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
