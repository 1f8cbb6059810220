/*
 * Flattened order record used as a list entry, as held in OrderListResult. It is either built
 * empty and filled through setters, or built from an OrderDetailBean.LogisticsInfoBean whose
 * fields the second constructor copies across. Every value, including flags, amounts, times and
 * distances, is kept as text, so any parsing or comparison is left to the caller. The single
 * distance field takes one of the two distances the source carries, chosen by logistics status.
 * distanceSpan is a separate styled display value that nothing here derives from distance.
 */
package com.norsalia.dispatch.beans;

import android.text.SpannableString;

public class OrderBean {

	private String logisticsId;// 订单id

	private String userSelectTime;// 用户预计送达时间
	private String shopName;// 商家名称
	private String shopAddress;// 商家地址
	private String revName;// 收货用户的名称
	private String revAddress;// 收货用户的地址
	private String dispatchType;// 订单来源
	private String checkCode;// 确认码
	private String logisticsStatus;// 物流状态
	/**
	 * Holds only one distance, the shop distance or the customer distance depending on status. The
	 * copying constructor leaves it null for any status other than WAIT_PICK and WAIT_SEND.
	 */
	private String distance;// 物流状态表示为待取货，则为商家距离：表示距离当前骑士的大圆距离；配送中或者是待配送，表示为用户的距离：骑士距离用户的距离	
	/**
	 * Styled display text for the distance. No code in this class fills it from distance, so it
	 * stays null until setDistanceSpan is called.
	 */
	private SpannableString distanceSpan;
	private String sendPhoneNum;
	private String revPhoneNum;
	private String lbsName;
	private String shopHandoverTime;
	
	private String orderType;	
	private String pickUpTime;	
	private String isAcceptTimeOut;	
	private String shopAcceptTime;	
	private String totalAmount;	
	private String estimateTime;
	/**
	 * buyerRemark, and remainGrapTime below, are not among the fields the copying constructor
	 * reads, so they stay null unless set directly.
	 */
	private String buyerRemark;
	private String countdown;
	private String isDelivery;
	private String isOverTime;
	private String isUrged;
	private String remainGrapTime;
	private String isRefunding;
	
	
	
	public String getIsRefunding() {
		return isRefunding;
	}

	public void setIsRefunding(String isRefunding) {
		this.isRefunding = isRefunding;
	}

	public String getBuyerRemark() {
		return buyerRemark;
	}

