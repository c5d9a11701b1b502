/*
 * Serves a home bean filled locally with a fixed image address, with no network call.
 */
package com.normevia.ui.me.order.wrap;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class WrapModel extends BaseModel<HomeBean, HomeRequest> {

    WrapModel(HomeRequest homeRequest, CallBack<HomeBean> callBack) {
        super(homeRequest, callBack);
    }

    @Override
    public void request(HomeRequest homeRequest) {
        HomeBean mHomeBean = new HomeBean();
        mHomeBean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        // The callback fires synchronously inside request, before it returns.
        callBack.onSuccess(mHomeBean);
    }

}
