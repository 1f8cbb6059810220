package com.norsalia.dispatch.beans;

/**
 * Reply of readqsmessage/queryMyMessage: the rider's profile. Other calls whose reply only matters
 * for its code are parsed into this class too and read as the parent ResultBean.
 */
public class UserInfoBean extends ResultBean {

    /**
     * result : {"name":"姓名","account":"手机号","areaName":"驻点","jobNum":"工号","jobStatus":1,"isForceJobstatus":"1强制下线","count":0,"isHealthy":1,"isRead":1}
     */

    private ResultBean result;

    /**
     * Calls parsed into this class only for their code leave result null, so don't read it for
     * them.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * jobStatus is 1 on duty, 2 busy, 3 off duty; a non-zero count shows the message entry;
     * isHealthy 1 means certified; isRead 1 shows the dot on the ratings entry.
     */
    public static class ResultBean {
        private String name;
        private String account;
        private String areaName;
        private String jobNum;
        /**
         * Text, unlike the int flags below, so compare it with "1".
         */
        private String isForceJobstatus;
        /**
         * An int here but a string in LoginBean and ChangeRiderBean. A missing key leaves 0, which
         * is none of the status codes.
         */
        private int jobStatus;
        /**
         * Stays 0 when the key is absent, so the message entry stays hidden.
         */
        private int count;
        private int isHealthy;
        private int isRead;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getAccount() {
            return account;
        }

        public void setAccount(String account) {
            this.account = account;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getJobNum() {
            return jobNum;
        }

        public void setJobNum(String jobNum) {
            this.jobNum = jobNum;
        }

        public String getIsForceJobstatus() {
            return isForceJobstatus;
        }

        public void setIsForceJobstatus(String isForceJobstatus) {
            this.isForceJobstatus = isForceJobstatus;
        }

        public int getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(int jobStatus) {
            this.jobStatus = jobStatus;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public int getIsHealthy() {
            return isHealthy;
        }

        public void setIsHealthy(int isHealthy) {
            this.isHealthy = isHealthy;
        }

        public int getIsRead() {
            return isRead;
        }

        public void setIsRead(int isRead) {
            this.isRead = isRead;
        }
    }
}
