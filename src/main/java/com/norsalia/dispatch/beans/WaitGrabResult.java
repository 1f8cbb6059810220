package com.norsalia.dispatch.beans;

import java.util.List;

/**
 * Payload of graporder/waitGrapOrder: one page of orders open for grabbing, and how many there are
 * in all.
 */
public class WaitGrabResult {

    /**
     * The total across all pages, so it can exceed the size of this page's list.
     */
    private int count;
    private List<WaitPickBean> list;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<WaitPickBean> getList() {
        return list;
    }

    public void setList(List<WaitPickBean> list) {
        this.list = list;
    }
}
