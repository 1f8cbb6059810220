/*
 * Holds one day's history entry, a date and an order count, both as strings; HistoryListBean
 * groups a list of these under one month.
 */
package com.norsalia.dispatch.beans;

public class HistoryItemBean {
  /**
   * historyDate : 日期
   * orderCount : 单数
   */

  private String historyDate;
  private String orderCount;

  public String getHistoryDate() {
    return historyDate;
  }

  public void setHistoryDate(String historyDate) {
    this.historyDate = historyDate;
  }

  public String getOrderCount() {
    return orderCount;
  }

  public void setOrderCount(String orderCount) {
    this.orderCount = orderCount;
  }
}
