/*
 * Defines how the release screen and its presenter talk: the view asks for a release with a
 * request, a cover and a picture list, and hears back through one success callback and two failure
 * callbacks.
 */
package com.normevia.ui.home.release;

import android.app.Activity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.ReleaseInfoAddBean;
import com.normevia.http.HttpResult;
import com.normevia.request.ReleaseInfoAddRequest;

import java.util.List;

public interface HomeReleaseContract {

    interface View extends BaseView<Presenter> {
        void releaseSuccess(HttpResult<ReleaseInfoAddBean> result);

        void releaseFail(String value);
        void upLoadFail();
    }

    interface Presenter extends BasePresenter {
        void release(Activity activity,ReleaseInfoAddRequest request,Object cover, List<Object> pic);
    }
}
