/*
 * Holds one distance bucket of history orders, a distance label and its order count, both as
 * strings, so any number formatting or parsing falls to the caller.
 */
package com.norsalia.dispatch.beans;

public class DistanceBean {

  /**
   * disDistance : 距离
   * orderCount : 单数
   */

  private String disDistance;
  private String orderCount;

  public String getDisDistance() {
    return disDistance;
  }

  public void setDisDistance(String disDistance) {
    this.disDistance = disDistance;
  }

  public String getOrderCount() {
    return orderCount;
  }

  public void setOrderCount(String orderCount) {
    this.orderCount = orderCount;
  }
}
