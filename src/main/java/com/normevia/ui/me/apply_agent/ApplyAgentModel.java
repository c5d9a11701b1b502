/*
 * Sends an agent application through RetrofitClient.applyAgent and reports the outcome to the
 * CallBack supplied at construction. A response marked successful yields its data. Any other
 * response yields the server's message. A transport failure yields a fixed network-error message
 * instead of the Throwable.
 */
package com.normevia.ui.me.apply_agent;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ApplyAgentBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ApplyAgentRequest;

import retrofit2.Call;

public class ApplyAgentModel extends BaseModel<ApplyAgentBean, ApplyAgentRequest> {

  protected ApplyAgentModel(ApplyAgentRequest bean, CallBack<ApplyAgentBean> callBack) {
    super(bean, callBack);
  }

  @Override
  public void request(ApplyAgentRequest bean) {
    RetrofitClient.getInstance().applyAgent(new HttpRequest<>(bean), new OnHttpResultListener<HttpResult<ApplyAgentBean>>() {
      @Override
      public void onResponse(Call<HttpResult<ApplyAgentBean>> call, HttpResult<ApplyAgentBean> response) {
        // A response that arrived but is not marked successful passes the server-supplied message
        // on, never the data.
        if (response.isSuccessful()) {
          callBack.onSuccess(response.getData());
        } else {
          callBack.onError(response.getMsg());
        }
      }

      @Override
      public void onFailure(Call<HttpResult<ApplyAgentBean>> call, Throwable t) {
        // The Throwable is discarded, so callers see only this fixed text and not the cause.
        callBack.onError("网络异常");
      }
    });
  }
}
