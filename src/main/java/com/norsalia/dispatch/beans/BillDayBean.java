/*
 * Parsed reply that holds one month's day rows under result.list, each a BillBean of the kind
 * BillDayAdapter displays.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryRiderBillByDays: one month's bill, one row per day.
 */
public class BillDayBean extends ResultBean {

    /**
     * result : {"list":[{"date":"日期yyyy-MM-dd","amount":"收入","count":"单数","status":"1已结算"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Inside BillDayBean this nested type hides the superclass of the same name, so the result
     * field holds this list holder.
     */
    public static class ResultBean {
        private List<BillBean> list;

        public List<BillBean> getList() {
            return list;
        }

        public void setList(List<BillBean> list) {
            this.list = list;
        }
    }
}
