/*
 * Holds an OSS client that subclasses use once setOss has set it.
 */
package com.normevia.oss;

import com.alibaba.sdk.android.oss.OSS;

public class BaseSamples {

  protected OSS oss;

  public void setOss(OSS oss) {
    this.oss = oss;
  }
}
