/*
 * Maps one day's by-distance reply: result.list holds one DistanceBean per distance entry with its
 * order count, and the parent supplies resultcode and resultdesc. The nested ResultBean hides the
 * top-level envelope name inside this class.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryHistoryByDistance: a day's order counts by delivery distance.
 */
public class DistanceResultBean extends ResultBean {

    /**
     * result : {"list":[{"disDistance":"距离","orderCount":"单数"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<DistanceBean> list;

        public List<DistanceBean> getList() {
            return list;
        }

        public void setList(List<DistanceBean> list) {
            this.list = list;
        }
    }
}
