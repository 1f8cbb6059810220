package com.norsalia.dispatch.beans;

import java.util.Map;

/**
 * The same request envelope as JsonRequestBean, but its param map takes any value, so numbers and
 * other non-string values are written into the JSON as they are.
 */
public class JsonRequestObjectBean {
    private String requestname;
    private String modular;
    /**
     * source and version have no setters, so every request sends these fixed values.
     */
    private String source = "3";
    private String version = "3.0";
    private Map<String, Object> param;

    /**
     * The argument order is modular first, then requestname.
     */
    public JsonRequestObjectBean(String modular, String requestname) {
        // Both arguments are strings, so passing them swapped compiles but names a different
        // endpoint.
        this.modular = modular;
        this.requestname = requestname;
    }

    public String getSource() {
        return source;
    }

    public String getVersion() {
        return version;
    }

    public String getModular() {
        return modular;
    }

    public String getRequestname() {
        return requestname;
    }

    public Map<String, Object> getParam() {
        return param;
    }

    public void setParam(Map<String, Object> param) {
        this.param = param;
    }
}
