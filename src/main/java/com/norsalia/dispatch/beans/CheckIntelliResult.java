package com.norsalia.dispatch.beans;

/**
 * Payload of dispatchdelivery/checkIsIntelligent: whether intelligent dispatch is still on.
 */
public class CheckIntelliResult {

    // 1:智能派单开启 其它:已关闭
    private String isOpen;

    /**
     * Compare with "1" as a string; a null value is not "1" either, so it counts as closed.
     */
    public String getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }
}
