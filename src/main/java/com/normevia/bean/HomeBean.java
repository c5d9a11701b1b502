package com.normevia.bean;

/**
 * Answer of the placeholder models that send no request: an image address.
 */
public class HomeBean {

  private String url;

  public void setUrl(String url) {
    this.url = url;
  }
}
