/*
 * Mediates between the agent-application view and four network models. Each public method builds
 * or checks a request, constructs the matching model with a CallBack, and forwards that callback's
 * result to the paired view method. The presenter registers itself with the view in its
 * constructor, so the view must accept setPresenter at that moment. applyState and getSalesman
 * take the member id from UserModel.getUser(), so a user must be available before they run.
 */
package com.normevia.ui.me.apply_agent;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.ApplyAgentBean;
import com.normevia.bean.ApplyStateBean;
import com.normevia.bean.SalesmanBean;
import com.normevia.bean.UpdateApplyAgentBean;
import com.normevia.http.UserModel;
import com.normevia.request.ApplyAgentRequest;
import com.normevia.request.ApplyStateRequest;
import com.normevia.request.SalesmanRequest;
import com.normevia.request.UpdateApplyAgentRequest;

public class ApplyAgentPresent implements ApplyAgentContract.ApplyAgentPresent {

  private ApplyAgentContract.ApplyAgentView view;

  ApplyAgentPresent(ApplyAgentContract.ApplyAgentView view) {
    this.view = view;
    view.setPresenter(this);
  }

  @Override
  public void submit(ApplyAgentRequest request) {
    // Only an exactly empty name is rejected, and no model is created in that case; a null name
    // passes because "".equals(null) is false, and a name of spaces also passes.
    if ("".equals(request.getApplyName())) {
      view.submitFail("请填写姓名");
      return;
    }

    new ApplyAgentModel(request, new CallBack<ApplyAgentBean>() {
      @Override
      public void onSuccess(ApplyAgentBean applyAgentBean) {
        view.submitSuccessful(applyAgentBean);
      }

      @Override
      public void onError(String msg) {
        view.submitFail(msg);
      }
    });
  }

  @Override
  public void applyState() {
    ApplyStateRequest request = new ApplyStateRequest();
    request.setMemberId(UserModel.getUser().getId());

    new ApplyStateMdoel(request, new CallBack<ApplyStateBean>() {
      @Override
      public void onSuccess(ApplyStateBean applyStateBean) {
        view.applyStateSuccess(applyStateBean.getRows());
      }

      @Override
      public void onError(String s) {
        view.applyStateFail(s);
      }
    });
  }

  /**
   * start performs no work; nothing is fetched until one of the request methods is called.
   */
  @Override
  public void start(FragmentActivity activity) {

  }

  @Override
  public void updateAgent(UpdateApplyAgentRequest request) {
    new ApplyUpdateAgentModel(request, new CallBack<UpdateApplyAgentBean>() {
      @Override
      public void onSuccess(UpdateApplyAgentBean data) {
        // The returned data is ignored; the view always receives the same fixed success message.
        view.updateAgentInfoSuccess("申请成功");
      }

      @Override
      public void onError(String msg) {
        view.updateAgentInfoFail(msg);
      }
    });
  }

  @Override
  public void getSalesman() {
    SalesmanRequest request = new SalesmanRequest();
    request.setMemberId(UserModel.getUser().getId());
    new SalesmanModel(request, new CallBack<SalesmanBean>() {
      @Override
      public void onSuccess(SalesmanBean data) {
        view.getSalesmanSuccess(data);
      }

      @Override
      public void onError(String msg) {
        view.getSalesmanFail(msg);
      }
    });
  }
}
