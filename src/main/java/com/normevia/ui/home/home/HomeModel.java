/*
 * Sends a friend-list request to one of two endpoints, chosen by the request's main type. The
 * reply becomes a success or error call on the callback the model was built with. A successful
 * reply passes its data on, and an unsuccessful one passes the server's message. A transport
 * failure passes a fixed network-error message.
 */
package com.normevia.ui.home.home;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindFriendsListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.FindFriendsListRequest;

import retrofit2.Call;

public class HomeModel extends BaseModel<FindFriendsListBean, FindFriendsListRequest> {

	HomeModel(FindFriendsListRequest request, CallBack<FindFriendsListBean> callBack) {
		super(request, callBack);
	}

	@Override
	public void request(FindFriendsListRequest request) {
		// Main type 0 uses the general list endpoint. Any value other than 0, 1 or 2 sends nothing
		// and calls neither callback method, so the view gets neither rows nor an error.
		switch (request.getMainType()){
			case 0:
				RetrofitClient.getInstance().findFriendsList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<FindFriendsListBean>>() {
					@Override
					public void onResponse(Call<HttpResult<FindFriendsListBean>> call, HttpResult<FindFriendsListBean> response) {
						if (response.isSuccessful()) {
							callBack.onSuccess(response.getData());
						} else {
							callBack.onError(response.getMsg());
						}
					}

					@Override
					public void onFailure(Call<HttpResult<FindFriendsListBean>> call, Throwable t) {
						callBack.onError("网络错误");
					}
				});
				break;
			// Cases 1 and 2 read the current user's id at request time, setting it as memberId or
			// as followId, and then call the same follow endpoint.
			case 1:
				/**
				 * 关注列表
				 */
				request.setMemberId(UserModel.getUser().getId());
				RetrofitClient.getInstance().findFollowFriendsList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<FindFriendsListBean>>() {
					@Override
					public void onResponse(Call<HttpResult<FindFriendsListBean>> call, HttpResult<FindFriendsListBean> response) {
						if (response.isSuccessful()) {
							callBack.onSuccess(response.getData());
						} else {
							callBack.onError(response.getMsg());
						}
					}

					@Override
					public void onFailure(Call<HttpResult<FindFriendsListBean>> call, Throwable t) {
						callBack.onError("网络错误");
					}
				});
				break;
			case 2:
				/**
				 * 粉丝列表
				 */
				request.setFollowId(UserModel.getUser().getId());
				RetrofitClient.getInstance().findFollowFriendsList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<FindFriendsListBean>>() {
					@Override
					public void onResponse(Call<HttpResult<FindFriendsListBean>> call, HttpResult<FindFriendsListBean> response) {
						if (response.isSuccessful()) {
							callBack.onSuccess(response.getData());
						} else {
							callBack.onError(response.getMsg());
						}
					}

					@Override
					public void onFailure(Call<HttpResult<FindFriendsListBean>> call, Throwable t) {
						callBack.onError("网络错误");
					}
				});
				break;
		}
	}
}
