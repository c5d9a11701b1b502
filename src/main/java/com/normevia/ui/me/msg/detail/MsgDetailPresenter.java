/*
 * Connects the detail screen to its two models. getDetail and delete each build a request from the
 * message id, create a new model with the caller's context, and route success or failure to the
 * matching view method. It keeps no state besides the view, and start does nothing.
 */
package com.normevia.ui.me.msg.detail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.MessageReadBean;
import com.normevia.request.DeleteMessageRequest;
import com.normevia.request.MessageReadRequest;

public class MsgDetailPresenter implements MsgDetailContract.Presenter {

    private MsgDetailContract.View view;

    /**
     * Registers with the view here, which is how MsgDetailActivity's initPresenter ends up with
     * its presenter.
     */
    MsgDetailPresenter(MsgDetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void getDetail(Context context, String id) {
        MessageReadRequest request = new MessageReadRequest();
        request.setId(id);
        new MsgDetailModel(context, request, new CallBack<MessageReadBean>() {
            @Override
            public void onSuccess(MessageReadBean data) {
                view.getDetailSuccess(data);
            }

            @Override
            public void onError(String str) {
                view.getDetailFail(str);
            }
        });
    }

    @Override
    public void delete(AppCompatActivity context, String id) {
        DeleteMessageRequest request = new DeleteMessageRequest();
        request.setId(id);
        // Success passes no data on to the view; MsgDetailActivity reacts by closing itself.
        new MsgDeleteModel(context, request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.deleteSuccess();
            }

            @Override
            public void onError(String str) {
                view.deleteFail(str);
            }
        });
    }
}
