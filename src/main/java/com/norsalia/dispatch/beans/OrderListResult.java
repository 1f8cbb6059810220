/*
 * Result of an order list request: the OrderBean entries plus counters, an open flag and a phone
 * number, each held as a string. Every field is null until set, so the list should be checked for
 * null before iterating.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class OrderListResult {
	
	/**
	 * The list reference is stored and returned as given, so changes made through either side are
	 * seen by the other.
	 */
	private List<OrderBean> list;
	private String openFlag;
	private String undoneCount;
	private String waitPickCount;
	private String waitSendCount;
	private String dispatchDeliveryPhone;
	public String getUndoneCount() {
		return undoneCount;
	}

	public void setUndoneCount(String undoneCount) {
		this.undoneCount = undoneCount;
	}

	public String getWaitPickCount() {
		return waitPickCount;
	}

	public void setWaitPickCount(String waitPickCount) {
		this.waitPickCount = waitPickCount;
	}

	public String getWaitSendCount() {
		return waitSendCount;
	}

	public void setWaitSendCount(String waitSendCount) {
		this.waitSendCount = waitSendCount;
	}

	public String getDispatchDeliveryPhone() {
		return dispatchDeliveryPhone;
	}

	public void setDispatchDeliveryPhone(String dispatchDeliveryPhone) {
		this.dispatchDeliveryPhone = dispatchDeliveryPhone;
	}

	public String getOpenFlag() {
		return openFlag;
	}

	public void setOpenFlag(String openFlag) {
		this.openFlag = openFlag;
	}

	public List<OrderBean> getList() {
		return list;
	}

	public void setList(List<OrderBean> list) {
		this.list = list;
	}
	
}
