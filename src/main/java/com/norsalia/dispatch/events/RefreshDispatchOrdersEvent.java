package com.norsalia.dispatch.events;

/**
 * Posted after the dispatch list loads; count is the orders waiting for pickup plus those waiting
 * for delivery, shown on the dispatch tab.
 */
public class RefreshDispatchOrdersEvent {
    /**
     * A sum of two counts, so it is zero only when both lists are empty.
     */
    private int count;

    public RefreshDispatchOrdersEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
