/*
 * Builds paged friend-list requests from the device location, the stored home and main types and
 * the global search flags. It runs them through HomeModel and passes rows or errors to the view.
 * Refresh resets the page to 1 and load-more advances it. Both then compare the reply's total with
 * the page number times the page size of 10 to decide whether to signal no more data.
 */
package com.normevia.ui.home.home;

import android.support.v4.app.FragmentActivity;

import com.normevia.base.CallBack;
import com.normevia.bean.FindFriendsListBean;
import com.normevia.location.Location;
import com.normevia.request.FindFriendsListRequest;
import com.normevia.ui.main.MainFragment;

public class HomePresenter implements HomeContract.Presenter {

	private int homeType = HomeFragment.HOME_TYPE_RECOMMEND, mainType = 0;
	private HomeContract.View view;
	private int page = 1;

	HomePresenter(HomeContract.View view) {
		this.view = view;
		view.setPresenter(this);
	}

	@Override
	public void setHomeType(int type) {
		this.homeType = type;
		// A home type of 0 is stored as 1, so getHomeType and every request report 1 for both of
		// the first two fragment types.
		if (homeType == 0) {
			homeType = 1;
		}
	}

	@Override
	public void setMainType(int type) {
		this.mainType = type;
	}

	@Override
	public void start(FragmentActivity activity) {

	}

	@Override
	public void loadMoreHomeData() {
		// The page is advanced before the request is sent. It is stepped back if the request fails.
		page++;
		final int requestedPage = page;
		FindFriendsListRequest request = new FindFriendsListRequest();
		request.setCityId(Location.getInstance().getCityId());
		request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
		request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
		request.setPage(page);
		request.setPageSize(10);
		request.setType(homeType);
		request.setMainType(mainType);
		// Later flags overwrite earlier ones for the same field; a flag containing a tilde is an
		// age range, so 18~25 sets start 18 and end 25, and any other unmatched flag becomes the
		// title.
		for (String s : MainFragment.nowSearchFlag) {
			switch (s) {
				case "女":
					request.setSex(2);
					break;
				case "男":
					request.setSex(1);
					break;
				case "全部":
					request.setTitle("");
					break;
				default:
					if (s.contains("~")) {
						String[] temp = s.split("~");
						request.setAgeStart(temp[0]);
						request.setAgeEnd(temp[1]);
						break;
					}
					request.setTitle(s);
					break;
			}
		}
		new HomeModel(request, new CallBack<FindFriendsListBean>() {
			@Override
			public void onSuccess(FindFriendsListBean response) {
				view.loadMoreSuccess(response.getRows());
				checkNoMoreData(response.getTotal());
			}

			@Override
			public void onError(String msg) {
				// The page steps back only if no refresh or later load has changed it since this
				// request was sent.
				if (page == requestedPage) {
					page = requestedPage - 1;
				}
				view.loadMoreError(msg);
			}
		});
	}

	@Override
	public void refreshHomeData() {
		page = 1;
		FindFriendsListRequest request = new FindFriendsListRequest();
		request.setCityId(Location.getInstance().getCityId());
		request.setLat(String.valueOf(Location.getInstance().getLocation().getLatitude()));
		request.setLng(String.valueOf(Location.getInstance().getLocation().getLongitude()));
		request.setPage(page);
		request.setPageSize(10);
		request.setType(homeType);
		request.setMainType(mainType);
		for (String s : MainFragment.nowSearchFlag) {
			switch (s) {
				case "女":
					request.setSex(2);
					break;
				case "男":
					request.setSex(1);
					break;
				case "全部":
					request.setTitle("");
					break;
				default:
					if (s.contains("~")) {
						String[] temp = s.split("~");
						request.setAgeStart(temp[0]);
						request.setAgeEnd(temp[1]);
						break;
					}
					request.setTitle(s);
					break;
			}
		}
		new HomeModel(request, new CallBack<FindFriendsListBean>() {
			@Override
			public void onSuccess(FindFriendsListBean response) {
				view.refreshSuccess(response.getRows());
				checkNoMoreData(response.getTotal());
			}

			@Override
			public void onError(String msg) {
				view.refreshError(msg);
			}
		});
	}

	@Override
	public int getHomeType() {
		return homeType;
	}

	/**
	 * Ten must match the page size set in both requests; with a total of 25, page 2 gives 25 <=
	 * 20, which is false, while page 3 gives 25 <= 30, so the view is told there is no more.
	 */
	private void checkNoMoreData(int total) {
		if (total <= page * 10) {
			view.noMoreData();
		}
	}
}
