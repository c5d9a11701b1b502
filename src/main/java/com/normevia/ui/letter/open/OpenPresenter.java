/*
 * Builds an unlock request from a letter id and the reader's ID, passes it with a callback to
 * OpenModel, and forwards success, or the error message, to the view.
 */
package com.normevia.ui.letter.open;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.request.OpenLetterRequest;

/**
 * Presenter of the unlock screen: sends one openLetter request and reports its outcome.
 */
public class OpenPresenter implements OpenContract.Presenter {

    private OpenContract.View view;

    /**
     * Registers itself with the view, so the view holds its presenter as soon as this is
     * constructed.
     */
    OpenPresenter(OpenContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void open(Context context, String id, String onlyId) {
        OpenLetterRequest request = new OpenLetterRequest();
        request.setId(id);
        request.setOnlyId(onlyId);
        new OpenModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean response) {
                view.openSuccess();
            }

            @Override
            public void onError(String msg) {
                view.openFail(msg);
            }
        });
    }
}
