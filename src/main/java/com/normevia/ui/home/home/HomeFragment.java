/*
 * Shows a two-column grid of friend rows driven by a HomePresenter. The factory methods store the
 * home and main types in the arguments, and initView hands them to the presenter. The list's
 * refresh and load-more gestures call the presenter, which answers through the View callbacks.
 * Those callbacks replace or append the adapter data and end the list's loading state. A refresh
 * is requested when the view is set up, when an OnRefreshEvent arrives, when updateData is called
 * and when the fragment becomes visible.
 */
package com.normevia.ui.home.home;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FindFriendsListBean;
import com.normevia.event.OnRefreshEvent;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.util.FM;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AFI(contentViewId = R.layout.fragment_home, regEvent = true)
public class HomeFragment extends BaseFragment<HomeContract.Presenter> implements HomeContract.View {

	public static final String HOME_TYPE = "home_type";
	public static final String MAIN_TYPE = "main_type";

	@BindView(R.id.home_list) XRecyclerView mList;

	public static final int HOME_TYPE_RECOMMEND = 0;
	public static final int HOME_TYPE_FRIEND = 1;
	public static final int HOME_TYPE_MARRY = 2;

	@IntDef({HOME_TYPE_RECOMMEND, HOME_TYPE_FRIEND, HOME_TYPE_MARRY})
	@Retention(RetentionPolicy.SOURCE)
	@interface HomeType {
	}

	private BaseRecyclerAdapter<FindFriendsListBean.RowsBean> adapter;

