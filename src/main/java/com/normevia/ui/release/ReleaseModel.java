/*
 * Answers any request at once: request ignores its argument, builds a HomeBean holding one fixed
 * image address and hands it to the success callback, so the failure path is never taken.
 */
package com.normevia.ui.release;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class ReleaseModel extends BaseModel<HomeBean, HomeRequest> {
    ReleaseModel(HomeRequest request, CallBack<HomeBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(HomeRequest request) {
        HomeBean homeBean = new HomeBean();
        homeBean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(homeBean);
    }
}
