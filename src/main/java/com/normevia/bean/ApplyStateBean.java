package com.normevia.bean;

import java.util.List;

/**
 * Data of rest/member/promote/list.do: the member's agent applications.
 */
public class ApplyStateBean {

  private List<RowsBean> rows;

  public List<RowsBean> getRows() {
    return rows;
  }

  /**
   * One agent application as the member filled it in, with its review state.
   */
  public static class RowsBean {

    private String id;
    private String applyName;
    private String mobile;
    private String applySex;
    private String applyAge;
    private String applyArea;
    private String applyCom;
    private String applyJob;
    private String applyDescription;
    /**
     * Review state as text, compared with string literals by the screens.
     */
    private String applyStatus;
    private String denyReason;

    public String getId() {
      return id;
    }

    public String getApplyName() {
      return applyName;
    }

    public String getMobile() {
      return mobile;
    }

    public String getApplySex() {
      return applySex;
    }

    public String getApplyAge() {
      return applyAge;
    }

    public String getApplyArea() {
      return applyArea;
    }

    public String getApplyCom() {
      return applyCom;
    }

    public String getApplyJob() {
      return applyJob;
    }

    public String getApplyDescription() {
      return applyDescription;
    }

    public String getApplyStatus() {
      return applyStatus;
    }

    public String getDenyReason() {
      return denyReason;
    }
  }
}
