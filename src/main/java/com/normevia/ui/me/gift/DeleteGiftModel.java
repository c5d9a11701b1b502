/*
 * Deletes one gift record through the shared Retrofit client and turns the outcome into CallBack
 * calls. A successful result passes its data to onSuccess, and a server-side failure passes the
 * server's message to onError. A transport failure passes a fixed network-error text to onError.
 * The Context goes both to the base model and to the delete call.
 */
package com.normevia.ui.me.gift;

import android.content.Context;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.DeleteSendFlowerRequest;

import retrofit2.Call;

public class DeleteGiftModel extends BaseModel<BaseBean, DeleteSendFlowerRequest> {
	
	DeleteGiftModel(Context context, DeleteSendFlowerRequest deleteSendFlowerRequest, CallBack<BaseBean> callBack) {
		super(context, deleteSendFlowerRequest, callBack);
	}
	
	@Override
	public void request(DeleteSendFlowerRequest deleteSendFlowerRequest) {
		RetrofitClient.getInstance().deleteSendFlower(mContext, new HttpRequest<>(deleteSendFlowerRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
			@Override
			public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {
				// The HTTP call can complete and still report failure in the result body, so the
				// result's own success flag decides between onSuccess and onError.
				if (response.isSuccessful()) {
					callBack.onSuccess(response.getData());
				} else {
					callBack.onError(response.getMsg());
				}
			}
			
			@Override
			public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {
				// Throwable detail is dropped, so callers only ever see the fixed text.
				callBack.onError("网络错误");
			}
		});
	}
}
