package com.norsalia.dispatch.beans;

/**
 * One goods line of an order. The quantity is text, so it goes straight into a TextView.
 */
public class GoodsBean {

    private String goodsName;
    /**
     * Any of these fields may be null when the server omits it. TextView.setText(null) shows empty
     * text.
     */
    private String quantity;
    private String spec;// 规格

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }
}
