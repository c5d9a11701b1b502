/*
 * Links the letter screen to the read-all call. The constructor registers itself with the view.
 * readLetter builds a request with the current user's id as accept id and hands it to a
 * ReadLetterModel. That model's callback forwards success, or the error text, back to the view.
 */
package com.normevia.ui.letter;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.BaseBean;
import com.normevia.http.UserModel;
import com.normevia.request.AllReadLetterRequest;

public class LetterPresenter implements LetterContract.Presenter {
    private LetterContract.View view;


    LetterPresenter(LetterContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    @Override
    public void start(FragmentActivity activity) {

    }

    @Override
    public void readLetter() {
        AllReadLetterRequest request = new AllReadLetterRequest();
        request.setAcceptId(UserModel.getUser().getId());
        new ReadLetterModel(request, new CallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean result) {
                view.readLetterSuccess();
            }

            @Override
            public void onError(String error) {
                view.readLetterFail(error);
            }
        });
    }
}
