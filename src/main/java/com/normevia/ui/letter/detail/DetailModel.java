/*
 * Answers any request with a HomeBean holding one fixed image URL, passed straight to the callback
 * on the calling thread; the HomeRequest argument is not read.
 */
package com.normevia.ui.letter.detail;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class DetailModel extends BaseModel<HomeBean, HomeRequest> {

    DetailModel(HomeRequest request, CallBack<HomeBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(HomeRequest homeRequest) {
        HomeBean homeBean = new HomeBean();
        homeBean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(homeBean);
    }
}
