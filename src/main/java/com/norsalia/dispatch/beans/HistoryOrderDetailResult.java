/*
 * Holds the full detail of one history order as plain strings: identifiers, fees, times, timeout
 * flags, and sender and receiver names, addresses and phones. It also holds a nested OrderInfoBean
 * whose keys are listed in the class comment. Each field has a getter and setter and nothing is
 * computed or checked, so every value is null until set. distanceSpan differs from the rest: it is
 * an Android SpannableString for display, and no method here builds it from disDistance.
 */
package com.norsalia.dispatch.beans;

import android.text.SpannableString;

public class HistoryOrderDetailResult {

    /**
     * orderId : 编号
     * freight : 运费
     * orderInfo : {"consigneePhone":"联系电话","deliveryFee":"运费","goodsName":"商品名称","riderName":"骑手","consigneeName":"客户名称","totalCost":"订单金额","height":"高度","weight":"重量","completeTime":"完成时间","length":"长度","icpc":"ICPC限运城市","dispatcherName":"调度员","customerAddress":"客户地址","shopAddress":"店铺地址","status":"完成状态","orderDetailId":"编号","shopTime":"店铺接单时间","customerLon":"经度","customerLat":"纬度","width":"宽度","shopName":"店铺名","orderTime":"下单时间"}
     */

    private String orderId;
    /**
     * freight exists both here and as deliveryFee inside orderInfo; they are separate fields, and
     * nothing keeps them equal.
     */
    private String freight;
    /**
     * Null unless setOrderInfo is called; the getter returns this same object, so edits through it
     * change this result.
     */
    private OrderInfoBean orderInfo;
    private String rewardAmount;
    private String bounty;
    private String sendPhoneNum;
    private String logisticsId;
    /**
     * Amount fields are strings, so totalling rewardAmount, bounty or totalAmount needs parsing
     * first, and the caller must handle a null or non-numeric value.
     */
    private String totalAmount;
    private String orderType;
    private String pickUpTime;
    private String shopAcceptTime;
    /**
     * Timeout flags are strings, not booleans, so a check must compare the text.
     */
    private String isAcceptTimeOut;
    private String acceptTime;
    private String goodsName;
    /**
     * Status is a free string; the class accepts any text and does not limit it to known states.
     */
    private String status;
    private String isTimeOut;
    /**
     * useTime and completeTime are strings, so any duration or date arithmetic needs parsing
     * outside this class.
     */
    private String useTime;
    /**
     * Distance comes as plain text; distanceSpan below is the separate styled form kept for
     * display.
     */
    private String disDistance;
    private String dispatchType;
    private String completeTime;
    private String revPhone;
    private String revLbsAddress;
    private String checkCode;
    private String sendName;
    private String sendAddress;
    private String revName;
    private String revAddress;
    /**
     * Styled text, unlike every other field; it stays null until setDistanceSpan is called and has
     * no link back to disDistance.
     */
    private SpannableString distanceSpan;

    /**
     * Returns the stored span itself, and a SpannableString accepts new spans, so styling it later
     * alters what this bean holds.
     */
    public SpannableString getDistanceSpan() {
        return distanceSpan;
    }

    public void setDistanceSpan(SpannableString distanceSpan) {
        this.distanceSpan = distanceSpan;
    }

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getBounty() {
        return bounty;
    }

    public void setBounty(String bounty) {
        this.bounty = bounty;
    }

    public String getRevPhone() {
        return revPhone;
    }

    public void setRevPhone(String revPhone) {
        this.revPhone = revPhone;
    }

    public String getSendPhoneNum() {
        return sendPhoneNum;
    }

    public void setSendPhoneNum(String sendPhoneNum) {
        this.sendPhoneNum = sendPhoneNum;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPickUpTime() {
        return pickUpTime;
    }

    public void setPickUpTime(String pickUpTime) {
        this.pickUpTime = pickUpTime;
    }

    public String getIsAcceptTimeOut() {
        return isAcceptTimeOut;
    }

    public void setIsAcceptTimeOut(String isAcceptTimeOut) {
        this.isAcceptTimeOut = isAcceptTimeOut;
    }

    public String getAcceptTime() {
        return acceptTime;
    }

    public void setAcceptTime(String acceptTime) {
        this.acceptTime = acceptTime;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getRevLbsAddress() {
        return revLbsAddress;
    }

    public void setRevLbsAddress(String revLbsAddress) {
        this.revLbsAddress = revLbsAddress;
    }

    public String getCompleteTime() {
        return completeTime;
    }

    public void setCompleteTime(String completeTime) {
        this.completeTime = completeTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getDispatchType() {
        return dispatchType;
    }

    public void setDispatchType(String dispatchType) {
        this.dispatchType = dispatchType;
    }

    public String getDisDistance() {
        return disDistance;
    }

    public void setDisDistance(String disDistance) {
        this.disDistance = disDistance;
    }

    public String getUseTime() {
        return useTime;
    }

    public void setUseTime(String useTime) {
        this.useTime = useTime;
    }

    public String getIsTimeOut() {
        return isTimeOut;
    }

    public void setIsTimeOut(String isTimeOut) {
        this.isTimeOut = isTimeOut;
    }

    public String getSendName() {
        return sendName;
    }

    public void setSendName(String sendName) {
        this.sendName = sendName;
    }

    public String getSendAddress() {
        return sendAddress;
    }

    public void setSendAddress(String sendAddress) {
        this.sendAddress = sendAddress;
    }

    public String getRevName() {
        return revName;
    }

    public void setRevName(String revName) {
        this.revName = revName;
    }

    public String getRevAddress() {
        return revAddress;
    }

    public void setRevAddress(String revAddress) {
        this.revAddress = revAddress;
    }

    public String getLogisticsId() {
        return logisticsId;
    }

    public void setLogisticsId(String logisticsId) {
        this.logisticsId = logisticsId;
    }

    public OrderInfoBean getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderInfoBean orderInfo) {
        this.orderInfo = orderInfo;
    }
}
