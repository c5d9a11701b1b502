package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/release/image/list.do: one page of a member's album.
 */
public class ImageListBean {

  private int total;
  private List<RowsBean> rows;

  public int getTotal() {
    return total;
  }

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One album image.
   */
  public static class RowsBean {

    private String id;
    private String imageUrl;

    public String getId() {
      return id;
    }

    public String getImageUrl() {
      return imageUrl;
    }
  }
}
