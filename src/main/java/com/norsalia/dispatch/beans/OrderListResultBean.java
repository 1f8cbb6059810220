package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryHistoryOrderList: one page of a day's delivered orders, and the day's
 * totals for the list header.
 */
public class OrderListResultBean extends ResultBean {

    /**
     * result : {"info":{"wCount":"单数","wBounty":"金额","tCount":"单数","tBounty":"金额","pCount":"单数","pBounty":"金额"},"list":[{"logisticsId":"配送单ID","orderType":"订单类型"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Shadows the envelope's name inside this class, so result is typed by this holder.
     */
    public static class ResultBean {
        /**
         * The day's totals for the header come with each page. Null if the reply omits info.
         */
        private InfoBean info;
        /**
         * Each row's orderType uses OrderType's codes, where "2" and "3" both take the errand
         * layout.
         */
        private List<OrderListBean> list;

        public InfoBean getInfo() {
            return info;
        }

        public void setInfo(InfoBean info) {
            this.info = info;
        }

        public List<OrderListBean> getList() {
            return list;
        }

        public void setList(List<OrderListBean> list) {
            this.list = list;
        }

        /**
         * Three pairs of order count and amount, all strings. The accessors are named getWCount
         * and so on, which fastjson still maps to the keys wCount, wBounty, tCount, tBounty,
         * pCount and pBounty, like the lowercase-prefixed fields of BillInfoBean.
         */
        public static class InfoBean {
            /**
             * The w, t and p prefixes are kept as the server names them. The keys follow the
             * accessor names, so keep getWCount and its siblings spelled as they are.
             */
            private String wCount;
            private String wBounty;
            private String tCount;
            private String tBounty;
            private String pCount;
            private String pBounty;

            public String getWCount() {
                return wCount;
            }

            public void setWCount(String wCount) {
                this.wCount = wCount;
            }

            public String getWBounty() {
                return wBounty;
            }

            public void setWBounty(String wBounty) {
                this.wBounty = wBounty;
            }

            public String getTCount() {
                return tCount;
            }

            public void setTCount(String tCount) {
                this.tCount = tCount;
            }

            public String getTBounty() {
                return tBounty;
            }

            public void setTBounty(String tBounty) {
                this.tBounty = tBounty;
            }

            public String getPCount() {
                return pCount;
            }

            public void setPCount(String pCount) {
                this.pCount = pCount;
            }

            public String getPBounty() {
                return pBounty;
            }

            public void setPBounty(String pBounty) {
                this.pBounty = pBounty;
            }
        }
    }
}
