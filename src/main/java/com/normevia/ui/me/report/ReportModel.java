/*
 * Answers every request locally: request ignores its argument and calls onSuccess at once on the
 * calling thread with a HomeBean holding a fixed image URL, so nothing goes over the network.
 */
package com.normevia.ui.me.report;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class ReportModel extends BaseModel<HomeBean, HomeRequest> {

    ReportModel(HomeRequest request, CallBack<HomeBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(HomeRequest request) {
        HomeBean bean = new HomeBean();
        bean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(bean);
    }
}
