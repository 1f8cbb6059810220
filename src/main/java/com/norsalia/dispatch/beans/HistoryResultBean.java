/*
 * Maps the history-count reply on two levels: result.list holds one HistoryListBean per month, and
 * each month nests its own list of days with their order counts, as the sample shows. Here the
 * nested ResultBean shadows the envelope name.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of historyOrder/queryHistoryOrderCount: the months with delivered orders, each with its days.
 */
public class HistoryResultBean extends ResultBean {

    /**
     * result : {"list":[{"historyMonth":"月份","list":[{"historyDate":"日期","orderCount":"单数"}]}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<HistoryListBean> list;

        public List<HistoryListBean> getList() {
            return list;
        }

        public void setList(List<HistoryListBean> list) {
            this.list = list;
        }
    }
}
