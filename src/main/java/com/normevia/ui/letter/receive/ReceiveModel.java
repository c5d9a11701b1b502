/*
 * Answers a HomeRequest without any network call. It builds a HomeBean holding a fixed image URL
 * and passes it to onSuccess at once, ignoring the request's contents.
 */
package com.normevia.ui.letter.receive;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class ReceiveModel extends BaseModel<HomeBean, HomeRequest> {

    ReceiveModel(HomeRequest request, CallBack<HomeBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(HomeRequest request) {
        HomeBean bean = new HomeBean();
        bean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(bean);
    }
}
