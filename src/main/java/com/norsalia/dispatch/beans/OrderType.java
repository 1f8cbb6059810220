package com.norsalia.dispatch.beans;

/**
 * Order type codes. Errand orders come as "2" (取送件) or "3" (代购) and share the PAOTUI layout;
 * PAOTUI's own code is the one sent when asking for errand orders.
 * The adapters use ordinal() as the RecyclerView view type, ALL for the summary header.
 */
public enum OrderType {
    /**
     * Declaration order is the view type through ordinal(), so reordering or inserting constants
     * changes every adapter's view types.
     */
    ALL("0", "全部订单"),
    WAIMAI("1", "外卖订单"),
    PAOTUI("2", "跑腿订单"),
    /**
     * No constant has code "3". Errand orders carrying it must be matched to PAOTUI explicitly.
     */
    PinTuan("4", "拼团订单");

    private final String type;
    private final String typeName;

    OrderType(String type, String typeName) {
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
