/*
 * Order awaiting pickup, with shop and customer names, addresses and distances. Unlike OrderBean,
 * which keeps one distance chosen by status, it carries the shop distance and the customer
 * distance side by side. Grab timing appears twice, as remaining seconds and as an end time. The
 * class keeps the two independent, so a caller that updates one must update the other.
 */
package com.norsalia.dispatch.beans;

public class WaitPickBean {
	
	private String logisticsId;// 物流id
	private String orderType;
	private String riderName;
	/**
	 * Both distances are strings with no unit fixed by this class.
	 */
	private String toShopDistance;// 到商家的距离
	private String toUserDistance;// 到客户的距离
	private String shopName;// 商家名称
	private String shopAddress;// 商家地址
	private String revName;// 客户名称
	private String revAddress;// 客户地址
	
	/**
	 * A seconds count held as text. Nothing here recomputes it from grapEndTime as time passes.
	 */
	private String remainGrapTime;//剩余秒数
	private String grapEndTime;//时间结束时间
	
	private String userSelectTime;// 用户预计选择时间
	private String lbsName;
	private String isTurn;
	
	public String getRiderName() {
		return riderName;
	}

	public void setRiderName(String riderName) {
		this.riderName = riderName;
	}

	public String getIsTurn() {
		return isTurn;
	}

	public void setIsTurn(String isTurn) {
		this.isTurn = isTurn;
	}

	public String getOrderType() {
		return orderType;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public String getLbsName() {
		return lbsName;
	}

	public void setLbsName(String lbsName) {
		this.lbsName = lbsName;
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

	public String getToShopDistance() {
		return toShopDistance;
	}

	public void setToShopDistance(String toShopDistance) {
		this.toShopDistance = toShopDistance;
	}

	public String getToUserDistance() {
		return toUserDistance;
	}

	public void setToUserDistance(String toUserDistance) {
		this.toUserDistance = toUserDistance;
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
	
	public String getRemainGrapTime() {
		return remainGrapTime;
	}

	public void setRemainGrapTime(String remainGrapTime) {
		this.remainGrapTime = remainGrapTime;
	}

	public String getGrapEndTime() {
		return grapEndTime;
	}

	public void setGrapEndTime(String grapEndTime) {
		this.grapEndTime = grapEndTime;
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

}
