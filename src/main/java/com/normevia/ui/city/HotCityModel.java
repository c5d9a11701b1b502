/*
 * Fetches the hot city list through RetrofitClient and keeps the last successful result in a
 * static field, which getHotCityListBean returns. The singleton's constructor wires the callback:
 * success stores the list, and any error, either an unsuccessful result or a network failure,
 * schedules the same request again after 5000 ms. Errors therefore keep retrying every five
 * seconds until one request succeeds.
 */
package com.normevia.ui.city;

import android.os.Handler;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HotCityListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.HotCityListRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class HotCityModel extends BaseModel<List<HotCityListBean>, HotCityListRequest> {

    private static volatile HotCityModel instance;
    /**
     * Static, so it outlives any single request; null until the first success.
     */
    private static List<HotCityListBean> hotCityListBean;

    public static HotCityModel getInstance() {
        if (instance == null) {
            synchronized (HotCityModel.class) {
                if (instance == null)
                    instance = new HotCityModel();
            }
        }
        return instance;
    }

    public List<HotCityListBean> getHotCityListBean() {
        // A fresh empty list is returned, not stored, when nothing has loaded.
        return hotCityListBean == null ? new ArrayList<>() : hotCityListBean;
    }

    private HotCityModel(){
        super(new HotCityListRequest(), new CallBack<List<HotCityListBean>>(){
            @Override
            public void onSuccess(List<HotCityListBean> data) {
                hotCityListBean = data;
            }

            @Override
            public void onError(String msg) {
                // new Handler() binds to the looper of the thread running onError, so that thread
                // needs one; the retry goes through instance, which is set once construction
                // finishes.
                new Handler().postDelayed(() -> instance.request(new HotCityListRequest()), 5000);
            }
        });
    }

    @Override
    public void request(HotCityListRequest hotCityListRequest) {
        RetrofitClient.getInstance().hotCityList(new HttpRequest<>(hotCityListRequest), new OnHttpResultListener<HttpResult<List<HotCityListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<HotCityListBean>>> call, HttpResult<List<HotCityListBean>> listHttpResult) {
                // Success is decided by the result's own flag, so a completed call can still be
                // routed to onError with the server's message.
                if (listHttpResult.isSuccessful()) {
                    callBack.onSuccess(listHttpResult.getData());
                } else {
                    callBack.onError(listHttpResult.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<HotCityListBean>>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }
}