	public void setBuyerRemark(String buyerRemark) {
		this.buyerRemark = buyerRemark;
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

	public String getIsDelivery() {
		return isDelivery;
	}

	public void setIsDelivery(String isDelivery) {
		this.isDelivery = isDelivery;
	}

	public String getIsOverTime() {
		return isOverTime;
	}

	public void setIsOverTime(String isOverTime) {
		this.isOverTime = isOverTime;
	}

	public String getIsUrged() {
		return isUrged;
	}

	public void setIsUrged(String isUrged) {
		this.isUrged = isUrged;
	}

	public String getCountdown() {
		return countdown;
	}

	public void setCountdown(String countdown) {
		this.countdown = countdown;
	}

	public String getRemainGrapTime() {
		return remainGrapTime;
	}

	public void setRemainGrapTime(String remainGrapTime) {
		this.remainGrapTime = remainGrapTime;
	}

	/**
	 * Leaves every field null, so callers fill the record through setters.
	 */
	public OrderBean(){}
	
	/**
	 * Copies the matching fields from the logistics detail one by one. The argument must not be
	 * null: its getters are called without a check, so a null would throw NullPointerException on
	 * the first read.
	 */
	public OrderBean(OrderDetailBean.LogisticsInfoBean logisticsInfoBean){
		this.logisticsId = logisticsInfoBean.getLogisticsId();
		this.userSelectTime = logisticsInfoBean.getUserSelectTime();
		this.shopName = logisticsInfoBean.getShopName();
		this.shopAddress = logisticsInfoBean.getShopAddress();
		this.revName = logisticsInfoBean.getRevName();
		this.revAddress = logisticsInfoBean.getRevAddress();
		this.dispatchType = logisticsInfoBean.getDispatchType();
		this.checkCode = logisticsInfoBean.getCheckCode();
		this.logisticsStatus = logisticsInfoBean.getLogisticsStatus();
		this.isRefunding = logisticsInfoBean.getIsRefunding();
		// Picks the distance by status: for WAIT_PICK the source's distance, for WAIT_SEND its
		// toTargetDistance. The constant's type is the receiver of equals, so a null status
		// matches neither branch, and distance stays null as it does for any other status.
		// Example: with status equal to WAIT_SEND's type, toTargetDistance "1.2" and distance
		// "3.4", the result is distance "1.2".
		if(LogisticsStatus.WAIT_PICK.getType().equals(logisticsInfoBean.getLogisticsStatus())){
			this.distance = logisticsInfoBean.getDistance();
		}else if(LogisticsStatus.WAIT_SEND.getType().equals(logisticsInfoBean.getLogisticsStatus())){
			this.distance = logisticsInfoBean.getToTargetDistance();
		}
		this.sendPhoneNum = logisticsInfoBean.getSendPhoneNum();
		this.revPhoneNum = logisticsInfoBean.getRevPhoneNum();
		this.lbsName = logisticsInfoBean.getLbsName();
		this.shopHandoverTime = logisticsInfoBean.getShopHandoverTime();
		
		// The remaining fields are copied the same way. The source's orderId, coordinates, shop
		// logo, accept time and goods name have no field here and are dropped.
		this.orderType = logisticsInfoBean.getOrderType();
		this.pickUpTime = logisticsInfoBean.getPickUpTime();
		this.isAcceptTimeOut = logisticsInfoBean.getIsAcceptTimeOut();
		this.shopAcceptTime = logisticsInfoBean.getShopAcceptTime();
		this.totalAmount = logisticsInfoBean.getTotalAmount();
		this.estimateTime = logisticsInfoBean.getEstimateTime();
		this.countdown = logisticsInfoBean.getCountdown();
		this.isDelivery = logisticsInfoBean.getIsDelivery();
		this.isOverTime = logisticsInfoBean.getIsOverTime();
		this.isUrged = logisticsInfoBean.getIsUrged();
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
	public String getEstimateTime() {
		return estimateTime;
	}
	public void setEstimateTime(String estimateTime) {
		this.estimateTime = estimateTime;
	}

	public SpannableString getDistanceSpan() {
		return distanceSpan;
	}

	public void setDistanceSpan(SpannableString distanceSpan) {
		this.distanceSpan = distanceSpan;
	}

	public String getLbsName() {
		return lbsName;
	}
	public void setLbsName(String lbsName) {
		this.lbsName = lbsName;
	}
	public String getShopHandoverTime() {
		return shopHandoverTime;
	}
	public void setShopHandoverTime(String shopHandoverTime) {
		this.shopHandoverTime = shopHandoverTime;
	}
	public String getLogisticsId() {
		return logisticsId;
	}

	public void setLogisticsId(String logisticsId) {
		this.logisticsId = logisticsId;
	}

	public String getUserSelectTime() {
		return userSelectTime;
	}

	public void setUserSelectTime(String userSelectTime) {
		this.userSelectTime = userSelectTime;
	}

	public String getShopName() {
		return shopName;
	}

	public void setShopName(String shopName) {
		this.shopName = shopName;
	}

	public String getShopAddress() {
		return shopAddress;
	}

	public void setShopAddress(String shopAddress) {
		this.shopAddress = shopAddress;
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

	public String getDispatchType() {
		return dispatchType;
	}

	public void setDispatchType(String dispatchType) {
		this.dispatchType = dispatchType;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public String getLogisticsStatus() {
		return logisticsStatus;
	}

	public void setLogisticsStatus(String logisticsStatus) {
		this.logisticsStatus = logisticsStatus;
	}

	/**
	 * Returns whichever distance the constructor chose by status, or the last value given to
	 * setDistance.
	 */
	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getSendPhoneNum() {
		return sendPhoneNum;
	}

	public void setSendPhoneNum(String sendPhoneNum) {
		this.sendPhoneNum = sendPhoneNum;
	}

	public String getRevPhoneNum() {
		return revPhoneNum;
	}

	public void setRevPhoneNum(String revPhoneNum) {
		this.revPhoneNum = revPhoneNum;
	}

}
