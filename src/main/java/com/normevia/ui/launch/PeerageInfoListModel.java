/*
 * Fetches the peerage list over Retrofit and stores it in SystemModel, where the order screen
 * builds its options. request maps a successful response to onSuccess, an unsuccessful one to
 * onError with the server message, and a transport failure to onError with a fixed text. On error,
 * it retries after five seconds through the static instance.
 */
package com.normevia.ui.launch;

import android.os.Handler;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.PeerageInfoListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.PeerageInfoListRequest;

import java.util.List;

import retrofit2.Call;

public class PeerageInfoListModel extends BaseModel<List<PeerageInfoListBean>, PeerageInfoListRequest> {

    /**
     * Holds the most recently built model; the retry reads it when the delay ends.
     */
    private static volatile PeerageInfoListModel instance = null;

    private PeerageInfoListModel() {
        super(new PeerageInfoListRequest(), new CallBack<List<PeerageInfoListBean>>() {
            @Override
            public void onSuccess(List<PeerageInfoListBean> peerageInfoListBeans) {
                SystemModel.setPeerageInfoListBeans(peerageInfoListBeans);
            }

            @Override
            public void onError(String msg) {
                // Each error schedules another attempt five seconds later with a new request, so
                // retries repeat for as long as failures continue.
                new Handler().postDelayed(() -> {
                    instance.request(new PeerageInfoListRequest());
                }, 5000);

            }
        });
    }

    @Override
    public void request(PeerageInfoListRequest peerageInfoListRequest) {
        RetrofitClient.getInstance().peerageInfoList(new HttpRequest<>(peerageInfoListRequest), new OnHttpResultListener<HttpResult<List<PeerageInfoListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<PeerageInfoListBean>>> call, HttpResult<List<PeerageInfoListBean>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<PeerageInfoListBean>>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }

    /**
     * Each call constructs a new model under the class lock and stores it in instance before
     * returning it.
     */
    public static PeerageInfoListModel getInstance() {
        synchronized (PeerageInfoListModel.class) {
            instance = new PeerageInfoListModel();
        }
        return instance;
    }

}
