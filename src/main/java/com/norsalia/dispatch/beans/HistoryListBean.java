/*
 * Groups a month label with that month's HistoryItemBean list and adds an isOpen flag, which sits
 * outside the keys listed in its comment.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class HistoryListBean {

  /**
   * historyMonth : 月份
   * list : [{"historyDate":"日期","orderCount":"单数"}]
   */
  private boolean isOpen = false;
  private String historyMonth;
  private List<HistoryItemBean> list;

  /**
   * Starts false and changes only through setOpen; nothing here links it to the list contents.
   */
  public boolean isOpen() {
    return isOpen;
  }

  public void setOpen(boolean open) {
    isOpen = open;
  }

  public String getHistoryMonth() {
    return historyMonth;
  }

  public void setHistoryMonth(String historyMonth) {
    this.historyMonth = historyMonth;
  }

  public List<HistoryItemBean> getList() {
    return list;
  }

  public void setList(List<HistoryItemBean> list) {
    this.list = list;
  }

}