	public static HomeFragment newInstance(@HomeType int homeType) {
		Bundle args = new Bundle();
		args.putInt(HOME_TYPE,homeType);
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	public static HomeFragment newInstance(@HomeType int homeType, int mainType) {
		Bundle args = new Bundle();
		args.putInt(HOME_TYPE, homeType);
		args.putInt(MAIN_TYPE,mainType);
		HomeFragment fragment = new HomeFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	protected void initPresenter() {
		// The constructor calls setPresenter on this fragment, which fills the presenter field, so
		// the new object need not be kept here.
		new HomePresenter(this);
	}

	@Override
	protected void initView(android.view.View rootView) {
		Bundle arguments = getArguments();
		if (arguments != null) {
			presenter.setHomeType(arguments.getInt(HOME_TYPE));
			// When the one-argument factory was used, MAIN_TYPE is absent and reads as 0, which
			// HomeModel sends to the general list.
			presenter.setMainType(arguments.getInt(MAIN_TYPE, 0));
		}
		initList();
		mList.refresh();
	}

	private void initList() {
		final GridLayoutManager manager = new GridLayoutManager(activity, 2);
		manager.setOrientation(LinearLayoutManager.VERTICAL);
		mList.setLayoutManager(manager);
		final int interval = UiUtils.dipToPx(activity, 4);
		// Image height is half the width left after three gaps, at a 16:9 portrait ratio, with
		// integer division at each step; for a 1080 px screen and a 12 px interval, (1080 - 36) /
		// 2 = 522, and 522 * 16 / 9 = 928 px.
		final int height = (UiUtils.getScreenWidthPx(activity) - interval * 3) / 2 * 16 / 9;
		mList.addItemDecoration(new RecyclerView.ItemDecoration() {
			@Override
			public void getItemOffsets(@NonNull Rect outRect, @NonNull android.view.View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
				// Position 0 gets no side or top gap; odd positions take a full interval on the
				// left and even positions on the right, so a pair has a full gap on each outer
				// edge and half plus half between, the three gaps subtracted above.
				if (parent.getChildAdapterPosition(view) == 0) {
					outRect.left = 0;
					outRect.right = 0;
					outRect.top = 0;
					outRect.bottom = interval / 2;
				} else if (parent.getChildAdapterPosition(view) % 2 == 1) {
					outRect.left = interval;
					outRect.right = interval / 2;
					outRect.top = interval / 2;
					outRect.bottom = interval / 2;
				} else if (parent.getChildAdapterPosition(view) % 2 == 0) {
					outRect.left = interval / 2;
					outRect.right = interval;
					outRect.top = interval / 2;
					outRect.bottom = interval / 2;
				}
			}
		});
		mList.setArrowImageView(R.drawable.iconfont_downgrey);
		mList.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				presenter.refreshHomeData();
			}

			@Override
			public void onLoadMore() {
				presenter.loadMoreHomeData();
			}
		});
		adapter = new BaseRecyclerAdapter<FindFriendsListBean.RowsBean>(activity, new ArrayList<>(), false) {
			@SuppressLint("SetTextI18n")
			@Override
			public void bindData(BaseRecyclerViewHolder holder, int position, FindFriendsListBean.RowsBean item) {
				ImageView imageView = holder.getView(R.id.item_home_img);
				GlideUtil.load(item.getHeadUrl(), imageView);
				// Set on every bind because holders are reused; a width of -1 is MATCH_PARENT, so
				// the image fills its column.
				imageView.getLayoutParams().height = height;
				imageView.getLayoutParams().width = -1;
				TextView item_home_money = holder.getView(R.id.item_home_money);
				// The deposit label is shown only for a non-zero amount and otherwise set to GONE,
				// so a reused holder never keeps an old amount visible.
				if (item.getAuthMoney() != 0) {
					item_home_money.setText("保证金 ¥" + FM.fm(item.getAuthMoney()));
					item_home_money.setVisibility(android.view.View.VISIBLE);
				} else {
					item_home_money.setVisibility(android.view.View.GONE);
				}
				TextView item_home_flower = holder.getView(R.id.item_home_flower);
				// The reward label appears only when the share-reward flag is exactly the string
				// 1.
				if (item.getIsShareReward().equals("1")) {
					item_home_flower.setText("奖" + item.getRewardFlower() + "元零钱");
					item_home_flower.setVisibility(android.view.View.VISIBLE);
				} else {
					item_home_flower.setVisibility(android.view.View.GONE);
				}
				// The description is the peerage name's first character, a slash and the city with
				// every 市 removed, or just the city if there is no peerage name; distances of 1000
				// or more show whole kilometres, so 2500 gives 2km and 850.7 gives 850m.
				holder.setText(R.id.item_home_title, item.getTitle())
						.setText(R.id.item_home_des,
								(item.getPeerageName() !=null && !item.getPeerageName().isEmpty())?item.getPeerageName().substring(0, 1) + " / " + (item.getCityName() == null ? "" : item.getCityName().replaceAll("市", "")):(item.getCityName() == null ? "" : item.getCityName().replaceAll("市", "")))
						.setText(R.id.item_home_distance, item.getDistance() >= 1000 ? (int) item.getDistance() / 1000 + "km" : (int) item.getDistance() + "m");
			}

			@Override
			public int getItemLayoutId(int viewType) {
				return R.layout.item_home;
			}
		};
		mList.setAdapter(adapter);
		// The click position is one more than the data index, so one is subtracted before the
		// row's id and distance and the presenter's home type are passed to the detail screen.
		adapter.setOnItemClickListener((view1, position) -> DetailActivity.start(activity, adapter.getData().get(position - 1).getId(), presenter.getHomeType(),adapter.getData().get(position - 1).getDistance()));
	}

	/**
	 * Runs on the main thread; the null check skips the refresh once onDestroy has cleared the
	 * list.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onRefreshEvent(OnRefreshEvent event) {
		if (mList != null) {
			mList.refresh();
		}
	}

	@Override
	public void loadMoreSuccess(List<FindFriendsListBean.RowsBean> header) {
		adapter.addMoreData(header);
		if (mList != null) {
			mList.loadMoreComplete();
		}
	}

	@Override
	public void refreshSuccess(List<FindFriendsListBean.RowsBean> header) {
		adapter.setData(header);
		if (mList != null) {
			mList.refreshComplete();
		}
	}

	/**
	 * Both error paths show the message and then end the same loading state that the matching
	 * success path ends.
	 */
	@Override
	public void loadMoreError(String msg) {
		Toast.show(msg);
		if (mList != null) {
			mList.loadMoreComplete();
		}
	}

	@Override
	public void refreshError(String msg) {
		Toast.show(msg);
		if (mList != null) {
			mList.refreshComplete();
		}
	}

	/**
	 * Called after a page that reaches the reported total; from then on the list is flagged as
	 * having nothing more to load.
	 */
	@Override
	public void noMoreData() {
		if (mList != null) {
			mList.setNoMore(true);
		}
	}

	@Override
	public void setPresenter(@NonNull HomeContract.Presenter presenter) {
		this.presenter = presenter;
	}

	/**
	 * Clears the field after releasing the list, which is why every later callback checks mList
	 * for null.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mList != null) {
			mList.destroy();
			mList = null;
		}
	}

	@Override
	public void updateData() {
		if (mList != null) {
			mList.refresh();
		}
	}

	/**
	 * The hint can arrive before the view is bound, while mList is still null.
	 */
	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		if (isVisibleToUser && mList != null) {
			mList.refresh();
		}
	}
}
