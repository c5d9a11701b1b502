/*
 * Queries the application state for a member and hands the whole response data to the CallBack
 * given at construction. If the response is not successful, the callback gets the server message
 * instead. Transport failures report a fixed network-error message and drop the Throwable.
 */
package com.normevia.ui.me.apply_agent;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ApplyStateBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ApplyStateRequest;

import retrofit2.Call;

public class ApplyStateMdoel extends BaseModel<ApplyStateBean, ApplyStateRequest> {

  public ApplyStateMdoel(ApplyStateRequest bean, CallBack<ApplyStateBean> callBack) {
    super(bean, callBack);
  }

  @Override
  public void request(ApplyStateRequest applyStateRequest) {
    // Calls invitationInfo, not an apply-specific endpoint.
    RetrofitClient.getInstance().invitationInfo(new HttpRequest<>(applyStateRequest), new OnHttpResultListener<HttpResult<ApplyStateBean>>() {
      @Override
      public void onResponse(Call<HttpResult<ApplyStateBean>> call, HttpResult<ApplyStateBean> response) {
        // Success passes the entire ApplyStateBean; the presenter later extracts its rows.
        if (response.isSuccessful()) {
          callBack.onSuccess(response.getData());
        } else {
          callBack.onError(response.getMsg());
        }
      }

      @Override
      public void onFailure(Call<HttpResult<ApplyStateBean>> call, Throwable t) {
        callBack.onError("网络错误");
      }
    });
  }
}
