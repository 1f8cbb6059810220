package com.norsalia.dispatch.beans;

/**
 * The reply envelope with its payload typed: JsonUtils parses it through a TypeReference that names
 * T, so result comes back as an instance of the requested class.
 */
public class GeneralResultBean<T> {

    /**
     * These are copies of ResultBean's fields, not inherited ones, so this class cannot be passed
     * where a ResultBean is expected.
     */
    private String resultcode;
    private String resultdesc;
    /**
     * When parsed through the raw class instead of a TypeReference, fastjson leaves this as a
     * JSONObject.
     */
    private T result;

    public String getResultcode() {
        return resultcode;
    }

    public void setResultcode(String resultcode) {
        this.resultcode = resultcode;
    }

    public String getResultdesc() {
        return resultdesc;
    }

    public void setResultdesc(String resultdesc) {
        this.resultdesc = resultdesc;
    }

    public T getResult() {
        return result;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
