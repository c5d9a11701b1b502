/*
 * Fetches the list of report and appeal items from the server and keeps it in a static list that
 * forms read through getBeans. getInstance builds a model whose callback stores the list on
 * success. On any failure it retries after five seconds through the latest instance, and keeps
 * doing so until a load succeeds.
 */
package com.normevia.ui.report.report;

import android.os.Handler;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.ReportTypeListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.request.ReportTypeListRequest;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class ReportListModel extends BaseModel<List<ReportTypeListBean>, ReportTypeListRequest> {

    private static volatile ReportListModel instance = null;
    /**
     * Empty until a load succeeds; each successful result replaces the list rather than merging
     * into it.
     */
    private static List<ReportTypeListBean> beans = new ArrayList<>();


    /**
     * Creates and stores a new model on every call, under the class lock.
     */
    public static ReportListModel getInstance() {
        synchronized (ReportListModel.class) {
            instance = new ReportListModel(new ReportTypeListRequest());
        }

        return instance;
    }

    private ReportListModel(ReportTypeListRequest request) {
        super(request, new CallBack<List<ReportTypeListBean>>() {
            @Override
            public void onSuccess(List<ReportTypeListBean> data) {
                beans = data;
            }

            @Override
            public void onError(String msg) {
                // The no-argument Handler binds to the Looper of the thread reporting the error,
                // so the retry runs on that thread after 5000 ms.
                Handler mHandler = new Handler();
                mHandler.postDelayed(() -> {
                    //重新加载
                    instance.request(new ReportTypeListRequest());
                }, 5000);
            }
        });
    }

    @Override
    public void request(ReportTypeListRequest request) {
        RetrofitClient.getInstance().reportTypeList(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<List<ReportTypeListBean>>>() {
            @Override
            public void onResponse(Call<HttpResult<List<ReportTypeListBean>>> call, HttpResult<List<ReportTypeListBean>> result) {
                if (result.isSuccessful()) {
                    callBack.onSuccess(result.getData());
                } else {
                    callBack.onError(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<HttpResult<List<ReportTypeListBean>>> call, Throwable e) {
                callBack.onError("网络错误");
            }
        });
    }

    /**
     * Returns the shared list itself, so callers see whatever the last successful load stored.
     */
    public static List<ReportTypeListBean> getBeans() {
        return beans;
    }
}
