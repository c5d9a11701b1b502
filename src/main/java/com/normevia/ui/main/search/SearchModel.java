/*
 * Model that answers each request at once without network access: it passes a HomeBean holding a
 * fixed image URL string to the callback's onSuccess and ignores the request argument.
 */
package com.normevia.ui.main.search;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class SearchModel extends BaseModel<HomeBean, HomeRequest> {
    SearchModel(HomeRequest request, CallBack<HomeBean> callBack) {
        super(request, callBack);
    }

    @Override
    public void request(HomeRequest request) {
        final HomeBean homeBean = new HomeBean();
        homeBean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(homeBean);
    }
}
