/*
 * Answers each request at once, on the calling thread, with a new HomeBean that carries a fixed
 * image URL, and it ignores the request's fields.
 */
package com.normevia.ui.home.advertisement;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class AdvertisementModel extends BaseModel<HomeBean, HomeRequest> {

    AdvertisementModel(HomeRequest request, CallBack<HomeBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(HomeRequest request) {
        HomeBean homeBean = new HomeBean();
        homeBean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(homeBean);
    }
}
