/*
 * Fetches one page of gift-send history through the shared Retrofit client and reports it through
 * the base model's CallBack. A successful result hands its SendFlowerListBean to onSuccess, an
 * unsuccessful one hands the server's message to onError, and a transport failure sends a fixed
 * network-error text. Unlike the delete model, it passes no Context.
 */
package com.normevia.ui.me.gift;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.SendFlowerListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.SendFlowerListRequest;

import retrofit2.Call;

public class GiftModel extends BaseModel<SendFlowerListBean, SendFlowerListRequest> {
	
	GiftModel(SendFlowerListRequest sendFlowerListRequest, CallBack<SendFlowerListBean> callBack) {
		super(sendFlowerListRequest, callBack);
	}
	
	@Override
	public void request(SendFlowerListRequest sendFlowerListRequest) {
		RetrofitClient.getInstance().sendflowerList(new HttpRequest<>(sendFlowerListRequest), new OnHttpResultListener<HttpResult<SendFlowerListBean>>() {
			@Override
			public void onResponse(Call<HttpResult<SendFlowerListBean>> call, HttpResult<SendFlowerListBean> response) {
				// The result body's own success flag decides the branch, even when the HTTP
				// exchange itself completed.
				if (response.isSuccessful()) {
					callBack.onSuccess(response.getData());
				} else {
					callBack.onError(response.getMsg());
				}
			}
			
			@Override
			public void onFailure(Call<HttpResult<SendFlowerListBean>> call, Throwable t) {
				// The Throwable is discarded, so callers only ever see the fixed message.
				callBack.onError("网络错误");
			}
		});
	}
}
