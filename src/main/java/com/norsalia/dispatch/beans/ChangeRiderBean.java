/*
 * Maps the transfer-rider reply: the parent supplies resultcode and resultdesc, and result.list
 * holds one ListBean per rider the order can be handed to. Inside this class the name ResultBean
 * means the nested class, not the top-level envelope, so the result field is typed by the nested
 * one.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of deliverystaff/turnRiderList: one page of riders an order can be handed to.
 */
public class ChangeRiderBean extends ResultBean {

    /**
     * result : {"list":[{"riderId":"骑手id","name":"姓名","jobNum":"工号","phone":"手机号","jobStatus":"1接客中2休息中3已下线"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * One rider row. Every field is kept as text, jobStatus included, so its codes are
         * compared as strings such as "1", not as numbers.
         */
        public static class ListBean {
            private String riderId;
            private String name;
            private String jobNum;
            private String phone;
            private String jobStatus;

            public String getRiderId() {
                return riderId;
            }

            public void setRiderId(String riderId) {
                this.riderId = riderId;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getJobNum() {
                return jobNum;
            }

            public void setJobNum(String jobNum) {
                this.jobNum = jobNum;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            /**
             * A key missing from the reply leaves this null, so a comparison written as
             * "1".equals(jobStatus) does not throw, while jobStatus.equals("1") would.
             */
            public String getJobStatus() {
                return jobStatus;
            }

            public void setJobStatus(String jobStatus) {
                this.jobStatus = jobStatus;
            }
        }
    }
}
