package com.norsalia.dispatch.events;

/**
 * Posted after the grab list loads; count is the number of orders open for grabbing.
 */
public class RefreshWaitPickOrdersEvent {
    /**
     * Zero means no order is open for grabbing.
     */
    private int count;

    public RefreshWaitPickOrdersEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
