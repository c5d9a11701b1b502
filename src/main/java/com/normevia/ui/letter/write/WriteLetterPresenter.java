/*
 * Sends a letter or saves it as a draft, first uploading any attached images one by one to object
 * storage and swapping each local path for its remote URL. Both send and draft branch on whether
 * images exist. With images, they show a progress dialog and start the upload chain at index 0,
 * which submits the request only after the last upload succeeds; without images, they submit at
 * once. Submission joins the image list into one comma-separated imageUrl and routes the model's
 * result to the view.
 */
package com.normevia.ui.letter.write;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.oss.OssClient;
import com.normevia.request.InfoDraftRequest;
import com.normevia.request.LetterInfoAddRequest;
import com.normevia.util.StringUtils;
import com.normevia.widget.ProgressDialogUtil;

import java.util.List;

/**
 * 发邮件Presenter
 */

public class WriteLetterPresenter implements WriteLetterContract.Presenter {

    private WriteLetterContract.View view;

    WriteLetterPresenter(WriteLetterContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void send(Activity activity, LetterInfoAddRequest request, List<String> imgPaths) {
        if (imgPaths != null && imgPaths.size() != 0) {
            ProgressDialogUtil.getInstance().show(activity, "请稍候...");
            // Type 1 marks the send path, so the draft request slot is null.
            upLoadPic(activity, request, null, imgPaths, 0, 1);
        } else {
            letterInfoAdd(activity, request, imgPaths);
        }
    }

    @Override
    public void draft(Activity activity, InfoDraftRequest request, List<String> imgPaths) {
        if (imgPaths != null && imgPaths.size() != 0) {
            ProgressDialogUtil.getInstance().show(activity, "请稍候...");
            // Type 2 marks the draft path, so the send request slot is null.
            upLoadPic(activity, null, request, imgPaths, 0, 2);
        } else {
            letterInfoDraft(activity, request, imgPaths);
        }
    }

    // Uploads the images one after another, replacing each local path with its remote URL;
    // type 1 sends the letter afterwards, type 2 saves it as a draft.
    private void upLoadPic(Activity activity, LetterInfoAddRequest request1, InfoDraftRequest request2, List<String> imgPaths, int index, int type) {
        // A random name plus ".png" becomes the storage key and, after upload, the tail of the
        // stored URL.
        String ossKey = StringUtils.createRandom() + ".png";
        OssClient.getInstance().upLoad(activity, imgPaths.get(index), ossKey, new OssClient.upLoadCallBack() {
            @Override
            public void onSuccess(PutObjectResult putObjectResult) {
                OSSLog.logDebug("PutObject", "UploadSuccess");
                OSSLog.logDebug("ETag", putObjectResult.getETag());
                OSSLog.logDebug("RequestId", putObjectResult.getRequestId());
                // The caller's list is changed in place, so once the chain ends it holds remote
                // URLs instead of local paths; the base URL comes from a system property with a
                // built-in default.
                imgPaths.set(index, System.getProperty("normevia.ossUrl", "https://letters-bucket.example/") + ossKey);
                // For three images, uploads run for index 0, 1 and 2 in turn, and the letter is
                // submitted only after index 2 succeeds.
                if (index == imgPaths.size() - 1) {
                    if (type == 1) {
                        letterInfoAdd(activity, request1, imgPaths);
                    } else if (type == 2) {
                        letterInfoDraft(activity, request2, imgPaths);
                    }
                } else {
                    upLoadPic(activity, request1, request2, imgPaths, index + 1, type);
                }
            }

            @Override
            public void onFail() {
                // A failure ends the chain: later images are not uploaded and nothing is
                // submitted, while entries already replaced keep their URLs.
                view.upLoadFail();
            }
        });
    }

    private void letterInfoAdd(Activity activity, LetterInfoAddRequest request, List<String> imgPaths) {
        StringBuilder builder = new StringBuilder();
        // A null or empty list yields an empty imageUrl; two URLs u1 and u2 yield "u1,u2".
        if (imgPaths != null) {
            for (int j = 0; j < imgPaths.size(); j++) {
                if (j != 0) {
                    builder.append(",");
                }
                builder.append(imgPaths.get(j));
            }
        }
        request.setImageUrl(builder.toString());
         new LetterInfoAddModel(activity, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                view.sendSuccess();
            }

            @Override
            public void onError(String msg) {
                view.sendFail(msg);
            }
        });

    }

    /**
     * Joins the images the same way as letterInfoAdd, but the result goes to the draft model and
     * the draft callbacks.
     */
    private void letterInfoDraft(Activity activity, InfoDraftRequest request2, List<String> imgPaths) {
        StringBuilder builder = new StringBuilder();
        if (imgPaths != null) {
            for (int j = 0; j < imgPaths.size(); j++) {
                if (j != 0) {
                    builder.append(",");
                }
                builder.append(imgPaths.get(j));
            }
        }
        request2.setImageUrl(builder.toString());
        new LetterInfoDraftModel(activity, request2, new CallBack<BaseBean>() {

            @Override
            public void onSuccess(BaseBean response) {
                view.draftSuccess();
            }

            @Override
            public void onError(String msg) {
                view.draftFail(msg);
            }
        });
    }
}
