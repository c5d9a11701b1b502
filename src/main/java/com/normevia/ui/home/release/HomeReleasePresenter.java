/*
 * Publishes a release by first uploading its images to OSS and then sending the request. release
 * checks the cover and puts it at the front of the picture list. upLoadPic then uploads the
 * entries one at a time, starting the next upload only from the success callback of the one
 * before. Each uploaded entry is replaced in that same list by its URL. After the last upload, the
 * first URL becomes the head image, the rest are joined with commas, and releaseInfoAddModel sends
 * the request. All results reach the view.
 */
package com.normevia.ui.home.release;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.google.gson.Gson;
import com.normevia.base.CallBack;
import com.normevia.bean.ReleaseInfoAddBean;
import com.normevia.http.HttpResult;
import com.normevia.oss.OssClient;
import com.normevia.request.ReleaseInfoAddRequest;
import com.normevia.util.StringUtils;
import com.normevia.util.Toast;
import com.normevia.widget.ProgressDialogUtil;

import java.util.List;

public class HomeReleasePresenter implements HomeReleaseContract.Presenter {
    private HomeReleaseContract.View view;

    /**
     * Registers itself with the view at once, so the view has its presenter as soon as this
     * constructor returns.
     */
    HomeReleasePresenter(HomeReleaseContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {
    }

    @Override
    public void release(Activity activity,ReleaseInfoAddRequest request, Object cover, List<Object> pic) {
        // A missing cover stops the release before anything is changed, shown or uploaded.
        if (cover == null) {
            Toast.show("请选择封面图片");
            return;
        }
        // An empty path string counts as no cover; any non-empty string or other object, such as a
        // Bitmap, is accepted.
        if (cover instanceof String && ((String) cover).isEmpty()) {
            Toast.show("请选择封面图片");
            return;
        }
        // Changes the caller's list in place: [a, b] becomes [cover, a, b]. The upload chain
        // relies on index 0 being the cover.
        pic.add(0, cover);
        ProgressDialogUtil.getInstance().show(activity, "请稍候...");
        // Only index 0 is started here; every later index starts from the previous success
        // callback, so uploads never overlap.
        upLoadPic(activity, request, pic, 0);
    }

    private void upLoadPic(Activity activity, ReleaseInfoAddRequest request, List<Object> imgs,int index) {
        // A new random key is made for each entry, and ".png" is added whether the source is a
        // path or a Bitmap.
        String objectKey = StringUtils.createRandom()+".png";
        // An entry that is neither a String nor a Bitmap matches no branch, so no upload starts
        // and neither view callback is called.
        if(imgs.get(index) instanceof String) {
            OssClient.getInstance()
                    .upLoad(activity, (String) imgs.get(index), objectKey, new OssClient.upLoadCallBack() {
                        @Override
                        public void onSuccess(PutObjectResult result) {
                            OSSLog.logDebug("PutObject", "UploadSuccess");
                            // The local entry becomes base URL plus key; the base comes from the
                            // system property, with a default. By the last index every entry is a
                            // String, so the cast below holds.
                            imgs.set(index, System.getProperty("normevia.ossUrl", "https://oss-bucket.example/") + objectKey);
                            // The size still includes the cover, so with cover plus two pictures
                            // the chain finishes at index 2.
                            if (index == imgs.size() - 1) {
                                request.setHeadUrl((String) imgs.get(0));
                                // Removing the cover leaves only the picture URLs for the joined
                                // list.
                                imgs.remove(0);
                                StringBuilder sb = new StringBuilder();
                                // Joins with commas and no trailing comma: [u1, u2] gives "u1,u2".
                                // With only a cover the image URL becomes the empty string.
                                if(imgs.size() != 0) {
                                    for (int i = 0; i < imgs.size(); i++) {
                                        if(i == imgs.size() - 1) {
                                            sb.append(imgs.get(i));
                                        } else {
                                            sb.append(imgs.get(i));
                                            sb.append(",");
                                        }
                                    }
                                }
                                request.setImageUrl(sb.toString());
                                releaseInfoAddModel(activity, request);
                            } else {
                                // Recursing from inside the callback is what keeps the uploads in
                                // order.
                                upLoadPic(activity, request, imgs, index+1);
                            }
                        }

                        @Override
                        public void onFail() {
                            // A failure ends the chain: later entries are not uploaded, and the
                            // list is left holding a mix of URLs and local entries.
                            view.upLoadFail();
                        }
                    });
        } else if(imgs.get(index) instanceof Bitmap) {
            OssClient.getInstance()
                    .upLoad(activity, (Bitmap) imgs.get(index), objectKey, new OssClient.upLoadCallBack() {
                        @Override
                        public void onSuccess(PutObjectResult result) {
                            OSSLog.logDebug("PutObject", "UploadSuccess");
                            imgs.set(index, System.getProperty("normevia.ossUrl", "https://oss-bucket.example/") + objectKey);
                            if (index == imgs.size() - 1) {
                                request.setHeadUrl((String) imgs.get(0));
                                imgs.remove(0);
                                StringBuilder sb = new StringBuilder();
                                if(imgs.size() != 0) {
                                    for (int i = 0; i < imgs.size(); i++) {
                                        if(i == imgs.size() - 1) {
                                            sb.append(imgs.get(i));
                                        } else {
                                            sb.append(imgs.get(i));
                                            sb.append(",");
                                        }
                                    }
                                }
                                request.setImageUrl(sb.toString());
                                releaseInfoAddModel(activity, request);
                            } else {
                                upLoadPic(activity, request, imgs, index+1);
                            }
                        }

                        @Override
                        public void onFail() {
                            view.upLoadFail();
                        }
                    });
        }
    }

    private void releaseInfoAddModel(Activity activity, ReleaseInfoAddRequest request) {
        // Writes the whole request as JSON to the log at error level.
        Log.e("releaseInfoAddModel" ,new Gson().toJson(request));
        // The model is created and not kept; its callback sends a success result to releaseSuccess
        // and an error message to releaseFail.
        new ReleaseInfoAddModel(activity, request, new CallBack<HttpResult<ReleaseInfoAddBean>>() {
            @Override
            public void onSuccess(HttpResult<ReleaseInfoAddBean> result) {
                view.releaseSuccess(result);
            }

            @Override
            public void onError(String message) {
                view.releaseFail(message);
            }
        });
    }
}
