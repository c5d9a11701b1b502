/*
 * Fetches one page of album images through RetrofitClient's imageList call and reports through the
 * CallBack given to the constructor. A response marked successful passes its data to onSuccess. An
 * unsuccessful response passes the server message to onError, and a transport failure passes a
 * fixed network error message.
 */
package com.normevia.ui.me.album;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ImageListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ImageListRequest;

import retrofit2.Call;

public class AlbumModel extends BaseModel<ImageListBean, ImageListRequest> {

    AlbumModel(ImageListRequest request, CallBack<ImageListBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(ImageListRequest request) {
        RetrofitClient.getInstance().imageList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<ImageListBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ImageListBean>> call, HttpResult<ImageListBean> result) {
                if (result.isSuccessful()){
                    callBack.onSuccess(result.getData());
                }else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ImageListBean>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
