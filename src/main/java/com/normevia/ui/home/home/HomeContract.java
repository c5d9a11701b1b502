/*
 * Defines the two-way contract for a paged friend-row list: the presenter loads the first or next
 * page and holds the list types, and the view receives rows, errors and the end-of-data signal.
 */
package com.normevia.ui.home.home;

import com.normevia.base.BasePresenter;
import com.normevia.base.BaseView;
import com.normevia.bean.FindFriendsListBean;

import java.util.List;

public interface HomeContract {

	interface View extends BaseView<Presenter> {

		void loadMoreSuccess(List<FindFriendsListBean.RowsBean> header);

		void refreshSuccess(List<FindFriendsListBean.RowsBean> header);

		void loadMoreError(String msg);

		void refreshError(String msg);

		void noMoreData();
	}

	interface Presenter extends BasePresenter {

		void loadMoreHomeData();

		void refreshHomeData();

		void setHomeType(int type);

		void setMainType(int type);

		int getHomeType();
	}
}
