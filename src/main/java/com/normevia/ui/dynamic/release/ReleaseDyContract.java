/*
 * The contract between the post screen and its presenter. The view passes text and photo paths
 * through release, and the presenter reports the outcome through three view callbacks.
 */
package com.normevia.ui.dynamic.release;

import android.app.Activity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

import java.util.List;

public interface ReleaseDyContract {

    interface View extends BaseView<Presenter> {
        /**
         * 图片上传失败
         */
        void upLoadFail();

        /**
         * 动态发布成功
         */
        void releaseSuccess();

        /**
         * 动态发布失败
         * @param msg
         */
        void releaseFail(String msg);
    }

    interface Presenter extends BasePresenter {
        /**
         * 发布动态
         * @param activity
         * @param content  文字内容
         * @param picList  图片列表
         */
        void release(Activity activity, String content, List<String> picList);
    }
}
