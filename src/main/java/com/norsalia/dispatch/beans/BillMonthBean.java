/*
 * Maps the month-bill reply: the parent supplies resultcode and resultdesc, and result.list holds
 * one BillBean per month. Inside this class the name ResultBean means the nested class, which
 * hides the top-level envelope of the same name.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryRiderBillByMonth: the rider's bill, one row per month.
 */
public class BillMonthBean extends ResultBean {

    /**
     * result : {"list":[{"date":"月份yyyy-MM","amount":"收入","count":"单数","status":"1已结算"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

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
