/*
 * A model for the search screen that makes no network call. request builds a HomeBean holding a
 * fixed image URL and passes it straight to onSuccess on the calling thread.
 */
package com.normevia.ui.dynamic.search;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class SearchModel extends BaseModel<HomeBean, HomeRequest> {
    SearchModel(HomeRequest params, CallBack<HomeBean> callBack) {
        super(params, callBack);
    }

    @Override
    public void request(HomeRequest params) {
        HomeBean bean = new HomeBean();
        bean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(bean);
    }
}
