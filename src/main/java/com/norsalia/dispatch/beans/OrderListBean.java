/*
 * List entry with sender and receiver details, bounty, timing and distance, all held as strings
 * except a styled distance used for display. Unlike OrderBean, it has no constructor from a detail
 * record, so every field starts null and is filled through setters.
 */
package com.norsalia.dispatch.beans;

import android.text.SpannableString;

public class OrderListBean {

	private String logisticsId;// 配送单ID
	private String sendAddress;// 发货地址
	private String sendName;// 发货人
	private String sendPhoneNum;// 发货人电话号码
	private String revAddress;// 收货地址
	private String revName;// 收货人
	/**
	 * revPhone and revPhoneNum are two independent fields with the same comment. Setting one does
	 * not update the other, so callers must read the one their data fills.
	 */
	private String revPhone;// 收货人电话号码
	private String revPhoneNum;// 收货人电话号码
	private String bounty;// 物流赏金
	private String checkCode;// 配送单号
	private String isTimeOut;// 是否超时1是0否
	private String useTime;// 用时分钟
	private String disDistance;// 配送距离
	private String dispatchType;// 发布单类型
	private String completeTime;// 送达时间
	/**
	 * These fields share names with fields in OrderBean and LogisticsInfoBean, but nothing here
	 * copies between those classes; each list item is filled on its own.
	 */
	private String isAcceptTimeOut;
	private String pickUpTime;
	private String orderType;// 订单类型
	private String revLbsAddress;
	/**
	 * Not derived from disDistance inside this class; it stays null until setDistanceSpan is
	 * called.
	 */
	private SpannableString distanceSpan;
	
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

	public String getRevPhoneNum() {
		return revPhoneNum;
	}

	public void setRevPhoneNum(String revPhoneNum) {
		this.revPhoneNum = revPhoneNum;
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

}
