/*
 * Carries five independent int counters, each with a plain getter and setter. Unset counters read
 * as 0, and setters accept any int, negatives included, without checks.
 */
package com.normevia.bean;

public class ReadCountBean {

  private int orderMeCount;
  private int reportCount;
  private int letterCount;
  private int messageCount;
  /**
   * orderCount and orderMeCount are stored separately, and neither is derived from the other.
   */
  private int orderCount;

  public int getOrderMeCount() {
    return orderMeCount;
  }

  public void setOrderMeCount(int orderMeCount) {
    this.orderMeCount = orderMeCount;
  }

  public int getReportCount() {
    return reportCount;
  }

  public void setReportCount(int reportCount) {
    this.reportCount = reportCount;
  }

  public int getLetterCount() {
    return letterCount;
  }

  public void setLetterCount(int letterCount) {
    this.letterCount = letterCount;
  }

  public int getMessageCount() {
    return messageCount;
  }

  public void setMessageCount(int messageCount) {
    this.messageCount = messageCount;
  }

  public int getOrderCount() {
    return orderCount;
  }

  public void setOrderCount(int orderCount) {
    this.orderCount = orderCount;
  }


}
