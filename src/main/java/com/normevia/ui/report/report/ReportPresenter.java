/*
 * Submits a report or appeal, uploading its photos first when there are any. Photos upload one at
 * a time, and each upload replaces its local path in the list with the remote URL. After the last
 * one, the URLs are joined into imageUrl and the request is sent through ReportModel. Outcomes go
 * back to the view, and a successful submission also posts DyRefreshEvent on EventBus.
 */
package com.normevia.ui.report.report;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevia.base.CallBack;
import com.normevia.bean.ReportInfoAddBean;
import com.normevia.event.DyRefreshEvent;
import com.normevia.oss.OssClient;
import com.normevia.request.ReportInfoAddRequest;
import com.normevia.util.StringUtils;
import com.normevia.widget.ProgressDialogUtil;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ReportPresenter implements ReportContract.Presenter{

    private ReportContract.View view;


    ReportPresenter(ReportContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void report(Activity activity, ReportInfoAddRequest request) {
        // With no photos, the request goes straight to submission; otherwise a progress dialog is
        // shown and uploading starts at index 0.
        List<String> imgs = request.getImageList();
        if (imgs == null || imgs.size() == 0) {
            report(activity, request, imgs);
        } else {
            ProgressDialogUtil.getInstance().show(activity, "请稍候...");
            upLoadPic(activity, request, imgs, 0);
        }
    }

    private void upLoadPic(Activity activity, ReportInfoAddRequest request,  List<String> imgs,int num) {
        // Each upload gets a random name with a .png suffix, and that name also ends its URL.
        final String name = StringUtils.createRandom()+".png";
        OssClient.getInstance().upLoad(activity, imgs.get(num), name, new OssClient.upLoadCallBack() {
            @Override
            public void onSuccess(PutObjectResult result) {
                OSSLog.logDebug("PutObject", "UploadSuccess");
                OSSLog.logDebug("ETag", result.getETag());
                OSSLog.logDebug("RequestId", result.getRequestId());
                // The URL prefix comes from the normevia.ossUrl system property, falling back to a
                // default.
                imgs.set(num, System.getProperty("normevia.ossUrl", "https://files.example/") + name);
                // The next upload starts only after this one succeeds, so list order is kept. For
                // example, with 3 photos, indices 0, 1 and 2 upload in turn and index 2 triggers
                // submission.
                if(num==imgs.size()-1){
                    ReportPresenter.this.report(activity, request, imgs);
                }else{
                    ReportPresenter.this.upLoadPic(activity, request, imgs, num + 1);
                }
            }

            @Override
            public void onFail() {
                // A failed upload ends the chain: no later photo is uploaded and the request is
                // not sent.
                view.upLoadFail();
            }
        });
    }

    private void report(Activity activity, ReportInfoAddRequest request,  List<String> imgs) {

        // Joins the URLs with commas, so [u1, u2] gives "u1,u2"; a null or empty list gives an
        // empty string.
        StringBuilder sb = new StringBuilder();
        if (imgs != null) {
            for (int i = 0; i < imgs.size(); i++) {
                if (i != 0) {
                    sb.append(",");
                }
                sb.append(imgs.get(i));
            }
        }

        request.setImageUrl(sb.toString());

        new ReportModel(activity, request, new CallBack<ReportInfoAddBean>() {
            @Override
            public void onSuccess(ReportInfoAddBean data) {
                view.reportSuccess();
                EventBus.getDefault().post(new DyRefreshEvent());
            }

            @Override
            public void onError(String msg) {
                view.reportFail(msg);
            }
        });
    }
}
