/*
 * Answers every request with a new HomeBean holding one fixed image URL and ignores the request
 * argument.
 */
package com.normevia.ui.me.look;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class LookModel extends BaseModel<HomeBean, HomeRequest> {

    LookModel(HomeRequest request, CallBack<HomeBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(HomeRequest request) {
        // returns a fixed image url instead of performing a real request
        HomeBean bean = new HomeBean();
        bean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        // The callback runs synchronously on the caller's thread before request returns.
        callBack.onSuccess(bean);
    }
}
