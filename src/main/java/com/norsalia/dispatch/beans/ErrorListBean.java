package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Payload of dispatchdelivery/queryErrorList: the reasons a rider can report, as plain texts.
 */
public class ErrorListBean {

    /**
     * Null when the reply has no list key, so guard before showing the reasons.
     */
    private List<String> list;

    public List<String> getList() {
        return list;
    }

    public void setList(List<String> list) {
        this.list = list;
    }
}
