/*
 * Models a statistics response: the outer class wraps one nested ResultBean, which holds eleven
 * counters, rankings and a punctuality ratio, all as strings with a getter and setter each. No
 * value is parsed or checked, so numeric formatting, percentages and nulls are left to whoever
 * reads it.
 */
package com.norsalia.dispatch.beans;

public class HistoryStatisticBean extends ResultBean{

    /**
     * result : {"punctualityRanking":"准时率排名","finishNumber":"完成单数","errorNumber":"错单数","dispatchNumber":"配送单","systemNumber":"系统单","wNumber":"待完单数","numberRanking":"完单数排名","runNumber":"跑腿单","grabNumber":"抢单","groupNumber":"拼单","punctualityRatio":"准时率"}
     */

    private ResultBean result;

    /**
     * The return type is the nested ResultBean, which inside this class shadows any same-named
     * type in the package; the result is null until setResult runs.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Static nested, so instances need no outer object; it is a separate class from the ResultBean
     * nested in BillInfoBean, despite the shared name.
     */
    public static class ResultBean {
        /**
         * punctualityRanking : 准时率排名
         * finishNumber : 完成单数
         * errorNumber : 错单数
         * dispatchNumber : 配送单
         * systemNumber : 系统单
         * wNumber : 待完单数
         * numberRanking : 完单数排名
         * runNumber : 跑腿单
         * grabNumber : 抢单
         * groupNumber : 拼单
         * punctualityRatio : 准时率
         */

        private String groupNumber;
        private String runNumber;
        /**
         * Named wNumber with a lower-case w, so its accessors are getwNumber and setwNumber.
         */
        private String wNumber;
        private String errorNumber;
        private String finishNumber;
        /**
         * Rankings stay strings, so ordering them as text would put "10" before "9"; parse them
         * before comparing.
         */
        private String numberRanking;
        /**
         * A ratio kept as text, so strip any formatting and parse it before doing arithmetic.
         */
        private String punctualityRatio;
        private String punctualityRanking;
        private String grabNumber;
        private String dispatchNumber;
        private String systemNumber;

        public String getGroupNumber() {
            return groupNumber;
        }

        public void setGroupNumber(String groupNumber) {
            this.groupNumber = groupNumber;
        }

        public String getRunNumber() {
            return runNumber;
        }

        public void setRunNumber(String runNumber) {
            this.runNumber = runNumber;
        }

        public String getwNumber() {
            return wNumber;
        }

        public void setwNumber(String wNumber) {
            this.wNumber = wNumber;
        }

        public String getErrorNumber() {
            return errorNumber;
        }

        public void setErrorNumber(String errorNumber) {
            this.errorNumber = errorNumber;
        }

        public String getFinishNumber() {
            return finishNumber;
        }

        public void setFinishNumber(String finishNumber) {
            this.finishNumber = finishNumber;
        }

        public String getNumberRanking() {
            return numberRanking;
        }

        public void setNumberRanking(String numberRanking) {
            this.numberRanking = numberRanking;
        }

        public String getPunctualityRatio() {
            return punctualityRatio;
        }

        public void setPunctualityRatio(String punctualityRatio) {
            this.punctualityRatio = punctualityRatio;
        }

        public String getPunctualityRanking() {
            return punctualityRanking;
        }

        public void setPunctualityRanking(String punctualityRanking) {
            this.punctualityRanking = punctualityRanking;
        }

        public String getGrabNumber() {
            return grabNumber;
        }

        public void setGrabNumber(String grabNumber) {
            this.grabNumber = grabNumber;
        }

        public String getDispatchNumber() {
            return dispatchNumber;
        }

        public void setDispatchNumber(String dispatchNumber) {
            this.dispatchNumber = dispatchNumber;
        }

        public String getSystemNumber() {
            return systemNumber;
        }

        public void setSystemNumber(String systemNumber) {
            this.systemNumber = systemNumber;
        }
    }
}
