/*
 * Defines the view–presenter pair for the gift screen. Each Presenter command ends by calling one
 * View success or fail method. Paging is split into refresh, which replaces the list, and
 * load-more, which appends to it, with noMoreData ending paging.
 */
package com.normevia.ui.me.gift;

import android.content.Context;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.SendFlowerListBean;
import com.normevia.request.SendFlowerAddRequest;

import java.util.List;

public interface GiftContract {
	interface View extends BaseView<Presenter> {
		void onSendSuccess();
		
		void onSendFail(String msg);
		
		void loadMoreSuccess(List<SendFlowerListBean.RowsBean> one);
		
		void refreshSuccess(List<SendFlowerListBean.RowsBean> one);
		
		void loadMoreError(String msg);
		
		void refreshError(String msg);
		
		void findMemberAccountSuccess(FindMemberAccountBean one);
		
		void findMemberAccountFail(String msg);
		
		void deleteSuccess();
		
		void deleteFail(String msg);
		
		void noMoreData();
	}
	
	interface Presenter extends BasePresenter {
		/**
		 * The Context is passed through for the request's own use, and the outcome arrives through
		 * onSendSuccess or onSendFail.
		 */
		void send(Context context, SendFlowerAddRequest request);
		
		void loadMoreData();
		
		void refreshData();
		
		void findMemberAccount();
		
		/**
		 * The id identifies one history row, and the outcome arrives through deleteSuccess or
		 * deleteFail.
		 */
		void delete(Context context, String id);
	}
}
