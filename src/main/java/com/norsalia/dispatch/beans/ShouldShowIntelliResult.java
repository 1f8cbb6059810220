/*
 * Single flag telling whether information has been entered, as the string "0" or "1".
 */
package com.norsalia.dispatch.beans;

public class ShouldShowIntelliResult {

	//判断是否录入信息 0:未录入    1:已录入
	private String isOpen;

	public String getIsOpen() {
		return isOpen;
	}

	public void setIsOpen(String isOpen) {
		this.isOpen = isOpen;
	}
	
}
