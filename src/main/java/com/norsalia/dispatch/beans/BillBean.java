package com.norsalia.dispatch.beans;

/**
 * One row of the rider's bill: a month ("yyyy-MM") in the month list, a day ("yyyy-MM-dd") in a
 * month's day list; its income, its order count, and status "1" once it is settled.
 */
public class BillBean {

    /**
     * status : 结算状态
     * date : 结算时间
     * amount : 收入
     * count : 单数
     */

    private String status;
    private String date;
    private String amount;
    private String count;

    /**
     * Only "1" counts as settled. Any other value, including null, is shown as unsettled.
     */
    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Amount and count are text and are shown as given, with "元" and "单" added.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }
}
