/*
 * Models a bill summary response: the outer class holds one nested ResultBean, which carries
 * totals and counts plus a list of BillBean entries, all reached only through getters and setters.
 * Every amount and count is a string, so sums or comparisons need parsing first.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

public class BillInfoBean extends ResultBean {
    /**
     * result : {"wAmount":"收入","wCount":"单数","list":[{"status":"结算状态","date":"结算时间","amount":"收入","count":"单数"}],"amount":"总收入","rAmount":"已结算","rCount":"已结算单数","pCount":"未结算单数","reward":"骑手领取奖励","pAmount":"未结算收入"}
     */

    private ResultBean result;

    /**
     * Inside this class the name ResultBean means the nested class below, which shadows any
     * same-named type in the package; the result is null until setResult runs.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static, so it can be created without an outer instance.
     */
    public static class ResultBean {
        /**
         * wAmount : 收入
         * wCount : 单数
         * list : [{"status":"结算状态","date":"结算时间","count":"单数"}]
         * amount : 总收入
         * rAmount : 已结算
         * rCount : 已结算单数
         * pCount : 未结算单数
         * reward : 骑手领取奖励
         * pAmount : 未结算收入
         */

        private String wAmount;
        private String wCount;
        private String amount;
        private String rAmount;
        private String rCount;
        private String pCount;
        private String reward;
        private String pAmount;
        /**
         * dayAmount and monthAmount are not among the keys in the comment above, yet they are
         * mapped here like the rest.
         */
        private String dayAmount;
        private String monthAmount;
        private List<BillBean> list;

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getDayAmount() {
            return dayAmount;
        }

        public void setDayAmount(String dayAmount) {
            this.dayAmount = dayAmount;
        }

        public String getMonthAmount() {
            return monthAmount;
        }

        public void setMonthAmount(String monthAmount) {
            this.monthAmount = monthAmount;
        }

        /**
         * Accessor names keep the field's lower-case second letter (getpAmount, getrCount,
         * getwAmount), so any lookup by property name must match that exact spelling.
         */
        public String getpAmount() {
            return pAmount;
        }
        public void setpAmount(String pAmount) {
            this.pAmount = pAmount;
        }

        public String getpCount() {
            return pCount;
        }

        public void setpCount(String pCount) {
            this.pCount = pCount;
        }


        public String getrAmount() {
            return rAmount;
        }

        public void setrAmount(String rAmount) {
            this.rAmount = rAmount;
        }

        public String getrCount() {
            return rCount;
        }

        public void setrCount(String rCount) {
            this.rCount = rCount;
        }

        public String getReward() {
            return reward;
        }

        public void setReward(String reward) {
            this.reward = reward;
        }

        public String getwAmount() {
            return wAmount;
        }

        public void setwAmount(String wAmount) {
            this.wAmount = wAmount;
        }

        public String getwCount() {
            return wCount;
        }

        public void setwCount(String wCount) {
            this.wCount = wCount;
        }

        /**
         * Returns the stored list itself or null; no empty list is put in its place.
         */
        public List<BillBean> getList() {
            return list;
        }

        public void setList(List<BillBean> list) {
            this.list = list;
        }
    }
}
