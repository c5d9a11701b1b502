/*
 * Sends one list request for the presenter and reports the outcome through the callback inherited
 * from BaseModel. The request's home type picks the endpoint family and which identity field to
 * fill. Its type picks the list within that family: types 0, 1 and 2 go to the marriage, auth and
 * distribute lists. Home type 0 uses the plain lists. Home types 1 and 2 both use the follow
 * lists, and one sets memberId while the other sets followId to the current user's id. Every
 * branch maps a successful response to onSuccess with its data, and an unsuccessful response or a
 * transport failure to onError.
 */
package com.normevia.ui.home.hunting;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.FindMarriageListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.FindMarriageListRequest;

import retrofit2.Call;

/**
 * Typed on the response bean it delivers and the request it sends; callBack is the field inherited
 * from BaseModel.
 */
public class HuntingModel extends BaseModel<FindMarriageListBean, FindMarriageListRequest> {

    /**
     * Passes both the request and the callback to BaseModel. This class keeps no state of its own.
     */
    public HuntingModel(FindMarriageListRequest request, CallBack<FindMarriageListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(FindMarriageListRequest findMarriageListRequest) {
        // Only home types 0, 1 and 2 combined with types 0, 1 and 2 send anything. For any other
        // value no call is made and neither callback method runs.
        if (findMarriageListRequest.getHomeType() == 0) {
            switch (findMarriageListRequest.getType()) {
                case 0:
                    // Home type 0, type 0: the plain marriage list. Like every branch, it wraps
                    // the request in HttpRequest.
                    RetrofitClient.getInstance().findMarriageList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            // An unsuccessful result carries a server message, which is passed
                            // unchanged to onError.
                            if (response.isSuccessful()) {
                                // The result bean is handed over as received, and the presenter
                                // reads its rows and total.
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            // A transport failure is reported with a fixed network-error text
                            // instead of the Throwable, so the view shows the same message
                            // whatever went wrong.
                            callBack.onError("网络错误");
                        }
                    });
                    // Without this break, control would fall into case 1 and send a second
                    // request.
                    break;
                case 1:
                    // Type 1 goes to the auth list, with the same success and error mapping.
                    RetrofitClient.getInstance().findAuthList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            if (response.isSuccessful()) {
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            callBack.onError("网络错误");
                        }
                    });
                    break;
                case 2:
                    // Type 2 goes to the distribute list.
                    RetrofitClient.getInstance().findDistributeList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            if (response.isSuccessful()) {
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            callBack.onError("网络错误");
                        }
                    });
                    break;
            }
        } else if (findMarriageListRequest.getHomeType() == 1) {
            // Home type 1 writes the logged-in user's id into memberId of the request the
            // presenter built, before the switch. Every type in this branch therefore sends it.
            findMarriageListRequest.setMemberId(UserModel.getUser().getId());
            switch (findMarriageListRequest.getType()) {
                case 0:
                    // Same type mapping as home type 0, but against the follow endpoints.
                    RetrofitClient.getInstance().findFollowMarriageList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            if (response.isSuccessful()) {
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            callBack.onError("网络错误");
                        }
                    });
                    break;
                case 1:
                    // Type 1 under the follow family: the followed auth list.
                    RetrofitClient.getInstance().findFollowAuthList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            if (response.isSuccessful()) {
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            callBack.onError("网络错误");
                        }
                    });
                    break;
                case 2:
                    // Type 2 under the follow family: the followed distribute list.
                    RetrofitClient.getInstance().findFollowDistributeList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            if (response.isSuccessful()) {
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            callBack.onError("网络错误");
                        }
                    });
                    break;
            }
        } else if (findMarriageListRequest.getHomeType() == 2) {
            // Home type 2 calls the same three follow endpoints as home type 1. Its request
            // differs in that followId is set rather than memberId, and in its homeType value.
            findMarriageListRequest.setFollowId(UserModel.getUser().getId());
            switch (findMarriageListRequest.getType()) {
                case 0:
                    // Type 0 with followId set.
                    RetrofitClient.getInstance().findFollowMarriageList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            if (response.isSuccessful()) {
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            callBack.onError("网络错误");
                        }
                    });
                    break;
                case 1:
                    // Type 1 with followId set.
                    RetrofitClient.getInstance().findFollowAuthList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            if (response.isSuccessful()) {
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            callBack.onError("网络错误");
                        }
                    });
                    break;
                case 2:
                    // Type 2 with followId set; as in every branch, the error path uses the server
                    // message or the fixed network text.
                    RetrofitClient.getInstance().findFollowDistributeList(new HttpRequest<>(findMarriageListRequest), new OnHttpResultListener<HttpResult<FindMarriageListBean>>() {
                        @Override
                        public void onResponse(Call<HttpResult<FindMarriageListBean>> call, HttpResult<FindMarriageListBean> response) {
                            if (response.isSuccessful()) {
                                callBack.onSuccess(response.getData());
                            } else {
                                callBack.onError(response.getMsg());
                            }
                        }

                        @Override
                        public void onFailure(Call<HttpResult<FindMarriageListBean>> call, Throwable t) {
                            callBack.onError("网络错误");
                        }
                    });
                    break;
            }
        }
    }
}
