/*
 * Fetches five system dictionary lists in a fixed order and caches each in a static field for
 * later reads. The constructor's request asks for the education code. Each success stores the list
 * under the current static typeCode, advances typeCode and requests the next, giving education,
 * fixedType, marryfixedType, authPeerage and then otherPeerage. Failures retry the current code
 * after five seconds. The peerage info list is not fetched here; it is only set through its
 * setter.
 */
package com.normevia.ui.launch;

import android.os.Handler;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.PeerageInfoListBean;
import com.normevia.bean.SystemDictionaryListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.SystemDictionaryListRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class SystemModel extends BaseModel<List<SystemDictionaryListBean>, SystemDictionaryListRequest> {
    private static volatile SystemModel instance = null;
    /**
     * Code of the list being fetched. The success handler switches on this value, not on anything
     * in the reply, so with two requests in flight a list could be filed under the wrong code.
     */
    private static String typeCode = "education";
    private static List<SystemDictionaryListBean> systemDictionaryListBeanEducation;
    private static List<SystemDictionaryListBean> systemDictionaryListBeanFixedType;
    private static List<SystemDictionaryListBean> smarryystemDictionaryListBeanFixedType;
    private static List<SystemDictionaryListBean> systemDictionaryListBeanAuthPeerage;
    private static List<SystemDictionaryListBean> systemDictionaryListBeanOtherPeerage;
    private static List<PeerageInfoListBean> peerageInfoListBeans;

    private SystemModel() {

        super(new SystemDictionaryListRequest(typeCode), new CallBack<List<SystemDictionaryListBean>>() {
            @Override
            public void onSuccess(List<SystemDictionaryListBean> result) {
                switch (typeCode) {
                    case "education":
                        SystemDictionaryListBean systemDictionaryListBean = new SystemDictionaryListBean();
                        systemDictionaryListBean.setShortZh("不限");
                        systemDictionaryListBean.setId("-1");
                        systemDictionaryListBeanEducation = result;
                        typeCode = "fixedType";
                        instance.request(new SystemDictionaryListRequest(typeCode));
                        break;
                    case "fixedType":
                        systemDictionaryListBeanFixedType = result;
                        typeCode = "marryfixedType";
                        instance.request(new SystemDictionaryListRequest(typeCode));
                        break;
                    case "marryfixedType":
                        smarryystemDictionaryListBeanFixedType = result;
                        typeCode = "authPeerage";
                        instance.request(new SystemDictionaryListRequest(typeCode));
                        break;
                    case "authPeerage":
                        systemDictionaryListBeanAuthPeerage = result;
                        typeCode = "otherPeerage";
                        instance.request(new SystemDictionaryListRequest(typeCode));
                        break;
                    // otherPeerage is the last code: its list is stored, the chain stops, and
                    // typeCode stays at otherPeerage afterwards.
                    case "otherPeerage":
                        systemDictionaryListBeanOtherPeerage = result;
                        break;
                }
            }

            @Override
            public void onError(String error) {
                // Retries the failed code five seconds later. Because typeCode is static, a new
                // instance built in the meantime also starts from this code.
                new Handler().postDelayed(() -> instance.request(new SystemDictionaryListRequest(typeCode)), 5000);
            }
        });

    }

    /**
     * Every call creates a new model, replaces the shared instance used by the callbacks, and
     * builds its first request from the current typeCode.
     */
    public static SystemModel getInstance() {
        synchronized (SystemModel.class) {
            instance = new SystemModel();
        }
        return instance;
    }

    @Override
    public void request(SystemDictionaryListRequest request) {
        // Success passes the list to onSuccess. A failed response passes the server message to
        // onError, and a transport failure passes a fixed network-error message.
        RetrofitClient.getInstance().systemDictionaryList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<List<SystemDictionaryListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<SystemDictionaryListBean>>> call, HttpResult<List<SystemDictionaryListBean>> response) {
                if (response.isSuccessful()) {
                    callBack.onSuccess(response.getData());
                } else {
                    callBack.onError(response.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<SystemDictionaryListBean>>> call, Throwable t) {
                callBack.onError("网络错误");
            }
        });
    }

    /**
     * Returns a new empty list while the data has not arrived; that list is not stored, so items
     * added to it are lost.
     */
    public static List<SystemDictionaryListBean> getSystemDictionaryEducation() {
        return systemDictionaryListBeanEducation == null ? new ArrayList<>() : systemDictionaryListBeanEducation;
    }

    public static List<SystemDictionaryListBean> getSystemDictionaryFixedType() {
        return systemDictionaryListBeanFixedType == null ? new ArrayList<>() : systemDictionaryListBeanFixedType;
    }

    public static List<SystemDictionaryListBean> getMarrySystemDictionaryFixedType() {
        return smarryystemDictionaryListBeanFixedType == null ? new ArrayList<>() : smarryystemDictionaryListBeanFixedType;
    }

    public static List<SystemDictionaryListBean> getSystemDictionaryAuthPeerage() {
        return systemDictionaryListBeanAuthPeerage == null ? new ArrayList<>() : systemDictionaryListBeanAuthPeerage;
    }

    public static List<SystemDictionaryListBean> getSystemDictionaryOtherPeerage() {
        return systemDictionaryListBeanOtherPeerage == null ? new ArrayList<>() : systemDictionaryListBeanOtherPeerage;
    }

    /**
     * Returns the first entry in the otherPeerage list whose id equals the given id; with ids "3",
     * "7", "7" and id "7", that is the second entry. When the list is not loaded or nothing
     * matches, a new empty bean comes back, never null.
     */
    public static SystemDictionaryListBean getSystemDictionaryOtherPeerage(String id) {
        if (systemDictionaryListBeanOtherPeerage == null) return new SystemDictionaryListBean();
        for (SystemDictionaryListBean bean : systemDictionaryListBeanOtherPeerage) {
            if (bean.getId().equals(id)) return bean;
        }
        return new SystemDictionaryListBean();
    }

    public static List<PeerageInfoListBean> getPeerageInfoListBeans() {
        return peerageInfoListBeans == null ? new ArrayList<>() : peerageInfoListBeans;
    }

    /**
     * Kept as the same reference with no copy; the getter returns this list, or an empty one while
     * it is null.
     */
    public static void setPeerageInfoListBeans(List<PeerageInfoListBean> peerageInfoListBeans) {
        SystemModel.peerageInfoListBeans = peerageInfoListBeans;
    }
}
