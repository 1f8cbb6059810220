package com.norsalia.dispatch.beans;

import java.io.Serializable;

/**
 * The extras of a push: type says what it is about, relId what happened (or the id it concerns),
 * url the id of the order to open. Serializable, so it rides in the intent that opens MainTabAct.
 */
public class PushBean implements Serializable {

    /**
     * Every field must stay Serializable, or putting this bean into an intent fails at runtime.
     */
    private String type;
    private String relId;
    /**
     * This holds an order id, not a link, so don't open it as a URL.
     */
    private String url;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRelId() {
        return relId;
    }

    public void setRelId(String relId) {
        this.relId = relId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
