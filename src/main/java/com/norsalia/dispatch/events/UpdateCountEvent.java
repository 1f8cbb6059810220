/*
 * Mutable holder of three int counts: a total, a grab count and a dispatch count, each with a
 * getter and setter. All start at 0, and nothing keeps them consistent with each other.
 */
package com.norsalia.dispatch.events;

public class UpdateCountEvent {
    private int count;//总数
    private int grabCount;//抢单数
    private int dispatchCount;//分配数

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getGrabCount() {
        return grabCount;
    }

    public void setGrabCount(int grabCount) {
        this.grabCount = grabCount;
    }

    public int getDispatchCount() {
        return dispatchCount;
    }

    public void setDispatchCount(int dispatchCount) {
        this.dispatchCount = dispatchCount;
    }
}
