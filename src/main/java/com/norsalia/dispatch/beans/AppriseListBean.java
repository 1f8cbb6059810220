package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of commect/queryAllDispatchCommect: one page of ratings and the rider's average scores.
 */
public class AppriseListBean extends ResultBean {

    /**
     * result : {"avgUserScore":"用户平均分","avgShopScore":"商家平均分","list":[{"isAnonymous":"是否匿名","orderType":"订单类型","dispatchScore":"评分","dispatchContent":"评价内容","addTime":"评价时间","pictures":["图片"],"shopPic":"商家头像"}]}
     */

    private ResultBean result;

    /**
     * Inside this class, ResultBean means the nested class below, not the superclass with the same
     * name. The result therefore carries the scores and the page list.
     */
    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * The scores are text such as "4.5"; the screen turns them into a float for its rating bar.
     */
    public static class ResultBean {
        private String avgUserScore;
        private String avgShopScore;
        /**
         * One page of ratings, in the shape AppriseRecyclerAdapter binds.
         */
        private List<AppriseBean> list;

        public String getAvgUserScore() {
            return avgUserScore;
        }

        public void setAvgUserScore(String avgUserScore) {
            this.avgUserScore = avgUserScore;
        }

        public String getAvgShopScore() {
            return avgShopScore;
        }

        public void setAvgShopScore(String avgShopScore) {
            this.avgShopScore = avgShopScore;
        }

        public List<AppriseBean> getList() {
            return list;
        }

        public void setList(List<AppriseBean> list) {
            this.list = list;
        }
    }
}
