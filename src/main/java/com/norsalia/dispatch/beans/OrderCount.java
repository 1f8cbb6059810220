/*
 * Plain holder for three order tallies kept as strings: today's orders, grabbed orders and orders
 * in delivery.
 */
package com.norsalia.dispatch.beans;

public class OrderCount {
	
	private String count;//今天的订单
	private String grapCount;//抢单
	private String deliveryCount;//配送订单

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}
	
	public String getGrapCount() {
		return grapCount;
	}

	public void setGrapCount(String grapCount) {
		this.grapCount = grapCount;
	}

	public String getDeliveryCount() {
		return deliveryCount;
	}

	public void setDeliveryCount(String deliveryCount) {
		this.deliveryCount = deliveryCount;
	}
	
}
