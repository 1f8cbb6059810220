package com.norsalia.dispatch.beans;

/**
 * The reply envelope every server call shares: resultcode "0" is success, any other code comes with
 * a message in resultdesc. Parsed with fastjson, so it keeps a no-arg constructor and setters.
 */
public class ResultBean {

    /**
     * Test with "0".equals(resultcode), so a missing key, left null, reads as a failure.
     */
    private String resultcode;
    private String resultdesc;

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
}
