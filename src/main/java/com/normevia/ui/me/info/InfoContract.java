/*
 * Pairs the profile screen with its presenter. The view calls getUserInfo and setUserInfo, and the
 * presenter answers through one success or failure method per call, plus uploadHeadFail when the
 * head image upload fails before saving.
 */
package com.normevia.ui.me.info;

import android.app.Activity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMemberBean;

public interface InfoContract {

    interface View extends BaseView<InfoContract.Presenter>{
        void getUserInfoSuccess(FindMemberBean findMemberBean);
        void getUserInfoFail(String msg);
        void setUserInfoSuccess();
        void setUserInfoFail(String msg);

        void uploadHeadFail();
    }
    interface Presenter extends BasePresenter{
        void getUserInfo(String userId);
        void setUserInfo(Activity activity, FindMemberBean findMemberBean);
    }
}
