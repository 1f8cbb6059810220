/*
 * Builds a request envelope. The constructor sets the modular and requestname pair, source and
 * version start with fixed defaults, and a string-to-string param map is attached afterwards with
 * setParam.
 */
package com.norsalia.dispatch.beans;

import java.util.Map;

public class JsonRequestBean {
  private String requestname;
  private String modular;
  /**
   * These defaults apply to every instance unless a setter overrides them.
   */
  private String source = "3";
  private String version = "3.0";
  private Map<String, String> param;


  public JsonRequestBean(String modular, String requestname) {
    this.modular = modular;
    this.requestname = requestname;

  }


  public String getSource() {
    return source;
  }

  public void setSource(String source) {
    this.source = source;
  }

  /**
   * Stores the map reference itself, so later edits to that map show up in the request; param
   * stays null if never set.
   */
  public void setParam(Map<String, String> param) {
    this.param = param;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getModular() {
    return modular;
  }

  public void setModular(String modular) {
    this.modular = modular;
  }

  public String getRequestname() {
    return requestname;
  }

  public void setRequestname(String requestname) {
    this.requestname = requestname;
  }

  public Map<String, String> getParam() {
    return param;
  }
}
