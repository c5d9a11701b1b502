package com.normevia.util;

import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.UserModel;
import com.normevia.request.FollowAddRequest;
import com.normevia.request.FollowDeleteRequest;
import com.normevia.ui.detail.AddFollowModel;
import com.normevia.ui.detail.DeleteFollowModel;

/**
 * Follow / unfollow button: a label "已关注" means the member is followed and a tap unfollows,
 * any other label ("+关注") follows. On success the label switches.
 */
public class AddFollowUtil {

    private static final String FOLLOWED = "已关注";
    private static final String NOT_FOLLOWED = "+关注";

    public static void addFollow(TextView view, String memberId) {
        toggle(view, memberId, followed -> view.setText(followed ? FOLLOWED : NOT_FOLLOWED));
    }

    /**
     * Like addFollow, also colouring the label (colorAccent followed, text_sec not), then tells
     * the callback whether the member is now followed.
     */
    public static void addFollowColor(TextView view, String memberId, FollowCallBack callBack) {
        toggle(view, memberId, followed -> {
            view.setText(followed ? FOLLOWED : NOT_FOLLOWED);
            view.setTextColor(view.getResources().getColor(followed ? R.color.colorAccent : R.color.text_sec));
            callBack.onFollow(followed);
        });
    }

    private static void toggle(TextView view, String memberId, FollowCallBack done) {
        String me = UserModel.getUser().getId();
        if (FOLLOWED.equals(view.getText().toString())) {
            FollowDeleteRequest request = new FollowDeleteRequest();
            request.setMemberId(memberId);
            request.setFollowId(me);
            new DeleteFollowModel(view.getContext(), request, result(done, false));
        } else {
            FollowAddRequest request = new FollowAddRequest();
            request.setMemberId(memberId);
            request.setFollowId(me);
            new AddFollowModel(view.getContext(), request, result(done, true));
        }
    }

    private static CallBack<BaseBean> result(FollowCallBack done, boolean followed) {
        return new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                done.onFollow(followed);
            }

            @Override
            public void onError(String msg) {
                Toast.show(msg);
            }
        };
    }

    /**
     * Receives whether the member is followed after the tap.
     */
    public interface FollowCallBack {
        void onFollow(boolean followed);
    }
}
