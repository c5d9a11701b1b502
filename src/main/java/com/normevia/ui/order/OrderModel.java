/*
 * Answers any request at once: request ignores its argument, builds a HomeBean holding one fixed
 * image address and passes it straight to the success callback, so no failure is ever reported.
 */
package com.normevia.ui.order;

import com.normevia.base.BaseModel;
import com.normevia.base.CallBack;
import com.normevia.bean.HomeBean;
import com.normevia.request.HomeRequest;

public class OrderModel extends BaseModel<HomeBean, HomeRequest> {
	OrderModel(HomeRequest request, CallBack<HomeBean> callBack) {
		super(request, callBack);
	}

	@Override
	public void request(HomeRequest request) {
		HomeBean homeBean = new HomeBean();
		homeBean.setUrl("https://ps.ssl.qhimg.com/dm/196_123_/t01b52b836a87c8c53d.jpg");
		callBack.onSuccess(homeBean);
	}
}
