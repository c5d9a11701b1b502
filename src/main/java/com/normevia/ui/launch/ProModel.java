/*
 * Fetches a fixed series of proportion-detail records one after another and keeps each in its own
 * static field for the rest of the app to read. The request passed to the base constructor starts
 * the chain. Each success stores its result under the type the server returned, moves the shared
 * static type on, and issues the next request, so fetches run in the order 1, 2, 3, 22, 19, 30,
 * 10, 21. Errors repeat the current type after five seconds, and the static getters return the
 * stored records.
 */
package com.normevia.ui.launch;

import android.os.Handler;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ProportionInfoDetailBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ProportionInfoDetailRequest;

import retrofit2.Call;

public class ProModel extends BaseModel<ProportionInfoDetailBean, ProportionInfoDetailRequest> {
    /**
     * Type code of the request in flight, read by the constructor and by the retry; it is never
     * reset, so once the chain has finished it stays at 21.
     */
    private static int type = 1;
    private static volatile ProModel instance = null;
    /**
     * Results of the chain, one field per type code; each stays null until its request succeeds.
     */
    private static ProportionInfoDetailBean proportionInfoDetailBean;
    private static ProportionInfoDetailBean publicationRecommendations;
    private static ProportionInfoDetailBean handBean;
    private static ProportionInfoDetailBean openLetterBean;
    private static ProportionInfoDetailBean invBean;
    private static ProportionInfoDetailBean writeLetterBean;
    private static ProportionInfoDetailBean followerBean;
    private static ProportionInfoDetailBean backBean;

    private ProModel() {
        super(new ProportionInfoDetailRequest(type), new CallBack<ProportionInfoDetailBean>() {
            @Override
            public void onSuccess(ProportionInfoDetailBean result) {
                // Routing uses the type in the response, so a record whose type matches no case
                // falls to the default branch and the chain stops there.
                switch (result.getType()) {
                    case 1:
                        proportionInfoDetailBean = result;
                        type = 2;
                        instance.request(new ProportionInfoDetailRequest(type));
                        break;
                    case 2:
                        followerBean = result;
                        type = 3;
                        instance.request(new ProportionInfoDetailRequest(type));
                        break;
                    case 3:
                        handBean = result;
                        type = 22;
                        instance.request(new ProportionInfoDetailRequest(type));
                        break;
                    case 10:
                        invBean = result;
                        type = 21;
                        instance.request(new ProportionInfoDetailRequest(type));
                        break;
                    case 19:
                        writeLetterBean = result;
                        type = 30;
                        instance.request(new ProportionInfoDetailRequest(type));
                        break;
                    // Type 21 is the last step: its result is stored and no further request is
                    // made.
                    case 21:
                        backBean = result;
                        break;
                    case 22:
                        publicationRecommendations = result;
                        type = 19;
                        instance.request(new ProportionInfoDetailRequest(type));
                        break;
                    case 30:
                        openLetterBean = result;
                        type = 10;
                        instance.request(new ProportionInfoDetailRequest(type));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onError(String error) {
                // Retries the current static type five seconds later through a Handler bound to
                // the thread reporting the error, repeating until that type succeeds.
                new Handler().postDelayed(() -> instance.request(new ProportionInfoDetailRequest(type)), 5000);
            }
        });
    }

    /**
     * Each call builds a new model whose first request uses the current value of type, and
     * replaces the shared instance that every callback calls back into.
     */
    public static ProModel getInstance() {
        synchronized (ProModel.class) {
            instance = new ProModel();
        }
        return instance;
    }

    @Override
    public void request(ProportionInfoDetailRequest request) {
        // A successful response passes its data to onSuccess; any other response passes the server
        // message to onError.
        RetrofitClient.getInstance().proportionInfoDetail(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<ProportionInfoDetailBean>>() {
            @Override
            public void onResponse(Call<HttpResult<ProportionInfoDetailBean>> call, HttpResult<ProportionInfoDetailBean> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<ProportionInfoDetailBean>> call, Throwable t) {
                // A transport failure reports a fixed network-error message, which leads to the
                // same delayed retry.
                callBack.onError("网络错误");
            }
        });
    }

    /**
     * Before the record has loaded, each call returns a new empty bean that is not stored, so
     * callers never get null but changes to it are lost.
     */
    public static ProportionInfoDetailBean getProportionInfoDetailBean() {
        return proportionInfoDetailBean == null ? new ProportionInfoDetailBean() : proportionInfoDetailBean;
    }

    public static ProportionInfoDetailBean getPublicationRecommendations() {
        return publicationRecommendations == null ? new ProportionInfoDetailBean() : publicationRecommendations;
    }

    public static ProportionInfoDetailBean getHandBean() {
        return handBean == null ? new ProportionInfoDetailBean() : handBean;
    }

    public static ProportionInfoDetailBean getOpenLetterBean() {
        return openLetterBean == null ? new ProportionInfoDetailBean() : openLetterBean;
    }

    public static ProportionInfoDetailBean getInvBean() {
        return invBean == null ? new ProportionInfoDetailBean() : invBean;
    }

    public static ProportionInfoDetailBean getWriteLetterBean() {
        return writeLetterBean == null ? new ProportionInfoDetailBean() : writeLetterBean;
    }

    public static ProportionInfoDetailBean getFollowerBean() {
        return followerBean == null ? new ProportionInfoDetailBean() : followerBean;
    }

    public static ProportionInfoDetailBean getBackBean() {
        return backBean == null ? new ProportionInfoDetailBean() : backBean;
    }
}
