/*
 * Sends updated agent-application details through updateApplyAgentInfo and reports the outcome to
 * the CallBack supplied at construction. The callback gets the response data on a successful
 * result and the server message otherwise. It gets a fixed network-error message when the call
 * fails outright.
 */
package com.normevia.ui.me.apply_agent;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.UpdateApplyAgentBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.UpdateApplyAgentRequest;

import retrofit2.Call;

public class ApplyUpdateAgentModel extends BaseModel<UpdateApplyAgentBean, UpdateApplyAgentRequest> {

  /**
   * The constructor is protected, so only classes in this package or subclasses can create the
   * model, as ApplyAgentPresent does.
   */
  protected ApplyUpdateAgentModel(UpdateApplyAgentRequest bean, CallBack<UpdateApplyAgentBean> callBack) {
    super(bean, callBack);
  }

  @Override
  public void request(UpdateApplyAgentRequest updateApplyAgentRequest) {
    RetrofitClient.getInstance().updateApplyAgentInfo(new HttpRequest<>(updateApplyAgentRequest), new OnHttpResultListener<HttpResult<UpdateApplyAgentBean>>() {
      @Override
      public void onResponse(Call<HttpResult<UpdateApplyAgentBean>> call, HttpResult<UpdateApplyAgentBean> response) {
        if (response.isSuccessful()) {
          callBack.onSuccess(response.getData());
        } else {
          callBack.onError(response.getMsg());
        }
      }

      @Override
      public void onFailure(Call<HttpResult<UpdateApplyAgentBean>> call, Throwable t) {
        // The Throwable is dropped, so the failure cause never reaches the view.
        callBack.onError("网络错误");
      }
    });
  }
}
