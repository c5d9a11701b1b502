/*
 * Answers every request locally, with no network call, by passing the callback a new home bean
 * that carries a fixed image address.
 */
package com.normevia.ui.letter;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class LetterModel extends BaseModel<HomeBean, HomeRequest> {
    LetterModel(HomeRequest request, CallBack<HomeBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(HomeRequest request) {
        HomeBean bean = new HomeBean();
        bean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(bean);
    }
}
