/*
 * Pairs a view interface with a presenter interface for the agent-application screen. The
 * presenter exposes four requests, and each one reports back through its own success/fail pair of
 * view callbacks. Failures carry only a message string.
 */
package com.normevia.ui.me.apply_agent;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ApplyAgentBean;
import com.normevia.bean.ApplyStateBean;
import com.normevia.bean.SalesmanBean;
import com.normevia.request.ApplyAgentRequest;
import com.normevia.request.UpdateApplyAgentRequest;

import java.util.List;

public class ApplyAgentContract {

  interface ApplyAgentView extends BaseView<ApplyAgentPresent> {

    void submitSuccessful(ApplyAgentBean bean);

    void submitFail(String msg);

    /**
     * Receives just the rows list of the state response, not the whole bean.
     */
    void applyStateSuccess(List<ApplyStateBean.RowsBean> state);

    void applyStateFail(String msg);

    void updateAgentInfoSuccess(String msg);

    void updateAgentInfoFail(String msg);

    void getSalesmanSuccess(SalesmanBean bean);

    void getSalesmanFail(String msg);
  }

  interface ApplyAgentPresent extends BasePresenter {

    void submit(ApplyAgentRequest bean);

    void applyState();

    void updateAgent(UpdateApplyAgentRequest request);

    void getSalesman();
  }
}
