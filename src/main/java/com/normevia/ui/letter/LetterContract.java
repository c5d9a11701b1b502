/*
 * Pairs the letter screen's view, which receives the read-all result, with a presenter that starts
 * that call.
 */
package com.normevia.ui.letter;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;

public interface LetterContract {

    interface View extends BaseView<Presenter> {

        void readLetterSuccess();

        void readLetterFail(String error);


    }

    interface Presenter extends BasePresenter {
        void readLetter();
    }
}
