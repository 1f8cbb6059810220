/*
 * Maps the guide reply: result.list holds one NewGuideBean per entry, each with a title and HTML
 * content, and the code and message come from the envelope. The nested ResultBean hides the
 * envelope name here.
 */
package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Reply of readqsmessage/queryNewBieguide: the guide entries for new riders.
 */
public class NewGuideResultBean extends ResultBean {

    /**
     * result : {"list":[{"title":"标题","content":"内容(html)"}]}
     */

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        private List<NewGuideBean> list;

        public List<NewGuideBean> getList() {
            return list;
        }

        public void setList(List<NewGuideBean> list) {
            this.list = list;
        }
    }
}
