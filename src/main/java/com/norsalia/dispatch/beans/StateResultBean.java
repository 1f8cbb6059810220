package com.norsalia.dispatch.beans;

/**
 * Payload of qsmessage/upMyStatus: the rider's area id, used as the push tag after a status change.
 */
public class StateResultBean {

    /**
     * Kept as text, and null when the reply carries no areaId.
     */
    private String areaId;

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }
}
