/*
 * Posts an entry that may include photos. Photos are uploaded to OSS one at a time in list order,
 * and each local path in the list is replaced by its remote URL. After the last upload, the post
 * request is built from the comma-joined URLs, the text, the user id, the city code and the
 * coordinates. A text-only post skips uploading and goes straight to the request. Each outcome is
 * reported to the view.
 */
package com.normevia.ui.dynamic.release;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevia.base.CallBack;
import com.normevia.bean.DynamicInfoAddBean;
import com.normevia.http.UserModel;
import com.normevia.location.Location;
import com.normevia.oss.OssClient;
import com.normevia.request.DynamicInfoAddRequest;
import com.normevia.util.StringUtils;
import com.normevia.widget.ProgressDialogUtil;

import java.util.List;

public class ReleaseDyPresenter implements ReleaseDyContract.Presenter {

    private ReleaseDyContract.View view;

    /**
     * Registers itself with the view, so creating this object is enough to wire the two together.
     */
    ReleaseDyPresenter(ReleaseDyContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void release(Activity activity, String text, List<String> picList) {
        // When there is neither text nor photos, it returns silently and the view shows no
        // message.
        if ((text == null || text.isEmpty()) && (picList == null || picList.size() == 0)) {
            return;
        }
        // With no photos, the request is sent at once and no progress dialog is shown.
        if (picList == null || picList.size() == 0) {
            addDynamicInfo(activity, text, picList);
        } else {
            ProgressDialogUtil.getInstance().show(activity, "请稍候...");
            // The chain starts at index 0. Each later upload starts from the previous upload's
            // success callback, so uploads never overlap.
            upLoadPic(activity, text, picList, 0);
        }
    }

    private void upLoadPic(Activity activity, String text, final List<String> picList, final int index) {
        // Each object gets a random name with a .png suffix, whatever the source file format.
        final String objectKey = StringUtils.createRandom() + ".png";
        OssClient.getInstance().upLoad(activity, picList.get(index), objectKey, new OssClient.upLoadCallBack() {
            @Override
            public void onSuccess(PutObjectResult putObjectResult) {
                OSSLog.logDebug("PutObject", "UploadSuccess");
                OSSLog.logDebug("ETag", putObjectResult.getETag());
                OSSLog.logDebug("RequestId", putObjectResult.getRequestId());
                // The path at index is overwritten in the caller's list. The base URL comes from
                // the normevia.ossUrl system property, or a built-in default if it is unset.
                // addDynamicInfo later joins these replaced entries.
                picList.set(index, System.getProperty("normevia.ossUrl", "https://oss-bucket.example/") + objectKey);
                // For three photos, indices 0, 1 and 2 upload in turn, and the post is sent only
                // after index 2 succeeds.
                if (index == picList.size() - 1) {
                    addDynamicInfo(activity, text, picList);
                } else {
                    upLoadPic(activity, text, picList, index + 1);
                }
            }

            @Override
            public void onFail() {
                // A failed upload ends the chain: later photos are not uploaded and no post
                // request is sent.
                view.upLoadFail();
            }
        });
    }

    private void addDynamicInfo(Activity activity, String text, List<String> picList) {
        DynamicInfoAddRequest request = new DynamicInfoAddRequest();
        request.setContent(text);
        // The URLs are joined with commas and no trailing separator, so [u1, u2] becomes "u1,u2".
        // A null list gives an empty string.
        StringBuilder urls = new StringBuilder();
        if (picList != null) {
            for (int i = 0; i < picList.size(); i++) {
                if (i == 0) {
                    urls.append(picList.get(i));
                } else {
                    urls.append(",").append(picList.get(i));
                }
            }
        }
        request.setImageUrl(urls.toString());
        // The user id and location are read at send time, after all uploads have finished.
        request.setMemberId(UserModel.getUser().getId());
        request.setCityId(Location.getInstance().getCityCode());
        request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
        request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
        // The model's outcome is mapped one to one: onSuccess calls releaseSuccess and onError
        // calls releaseFail.
        new ReleaseDyModel(activity,request,new CallBack<DynamicInfoAddBean>() {
            @Override
            public void onSuccess(DynamicInfoAddBean dyAddBean) {
                view.releaseSuccess();
            }

            @Override
            public void onError(String msg) {
                view.releaseFail(msg);
            }
        });
    }
}
