package com.normevia.ui.me.order;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.ReadCountBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.AllReadMeOrderRequest;
import com.normevia.request.AllReadOrderRequest;
import com.normevia.request.ReadCountRequest;
import com.normevia.ui.main.MainModel;

import retrofit2.Call;

/**
 * The constructor registers itself with the view, so creating it is enough to wire the screen.
 */
public class OrderPresenter implements OrderContract.Presenter {

    private OrderContract.View view;

    OrderPresenter(OrderContract.View view) {
        this.view = view;
        this.view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void allReadOrder() {
        AllReadOrderRequest request = new AllReadOrderRequest();
        request.setRelationIdMemberId(UserModel.getUser().getId());
        new ReadOrderModel(request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean data) {
                view.allReadOrderSuccess();
            }

            @Override
            public void onError(String msg) {
                view.allReadOrderFail(msg);
            }
        });
        AllReadMeOrderRequest meOrderRequest = new AllReadMeOrderRequest();
        meOrderRequest.setMemberId(UserModel.getUser().getId());
        RetrofitClient.getInstance().allReadMeOrder(new HttpRequest<>(meOrderRequest), new OnHttpResultListener<HttpResult<BaseBean>>() {
            @Override
            public void onResponse(Call<HttpResult<BaseBean>> call, HttpResult<BaseBean> response) {

            }

            @Override
            public void onFailure(Call<HttpResult<BaseBean>> call, Throwable t) {

            }
        });
    }

    @Override
    public void getReadCount() {
        // Returns with no callback when there is no id, so the view gets neither success nor fail.
        if (UserModel.getUser().getId() == null || UserModel.getUser().getId().isEmpty()) {
            return;
        }
        ReadCountRequest request = new ReadCountRequest();
        request.setMemberId(UserModel.getUser().getId());
        new MainModel(request, new CallBack<ReadCountBean>() {
            @Override
            public void onSuccess(ReadCountBean data) {
                view.getReadCountSuccess(data);
            }

            @Override
            public void onError(String msg) {
                view.getReadCountFail(msg);
            }
        });
    }
}
