/*
 * Holds just the two distances a logistics detail carries, the shop distance and the customer
 * distance, each as an unconverted string.
 */
package com.norsalia.dispatch.beans;

public class OrderDetailDistance {

	private String distance;// 物流状态表示为待取货，则为商家距离：表示距离当前骑士的大圆距离
	private String toTargetDistance;// 配送中或者是待配送，表示为用户的距离：骑士距离用户的距离

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getToTargetDistance() {
		return toTargetDistance;
	}

	public void setToTargetDistance(String toTargetDistance) {
		this.toTargetDistance = toTargetDistance;
	}
	
}
