/*
 * Turns the detail screen's button actions into requests. Delete joins the IDs into one request
 * and withdraw sends the first ID, each with the current user's ID, and both report back only when
 * their model's CallBack fires. Send makes no request here: it copies the letter into a
 * DraftSendRequest, opens the write screen with it and reports success straight away.
 */
package com.normevia.ui.letter.detail;

import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.bean.LetterInfoListBean;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteLetterRequest;
import com.normevia.request.DraftSendRequest;
import com.normevia.request.WithdrawLetterRequest;
import com.normevia.ui.letter.send.DeleteLetterModel;
import com.normevia.ui.letter.send.WithDrawLetterModel;
import com.normevia.ui.letter.write.wrap.WrapWriteActivity;

import java.util.List;

public class DetailPresenter implements DetailContract.Presenter {
    private DetailContract.View view;
    /**
     * Same values as DetailActivity's type codes; only TYPE_REC is compared here.
     */
    public static final int TYPE_DRA = 0;
    public static final int TYPE_SEND = 1;
    public static final int TYPE_BACK = 2;
    public static final int TYPE_REC = 3;

    DetailPresenter(DetailContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {
    }

    @Override
    public void deleteLetter(Context activity, List<String> ids, int type) {
        // A null or empty list returns with no callback, so the view gets neither success nor
        // failure.
        if (ids == null) {
            return;
        }
        if (ids.size() == 0) {
            return;
        }
        // Joins the IDs with commas and no spaces, so ["a","b","c"] becomes "a,b,c".
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < ids.size(); i++) {
            if (i != 0) {
                stringBuilder.append(",");
            }
            stringBuilder.append(ids.get(i));
        }
        DeleteLetterRequest deleteLetterRequest = new DeleteLetterRequest();
        deleteLetterRequest.setId(stringBuilder.toString());
        // For TYPE_REC the current user's ID goes into acceptId; every other type puts it into
        // memberId.
        if (type == TYPE_REC) {
            deleteLetterRequest.setAcceptId(UserModel.getUser().getId());
        } else {
            deleteLetterRequest.setMemberId(UserModel.getUser().getId());
        }
        new DeleteLetterModel(activity, deleteLetterRequest, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.deleteSuccess();
            }

            @Override
            public void onError(String msg) {
                view.deleteFail(msg);
            }
        });
    }

    @Override
    public void sendLetter(Context activity, List<String> ids, LetterInfoListBean.RowsBean bean) {
        // Copies the letter's fields one to one, including its own id and memberId, so the write
        // screen starts from this letter.
        DraftSendRequest draftSend = new DraftSendRequest();
        draftSend.setAcceptKey(bean.getAcceptKey());
        draftSend.setContent(bean.getContent());
        draftSend.setFlowerCount(bean.getFlowerCount());
        draftSend.setHideWords(bean.getHideWords());
        draftSend.setHideImage(bean.getHideImage());
        draftSend.setId(bean.getId());
        draftSend.setTitle(bean.getTitle());
        draftSend.setImageUrl(bean.getImageUrl());
        draftSend.setIsHide(bean.getIsHide());
        draftSend.setMemberId(bean.getMemberId());
        draftSend.setOpenPrice(bean.getOpenPrice());
        WrapWriteActivity.start(activity, draftSend);
        // Success here only means the write screen was opened; nothing has been sent yet.
        view.sendLetterSuccess();
    }

    @Override
    public void withdrawLetter(Context activity, List<String> ids) {
        WithdrawLetterRequest withdrawLetterRequest = new WithdrawLetterRequest();
        // Only the first ID is used, so the list must hold at least one, and memberId comes from
        // UserModel rather than from the letter.
        withdrawLetterRequest.setId(ids.get(0));
        withdrawLetterRequest.setMemberId(UserModel.getUser().getId());
        new WithDrawLetterModel(activity, withdrawLetterRequest, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean bean) {
                view.withdrawLetterSuccess();
            }

            @Override
            public void onError(String msg) {
                view.withdrawLetterFail(msg);
            }
        });
    }
}
