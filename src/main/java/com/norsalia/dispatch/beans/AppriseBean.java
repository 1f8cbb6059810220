/*
 * Carries one review entry as plain strings plus a list of picture strings, with a getter and
 * setter per field and no logic of its own; implementing Serializable lets the whole object go
 * through Java serialization.
 */
package com.norsalia.dispatch.beans;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing a field changes it.
 */
public class AppriseBean implements Serializable {

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    /**
     * Kept as a string, not a boolean, so callers must compare its text.
     */
    private String isAnonymous;
    private String orderType;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    private String dispatchScore;
    private String dispatchContent;
    private String addTime;
    private List<String> pictures;

    public String getDispatchScore() {
        return dispatchScore;
    }

    public void setDispatchScore(String dispatchScore) {
        this.dispatchScore = dispatchScore;
    }

    public String getDispatchContent() {
        return dispatchContent;
    }

    public void setDispatchContent(String dispatchContent) {
        this.dispatchContent = dispatchContent;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    /**
     * Returns the stored list itself, or null if it was never set; edits through it change this
     * bean.
     */
    public List<String> getPictures() {
        return pictures;
    }


    public void setPictures(List<String> pictures) {
        this.pictures = pictures;
    }

    /**
     * 商家头像
     */
    private String shopPic;

    public String getShopPic() {
        return shopPic;
    }

    public void setShopPic(String shopPic) {
        this.shopPic = shopPic;
    }
}
