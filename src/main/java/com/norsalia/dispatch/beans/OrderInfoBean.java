/*
 * Holds the order part of a detail reply as plain strings plus a goods list, which the JSON parser
 * fills field by field through the setters. Amounts such as bounty, freight and totalAmount stay
 * text, so they are shown exactly as sent and must be parsed before any sum or comparison.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * The order part of an order detail: numbers, money and goods. All money values are strings.
 */
public class OrderInfoBean {

    private String orderCode;// 订单号
    private String logisticsCode;// 物流单号
    private String bounty;// 打赏
    private String freight;// 配送费
    private String shopAcceptTime;// 商家接单时间
    private String totalAmount;// 订单金额
    private String buyerRemark;// 买家备注
    /**
     * Holds one GoodsBean per goods line. The list is null, not empty, when the reply has no goods
     * key, so check it before iterating or taking its size.
     */
    private List<GoodsBean> goods;

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getLogisticsCode() {
        return logisticsCode;
    }

    public void setLogisticsCode(String logisticsCode) {
        this.logisticsCode = logisticsCode;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getShopAcceptTime() {
        return shopAcceptTime;
    }

    public void setShopAcceptTime(String shopAcceptTime) {
        this.shopAcceptTime = shopAcceptTime;
    }

    public String getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getBuyerRemark() {
        return buyerRemark;
    }

    public void setBuyerRemark(String buyerRemark) {
        this.buyerRemark = buyerRemark;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }
}
