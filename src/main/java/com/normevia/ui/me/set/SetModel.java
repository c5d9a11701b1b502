/*
 * Model that makes no network call: request ignores its argument and builds a HomeBean holding a
 * fixed image URL. It hands that bean straight to onSuccess on the calling thread.
 */
package com.normevia.ui.me.set;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class SetModel extends BaseModel<HomeBean,HomeRequest> {


    SetModel(HomeRequest homeRequest, CallBack<HomeBean> homeBeanCallBack) {
        super(homeRequest, homeBeanCallBack);
    }

    @Override
    public void request(HomeRequest homeRequest)  {
        HomeBean homeBean = new HomeBean();
        homeBean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
        callBack.onSuccess(homeBean);
    }
}
