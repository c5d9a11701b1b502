/*
 * Bridges GetActivity and GetModel: get creates a model with the caller's request and maps its
 * success or error onto the view's getSuccess or getFail. start does nothing.
 */
package com.normevia.ui.me.change.get;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.request.InsertOrderRequest;

public class GetPresenter implements GetContract.Presenter {
    private GetContract.View view;
    /**
     * Registering with the view here is what gives the activity its presenter field.
     */
    GetPresenter (GetContract.View view){
        this.view = view;
        view.setPresenter(this);
    }
    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void get(Context context, InsertOrderRequest request) {
        new GetModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.getSuccess();
            }

            @Override
            public void onError(String message) {
                view.getFail(message);
            }
        });
    }
}
