/*
 * Sends a letter for the writing screen: it first uploads any local pictures one at a time to OSS
 * storage, then submits the draft through SendLetterModel. sendLetter picks the path: a null or
 * empty picture list sends at once, while any other list shows a progress dialog and starts the
 * upload chain at index 0. Each upload step replaces its entry with a URL, and the last step sets
 * the draft's imageUrl to the comma-joined list before sending. Results go back to the view given
 * at construction, which also receives this presenter through setPresenter.
 */
package com.normevia.ui.letter.write.wd;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.oss.OssClient;
import com.normevia.request.DraftSendRequest;
import com.normevia.ui.letter.send.SendLetterModel;
import com.normevia.util.StringUtils;
import com.normevia.widget.ProgressDialogUtil;

import java.util.List;

/**
 * Description 写给ta presenter
 */

public class WrapWritePresenter implements WrapWriteContract.Presenter {
    private WrapWriteContract.View view;

    /**
     * Registers with the view right away, so the view holds its presenter once the constructor
     * returns.
     */
    WrapWritePresenter(WrapWriteContract.View view) {
        this.view = view;
        view.setPresenter(this);

    }

    @Override
    public void sendLetter(Activity activity, DraftSendRequest bean, List<String> picList) {
        if (picList != null && picList.size() != 0) {
            ProgressDialogUtil.getInstance().show(activity, "请稍候...");
            upLoadPic(activity, bean, picList, 0);
        } else {
            sendLetter(activity, bean);
        }
    }

    /**
     * Uploads one picture at a time by recursing on the index. Each success rewrites that entry in
     * place, and the last entry sets the letter's pictures to the list and triggers the send.
     * Entries already starting with "http" are not uploaded again.
     */
    private void upLoadPic(Activity activity, DraftSendRequest bean, List<String> imgs, int i) {
        String objectKey;
        String path = imgs.get(i);
        if (path.startsWith("http")) {
            imgs.set(i, path);
            if (i == imgs.size() - 1) {
                bean.setImageUrl(TextUtils.join(",", imgs));
                sendLetter(activity, bean);
            } else {
                upLoadPic(activity, bean, imgs, i + 1);
            }
            return;
        } else {
            // Each local path is stored under a random object key with a ".png" ending.
            objectKey = StringUtils.createRandom() + ".png";
        }
        OssClient.getInstance().upLoad(activity, path, objectKey, new OssClient.upLoadCallBack() {
            @Override
            public void onSuccess(PutObjectResult result) {
                OSSLog.logDebug("PutObject", "UploadSuccess");
                OSSLog.logDebug("ETag", result.getETag());
                OSSLog.logDebug("RequestId", result.getRequestId());
                // The stored URL is the base read from the normevia.ossUrl system property plus
                // the object key. For a two-entry list whose first entry is already a URL, index 0
                // passes through, and index 1 uploads and, being last, sends with both entries
                // joined by a comma.
                imgs.set(i, System.getProperty("normevia.ossUrl", "https://images.example/") + objectKey);
                if (i == imgs.size() - 1) {
                    bean.setImageUrl(TextUtils.join(",", imgs));
                    sendLetter(activity, bean);
                } else {
                    upLoadPic(activity, bean, imgs, i + 1);
                }
            }

            @Override
            public void onFail() {
                // A failed upload ends the chain: later entries are not attempted and no letter is
                // sent.
                view.sendLetterFail("上传图片失败");
            }
        });
    }

    /**
     * Submits the draft by constructing SendLetterModel and forwards its success or error to the
     * view.
     */
    private void sendLetter(Context activity, DraftSendRequest bean) {
        new SendLetterModel(activity, bean, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                //view不应该为空
                view.sendLetterSuccess();
            }

            @Override
            public void onError(String error) {
                view.sendLetterFail(error);
            }
        });


    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
