package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/frozen/list.do: one page of frozen amounts.
 */
public class FrozenListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One frozen amount.
   */
  public static class RowsBean {

    private String id;
    private String description;
    /**
     * 1 for a freeze of frozenDay days, anything else for a permanent one.
     */
    private int type;
    private String frozenDay;
    /**
     * 0 when the frozen amount is small change rather than flowers.
     */
    private int flowerCount;
    private String smallChange;
    /**
     * Date and time as text, at least "yyyy-MM-dd".
     */
    private String createDate;
    private String thawDate;

    public String getId() {
      return id;
    }

    public String getDescription() {
      return description;
    }

    public int getType() {
      return type;
    }

    public String getFrozenDay() {
      return frozenDay;
    }

    public int getFlowerCount() {
      return flowerCount;
    }

    public String getSmallChange() {
      return smallChange;
    }

    public String getCreateDate() {
      return createDate;
    }

    public String getThawDate() {
      return thawDate;
    }
  }
}
