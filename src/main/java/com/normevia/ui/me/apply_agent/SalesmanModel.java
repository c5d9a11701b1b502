/*
 * Looks up salesman details for a member through getSalesman and forwards the result to the
 * CallBack given at construction. Responses that are not successful pass the server message on,
 * and transport failures pass a fixed network-error message.
 */
package com.normevia.ui.me.apply_agent;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.SalesmanBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.SalesmanRequest;

import retrofit2.Call;

public class SalesmanModel extends BaseModel<SalesmanBean, SalesmanRequest> {

  protected SalesmanModel(SalesmanRequest bean, CallBack<SalesmanBean> callBack) {
    super(bean, callBack);
  }

  @Override
  public void request(SalesmanRequest salesmanRequest) {
    RetrofitClient.getInstance().getSalesman(new HttpRequest<>(salesmanRequest), new OnHttpResultListener<HttpResult<SalesmanBean>>() {
      @Override
      public void onResponse(Call<HttpResult<SalesmanBean>> call, HttpResult<SalesmanBean> response) {
        // Data is forwarded without inspection, and the presenter in turn passes it straight to
        // the view.
        if (response.isSuccessful()) {
          callBack.onSuccess(response.getData());
        } else {
          callBack.onError(response.getMsg());
        }
      }

      @Override
      public void onFailure(Call<HttpResult<SalesmanBean>> call, Throwable t) {
        callBack.onError("网络错误");
      }
    });
  }
}
