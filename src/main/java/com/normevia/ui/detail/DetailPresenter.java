/*
 * Drives the detail screen: each action builds a request bean, constructs the matching model with
 * an anonymous CallBack, and relays the result to the view. The detail type is set from outside,
 * stored without checks, and passed back unchanged with each successful load. Nothing here calls a
 * model's request method; constructing the model is the only step each action takes.
 */
package com.normevia.ui.detail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.FindShareRewardBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.UpdateReleaseStatusBean;
import com.normevia.http.UserModel;
import com.normevia.location.Location;
import com.normevia.request.FindShareRewardRequest;
import com.normevia.request.ReleaseInfoDetailRequest;
import com.normevia.request.UpdateReleaseStatusRequest;

public class DetailPresenter implements DetailContract.Presenter {

    private DetailContract.View view;
    private int detailType;

    /**
     * Registers itself on the view during construction, so the view can reach the presenter as
     * soon as this object exists.
     */
    DetailPresenter(DetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity fragmentActivity) {
    }

    @Override
    public void setDetailType(int detailType) {
        this.detailType = detailType;
    }

    @Override
    public int getDetailType() {
        return detailType;
    }

    @Override
    public void loadDetail(Context context, String id) {
        ReleaseInfoDetailRequest request = new ReleaseInfoDetailRequest();
        request.setId(id);
        // The member id comes from the logged-in user here, whereas updateStatus takes memberId
        // from its caller.
        request.setMemberId(UserModel.getUser().getId());
        request.setIsRelease(1);
        // Coordinates are sent as decimal text; for example, a longitude of 116.4 becomes "116.4".
        request.setLng(Location.getInstance().getLocation().getLongitude() + "");
        request.setLat(Location.getInstance().getLocation().getLatitude() + "");
        new DetailModel(context, request, new CallBack<ReleaseInfoDetailBean>() {
            @Override
            public void onSuccess(ReleaseInfoDetailBean data) {
                view.loadSuccess(data, detailType);
            }

            @Override
            public void onError(String errorMsg) {
                view.loadFail(errorMsg);
            }
        });
    }

    @Override
    public void findShareReward(Context context, String id) {
        FindShareRewardRequest request = new FindShareRewardRequest();
        request.setId(id);
        new FindSharedRewardModel(context, request, new CallBack<FindShareRewardBean>() {
            @Override
            public void onSuccess(FindShareRewardBean data) {
                // data is never null here, because FindSharedRewardModel routes a null payload to
                // onError instead.
                view.findSharedRewardSuccess(data.getResult());
            }

            @Override
            public void onError(String errorMsg) {
                view.findSharedRewardFail(errorMsg);
            }
        });
    }

    @Override
    public void updateStatus(Context context, String id, final int status, String memberId) {
        UpdateReleaseStatusRequest request = new UpdateReleaseStatusRequest();
        request.setId(id);
        request.setMemberId(memberId);
        request.setStatus(status);
        new UpdateModel(context, request, new CallBack<UpdateReleaseStatusBean>() {
            @Override
            public void onSuccess(UpdateReleaseStatusBean data) {
                // Reports true only for status 1: status 1 gives statusUpdateSuccess(true), and
                // status 0 gives statusUpdateSuccess(false).
                view.statusUpdateSuccess(status == 1);
            }

            @Override
            public void onError(String errorMsg) {
                // The failure flag is the inverse: status 1 gives statusUpdateFail(msg, false),
                // and any other status gives true.
                view.statusUpdateFail(errorMsg, status != 1);
            }
        });
    }

}
