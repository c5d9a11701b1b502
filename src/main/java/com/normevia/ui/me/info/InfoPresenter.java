/*
 * Loads and saves a member profile for InfoContract.View. getUserInfo wraps FindMemberModel and
 * forwards its result to the view. setUserInfo first uploads a newly picked head image when the
 * bean is flagged, swaps the local path for the uploaded URL, and only then calls updateMember.
 * updateMember copies the bean into an UpdateMemberRequest, marks the profile finished when every
 * checked field has a value, and sends the request through UpdateMemberModel.
 */
package com.normevia.ui.me.info;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.FindMemberBean;
import com.normevia.http.UserModel;
import com.normevia.oss.OssClient;
import com.normevia.request.FindMemberRequest;
import com.normevia.request.UpdateMemberRequest;
import com.normevia.util.StringUtils;
import com.normevia.widget.ProgressDialogUtil;

public class InfoPresenter implements InfoContract.Presenter {

    private InfoContract.View view;

    /**
     * Registers itself with the view, so the view's presenter field is filled as soon as this
     * object is constructed.
     */
    InfoPresenter(InfoContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void getUserInfo(String userId) {
        new FindMemberModel(new FindMemberRequest(userId), new CallBack<FindMemberBean>() {
            @Override
            public void onSuccess(FindMemberBean result) {
                view.getUserInfoSuccess(result);
            }

            @Override
            public void onError(String msg) {
                view.getUserInfoFail(msg);
            }
        });
    }

    @Override
    public void setUserInfo(Activity activity, FindMemberBean findMemberBean) {
        // Only a changed head image is uploaded; otherwise the existing path is sent unchanged.
        if (findMemberBean.isChangeHead()) {
            ProgressDialogUtil.getInstance().show(activity, "请稍候...");
            // A random name with a .png suffix keys the object in storage, and the same name
            // builds the public URL after upload.
            String fileName = StringUtils.createRandom() + ".png";
            OssClient.getInstance().upLoad(activity, findMemberBean.getHeadImgUrlPath(), fileName, new OssClient.upLoadCallBack() {
                @Override
                public void onSuccess(PutObjectResult putObjectResult) {
                    OSSLog.logDebug("PutObject", "UploadSuccess");
                    OSSLog.logDebug("ETag", putObjectResult.getETag());
                    OSSLog.logDebug("RequestId", putObjectResult.getRequestId());
                    // The URL base comes from the normevia.ossUrl system property, with a built-in
                    // default, and the file name is appended; the bean then carries the remote URL
                    // into the update request.
                    findMemberBean.setHeadImgUrlPath(System.getProperty("normevia.ossUrl", "https://media-bucket.example/") + fileName);
                    updateMember(activity,findMemberBean);
                }

                @Override
                public void onFail() {
                    view.uploadHeadFail();
                }
            });
        } else {
            updateMember(activity, findMemberBean);
        }
    }

    private void updateMember(Context context,FindMemberBean findMemberBean) {
        UpdateMemberRequest request = new UpdateMemberRequest();
        request.setAreaId(findMemberBean.getAreaId());
        request.setCityId(findMemberBean.getCityId());
        request.setEducationId(findMemberBean.getEducationId());
        request.setHeadImgUrlPath(findMemberBean.getHeadImgUrlPath());
        request.setHeight(findMemberBean.getHeight());
        request.setId(findMemberBean.getId());
        request.setIncomeEnd(findMemberBean.getIncomeEnd());
        request.setIncomeStart(findMemberBean.getIncomeStart());
        request.setMarriage(findMemberBean.getMarriage());
        request.setNativePlace(findMemberBean.getNativePlace());
        request.setOccupation(findMemberBean.getOccupation());
        request.setProvinceId(findMemberBean.getProvinceId());
        request.setSex(findMemberBean.getSex());
        request.setAge(findMemberBean.getAge());
        request.setNickName(findMemberBean.getNickName());
        request.setBirthdayDate(findMemberBean.getBirthdayDate());
        // profile counts as complete once every required field is filled in
        if (findMemberBean.getHeadImgUrlPath() != null
                &&findMemberBean.getNickName() != null
                &&findMemberBean.getCityId() != null
                &&findMemberBean.getAge() != 0
                &&findMemberBean.getEducationId() != null
                &&findMemberBean.getHeight() != 0
                &&findMemberBean.getOccupation() != null
                &&findMemberBean.getIncomeEnd() != 0
                &&findMemberBean.getIncomeStart() != 0
                &&findMemberBean.getMarriage() != 0
                &&findMemberBean.getNativePlace() != null) {
            // Strings count as filled when non-null and numbers when non-zero, so an income start
            // of 0 leaves isFinish unset; areaId, provinceId and sex are not part of the check.
            request.setIsFinish(1);
        }
        new UpdateMemberModel(context,request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                // After the server accepts the change, the saved bean replaces the cached user
                // info.
                UserModel.setUserInfo(findMemberBean);
                view.setUserInfoSuccess();
            }

            @Override
            public void onError(String msg) {
                view.setUserInfoFail(msg);
            }
        });
    }

    @Override
    public void start(FragmentActivity activity) {

    }
}
