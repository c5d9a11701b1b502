/*
 * Turns an invite record request plus an optional list of local image paths into one submission.
 * With images, it uploads them one by one to object storage and rewrites each list entry to its
 * remote URL. It then joins the entries with commas into the request's image URL and submits.
 * Without images, it submits at once. A member lookup by sex runs separately, and each outcome
 * reaches the view through its success or fail callbacks.
 */
package com.normevia.ui.me.order.invite;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.oss.OssClient;
import com.normevia.request.FindMemberRequest;
import com.normevia.request.RecordAddRequest;
import com.normevia.ui.me.info.FindMemberModel;
import com.normevia.util.StringUtils;
import com.normevia.widget.ProgressDialogUtil;

import java.util.List;

public class InvitePresenter implements InviteContract.Presenter{

    private InviteContract.View view;

    /**
     * Registers itself with the view right away, so the view can call back into it as soon as it
     * is built.
     */
    InvitePresenter(InviteContract.View inviteView) {
        this.view = inviteView;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void invite(Activity activity, RecordAddRequest request,final List<String> imgs) {
        // A null or empty list submits with a null image URL. Otherwise the upload chain starts at
        // index 0, which is valid here because the list is known to be non-empty.
        if (imgs == null || imgs.size() == 0){
            request.setImageUrl(null);
            inviteAdd(activity,request);
        }else{
            ProgressDialogUtil.getInstance().show(activity,"请稍候...");
            upLoadPic(activity,imgs,0,request);
        }
    }

    @Override
    public void findMember(String sex) {
        FindMemberRequest findMemberRequest = new FindMemberRequest(sex);
        FindMemberModel findMemberModel = new FindMemberModel(findMemberRequest, new CallBack<FindMemberBean>() {
            @Override
            public void onSuccess(FindMemberBean data) {
                view.findMemberSuccess(data);
            }

            @Override
            public void onError(String message) {
               view.findMemberFail(message);
            }
        });
    }

    // Uploads the images one after another, replacing each local path with its remote URL,
    // and submits the request once the last one is done.
    private void upLoadPic(final Activity activity, final List<String> imgs, final int index, final RecordAddRequest request){
        // Each upload gets a fresh random key that always ends in .png, whatever the source file
        // is.
        final String objectKey = StringUtils.createRandom()+".png";
        OssClient.getInstance().upLoad(activity, imgs.get(index), objectKey, new OssClient.upLoadCallBack() {
            @Override
            public void onSuccess(PutObjectResult result) {
                OSSLog.logDebug("PutObject", "UploadSuccess");
                // No result: the path is already the URL of an earlier upload and is kept.
                if (result != null) {
                    OSSLog.logDebug("ETag", result.getETag());
                    OSSLog.logDebug("RequestId", result.getRequestId());
                    // Writes the remote URL into the caller's own list in place. The base address
                    // comes from the normevia.ossUrl system property, with a built-in default.
                    imgs.set(index,System.getProperty("normevia.ossUrl", "https://oss-bucket.example/")+objectKey);
                }
                // Each upload starts the next one only from its success callback, so uploads never
                // overlap. Example: paths a and b get keys k0 and k1, and the image URL becomes
                // base+k0,base+k1.
                if (index == imgs.size()-1){
                    StringBuilder stringBuilder = new StringBuilder();
                    for (int i = 0; i < imgs.size(); i++) {
                        if (i != 0){
                            stringBuilder.append(",");
                        }
                        stringBuilder.append(imgs.get(i));
                    }
                    request.setImageUrl(stringBuilder.toString());
                    inviteAdd(activity,request);
                }else {
                    upLoadPic(activity,imgs,index+1,request);
                }
            }

            @Override
            public void onFail() {
                // A failed upload ends the chain: later images are not uploaded and the request is
                // never submitted.
                view.inviteFail("图片上传失败");
            }
        });
    }

    /**
     * Sends the finished request and passes the server's message to the view when it fails.
     */
    private void inviteAdd(Context context, RecordAddRequest request){
        InviteModel inviteModel = new InviteModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.inviteSuccess();
            }

            @Override
            public void onError(String message) {
                view.inviteFail(message);
            }
        });
    }
}
