/*
 * Carries one page of letters: a total count and the rows of that page, each a flat record of
 * strings, ints and longs. Only the row type is Serializable, so a single letter can be handed on
 * alone but the page wrapper cannot. Rows are read-only except status and letterDate, the two
 * fields app code may change after parsing.
 */
package com.normevia.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Data of rest/letter/info/list.do: one page of letters (received, sent or drafts).
 */
public class LetterInfoListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One letter. Passed whole to the letter detail screen.
   */
  public static class RowsBean implements Serializable {

    private String id;
    private String memberId;
    private String onlyId;
    private String mobile;
    private String acceptKey;
    private String title;
    private String content;
    /**
     * Comma-separated image addresses.
     */
    private String imageUrl;
    private long flowerCount;
    private String openPrice;
    private int hideWords;
    private int hideImage;
    private int isHide;
    private int isReply;
    private int showType;
    private int status;
    /**
     * Milliseconds since the epoch.
     */
    private long createDate;
    /**
     * Milliseconds since the epoch; 0 when not scheduled.
     */
    private long letterDate;

    public String getId() {
      return id;
    }

    public String getMemberId() {
      return memberId;
    }

    public String getOnlyId() {
      return onlyId;
    }

    public String getMobile() {
      return mobile;
    }

    public String getAcceptKey() {
      return acceptKey;
    }

    public String getTitle() {
      return title;
    }

    public String getContent() {
      return content;
    }

    public String getImageUrl() {
      return imageUrl;
    }

    public long getFlowerCount() {
      return flowerCount;
    }

    public String getOpenPrice() {
      return openPrice;
    }

    public int getHideWords() {
      return hideWords;
    }

    public int getHideImage() {
      return hideImage;
    }

    public int getIsHide() {
      return isHide;
    }

    public int getIsReply() {
      return isReply;
    }

    public int getShowType() {
      return showType;
    }

    public int getStatus() {
      return status;
    }

    /**
     * Changes the state on this row object only; a serialized copy already handed to another
     * screen keeps the value it had when it was passed.
     */
    public void setStatus(int status) {
      this.status = status;
    }

    public long getCreateDate() {
      return createDate;
    }

    public long getLetterDate() {
      return letterDate;
    }

    /**
     * Setting 0 marks the letter as not scheduled. Any other value is read as milliseconds since
     * the epoch, which needs a long because an int stops at 2,147,483,647 ms, less than 25 days
     * past the epoch.
     */
    public void setLetterDate(long letterDate) {
      this.letterDate = letterDate;
    }
  }
}
