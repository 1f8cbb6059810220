/*
 * Maps the login reply: the parent holds resultcode and resultdesc, and result is a LoginBean with
 * the session values of the rider. Unlike the sibling replies, the payload class here is named
 * LoginBean, so ResultBean in this file still means the top-level envelope that the class extends.
 */
package com.norsalia.dispatch.beans;

/**
 * Reply of login/dispatchLogin: the session values of the rider who logged in.
 */
public class LoginResult extends ResultBean {

    /**
     * result : {"userKey":"会话key","custId":"客户id","jobStatus":"1接客中2休息中3已下线","areaId":"区域id","areaName":"驻点","serviceTel":"调度电话"}
     */

    private LoginBean result;

    public LoginBean getResult() {
        return result;
    }

    public void setResult(LoginBean result) {
        this.result = result;
    }

    /**
     * All six values are strings, jobStatus included, unlike the int jobStatus of UserInfoBean, so
     * its codes compare as text. The JSON parser fills each field through its setter, and any key
     * that is absent from the reply leaves its field null.
     */
    public static class LoginBean {
        private String userKey;
        private String custId;
        private String jobStatus;
        private String areaId;
        private String areaName;
        private String serviceTel;

        public String getUserKey() {
            return userKey;
        }

        public void setUserKey(String userKey) {
            this.userKey = userKey;
        }

        public String getCustId() {
            return custId;
        }

        public void setCustId(String custId) {
            this.custId = custId;
        }

        public String getJobStatus() {
            return jobStatus;
        }

        public void setJobStatus(String jobStatus) {
            this.jobStatus = jobStatus;
        }

        public String getAreaId() {
            return areaId;
        }

        public void setAreaId(String areaId) {
            this.areaId = areaId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }

        public String getServiceTel() {
            return serviceTel;
        }

        public void setServiceTel(String serviceTel) {
            this.serviceTel = serviceTel;
        }
    }
}
