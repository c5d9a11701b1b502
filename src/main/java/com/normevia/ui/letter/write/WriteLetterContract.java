/*
 * Links the write screen to its presenter. The presenter sends or drafts a letter with optional
 * local image paths, and the view hears back through success, failure or upload-failure callbacks.
 */
package com.normevia.ui.letter.write;

import android.app.Activity;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.request.InfoDraftRequest;
import com.normevia.request.LetterInfoAddRequest;

import java.util.List;

public interface WriteLetterContract {
    interface View extends BaseView<Presenter>{
        void sendSuccess();

        void sendFail(String message);

        void draftSuccess();

        void draftFail(String message);

        void upLoadFail();
    }
    interface Presenter extends BasePresenter{
        void send(Activity activity, LetterInfoAddRequest request, List<String> imgPaths);

        void draft(Activity activity, InfoDraftRequest request, List<String> imgPaths);
    }
}
