/*
 * Mutable pair of a phone string and a logisId string; the constructor sets both, and the getters
 * and setters read and replace them without any checks.
 */
package com.norsalia.dispatch.events;

public class ChangeRiderEvent {
    private String phone;
    private String logisId;

    public ChangeRiderEvent(String phone, String logisId) {
        this.phone = phone;
        this.logisId = logisId;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getLogisId() {
        return logisId;
    }

    public void setLogisId(String logisId) {
        this.logisId = logisId;
    }
}
