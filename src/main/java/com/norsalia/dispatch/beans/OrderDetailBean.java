/*
 * Order detail response split into a logistics part and an order part, plus an isOpen flag string.
 * LogisticsInfoBean is the richer record: it carries shop, customer and rider positions and both
 * distances. OrderBean's constructor reads it to build a list entry, keeping one distance and
 * dropping fields it has no place for. Both nested parts are null until set.
 */
package com.norsalia.dispatch.beans;

public class OrderDetailBean {
	
	/**
	 * If this is left null, passing getLogisticsInfo() to the OrderBean constructor throws
	 * NullPointerException.
	 */
	private LogisticsInfoBean logisticsInfo;
	private OrderInfoBean orderInfo;
	/**
	 * Flag kept as text; nothing in this class reads or interprets it.
	 */
	private String isOpen;
	
	public LogisticsInfoBean getLogisticsInfo() {
		return logisticsInfo;
	}

	public void setLogisticsInfo(LogisticsInfoBean logisticsInfoBean) {
		this.logisticsInfo = logisticsInfoBean;
	}

	public OrderInfoBean getOrderInfo() {
		return orderInfo;
	}

	public void setOrderInfo(OrderInfoBean orderInfoBean) {
		this.orderInfo = orderInfoBean;
	}
	
	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}

	/**
	 * Static nested class, so it can be created without an outer OrderDetailBean instance;
	 * OrderBean's constructor takes it directly as its parameter type.
	 */
	public static class LogisticsInfoBean{
		private String logisticsId;// 物流id
		/**
		 * orderId is separate from logisticsId, and only logisticsId is carried over into
		 * OrderBean.
		 */
		private String orderId;// 订单id
		private String userSelectTime;// 用户预计送达时间   
		/**
		 * Positions are stored as single strings whose format this class neither defines nor
		 * checks. None of the three coordinates is copied into OrderBean.
		 */
		private String shopCoordinate;// 商家位置  
		private String revCoordinate;// 用户位置  
		private String riderCoordinate;// 骑士位置
		private String shopLogo;// 商家logo  
		private String shopName;// 商家名称  
		private String shopAddress;// 商家地址  
		private String revName;// 收货用户的名称   
		private String revAddress;// 收货用户的地址  
		private String dispatchType;// 订单来源  
		private String checkCode;// 确认码  
		private String logisticsStatus;// 物流状态  
		private String toTargetDistance;// 配送中或者是待配送，表示为用户的距离：骑士距离用户的距离   
		private String distance;// 待取货时为商家距离：表示距离当前骑士的大圆距离  
		private String sendPhoneNum;
		private String revPhoneNum;
		/**
		 * acceptTime, like goodsName and shopLogo, exists only here and is not copied into
		 * OrderBean. shopAcceptTime is a distinct field, and it is copied.
		 */
		private String acceptTime;
		private String lbsName;
		private String shopHandoverTime;
		
		private String orderType;
		private String pickUpTime;// 取货倒计时	 
		private String isAcceptTimeOut;// 是否抢单倒计时	 
		private String shopAcceptTime;	 
		private String totalAmount;	 
		private String estimateTime;	 
		private String goodsName;
		/**
		 * countdown, isDelivery, isOverTime and isUrged are held as strings and copied into
		 * OrderBean unchanged.
		 */
		private String countdown;
		private String isDelivery;
		private String isOverTime;
		private String isUrged;
		/**
		 * isRefunding is copied into OrderBean whatever the status.
		 */
		private String isRefunding;
		
		
		public String getIsRefunding() {
			return isRefunding;
		}

		public void setIsRefunding(String isRefunding) {
			this.isRefunding = isRefunding;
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

		public String getGoodsName() {
			return goodsName;
		}

		public void setGoodsName(String goodsName) {
			this.goodsName = goodsName;
		}

		public String getAcceptTime() {
			return acceptTime;
		}

		public void setAcceptTime(String acceptTime) {
			this.acceptTime = acceptTime;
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

		public String getOrderId() {
			return orderId;
		}

		public void setOrderId(String orderId) {
			this.orderId = orderId;
		}

		public String getLogisticsId() {
			return logisticsId;
		}

		public void setLogisticsId(String logisticsId) {
			this.logisticsId = logisticsId;
		}

		public String getRiderCoordinate() {
			return riderCoordinate;
		}

		public void setRiderCoordinate(String riderCoordinate) {
			this.riderCoordinate = riderCoordinate;
		}

		public String getRevCoordinate() {
			return revCoordinate;
		}

		public void setRevCoordinate(String revCoordinate) {
			this.revCoordinate = revCoordinate;
		}

		public String getUserSelectTime() {
			return userSelectTime;
		}

		public void setUserSelectTime(String userSelectTime) {
			this.userSelectTime = userSelectTime;
		}

		public String getShopCoordinate() {
			return shopCoordinate;
		}

		public void setShopCoordinate(String shopCoordinate) {
			this.shopCoordinate = shopCoordinate;
		}

		public String getShopLogo() {
			return shopLogo;
		}

		public void setShopLogo(String shopLogo) {
			this.shopLogo = shopLogo;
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
		 * OrderBean takes this value only when the status equals WAIT_PICK's type.
		 */
		public String getDistance() {
			return distance;
		}

		public void setDistance(String distance) {
			this.distance = distance;
		}

		/**
		 * OrderBean takes this value only when the status equals WAIT_SEND's type.
		 */
		public String getToTargetDistance() {
			return toTargetDistance;
		}

		public void setToTargetDistance(String toTargetDistance) {
			this.toTargetDistance = toTargetDistance;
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
	
}
