/*
 * Shows a vertically scrolling list of advertisement cards that loads by refresh and by paging.
 * The fragment only draws; the presenter builds the requests and calls back into the View methods
 * with rows, errors or an end-of-data signal. A refresh is started when the view is set up, when
 * an OnRefreshEvent arrives, when updateData is called, and each time the fragment becomes
 * visible. Tapping a card opens its detail screen only for a logged-in user.
 */
package com.normevia.ui.home.advertisement;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FindMarriageListBean;
import com.normevia.event.OnRefreshEvent;
import com.normevia.http.UserModel;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AFI(contentViewId = R.layout.activity_ad, regEvent = true)
public class AdvertisementFragment extends BaseFragment<AdvertisementContract.Presenter> implements AdvertisementContract.View {

    /**
     * The home type is stored under "main_type", which is the key initView reads back, with 0 as
     * the default when absent.
     */
    public static AdvertisementFragment newInstance(int homeType) {
        Bundle args = new Bundle();
        args.putInt("main_type", homeType);
        AdvertisementFragment fragment = new AdvertisementFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.ad_list)
    XRecyclerView mList;

    private BaseRecyclerAdapter<FindMarriageListBean.RowsBean> adapter;

    @Override
    protected void initView(View view) {
        // The type must reach the presenter before the first refresh below, or the first request
        // goes out with the presenter's default homeType of 0.
        if (getArguments() != null) {
            presenter.setMainType(getArguments().getInt("main_type", 0));
        }
        initList();
        // Runs after initList so the adapter and loading listener exist when the list refreshes.
        mList.refresh();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
        final int decBottom = UiUtils.dipToPx(activity, 5);
        mList.addItemDecoration(new android.support.v7.widget.RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull android.support.v7.widget.RecyclerView parent, @NonNull android.support.v7.widget.RecyclerView.State state) {
                // The item at adapter position 0 gets no gap below it, and every later item gets
                // 5dp of bottom spacing.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = decBottom;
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
        // Cards keep a 16:9 image over the screen width minus 8dp; on a 1080px-wide screen where
        // 8dp is 24px, (1080 - 24) * 9 / 16 = 594px.
        final int imgHeight = (int) ((UiUtils.getScreenWidthPx(activity) - UiUtils.dipToPx(activity, 8)) * 1.0 * 9 / 16);
        adapter = new BaseRecyclerAdapter<FindMarriageListBean.RowsBean>(activity, new ArrayList<>(), false) {

            @Override
            @SuppressLint("SetTextI18n")
            public void bindData(BaseRecyclerViewHolder holder, int position, FindMarriageListBean.RowsBean item) {
                ImageView adImg = (ImageView) holder.getView(R.id.item_ad_img);
                // Layout params are set on every bind because recycled views must get the computed
                // height too.
                adImg.setLayoutParams(new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, imgHeight));
                GlideUtil.load(item.getHeadUrl(), adImg);
                TextView adMoney = (TextView) holder.getView(R.id.item_ad_money);
                // A zero deposit hides the label entirely rather than showing a zero amount.
                if (item.getAuthMoney() != 0) {
                    adMoney.setText("保证金 ¥" + item.getAuthMoney());
                    adMoney.setVisibility(View.VISIBLE);
                } else {
                    adMoney.setVisibility(View.GONE);
                }

                // The description is the first character of the peerage name, then " / ", then the
                // city name with every "市" removed; with no peerage name only the city is shown,
                // and a null city becomes an empty string.
                holder.setText(R.id.item_ad_title, item.getTitle())
                        .setText(R.id.item_ad_des, (item.getPeerageName() != null && !item.getPeerageName().isEmpty()) ? (item.getPeerageName().substring(0, 1) + " / " + (item.getCityName() == null ? "" : item.getCityName().replaceAll("市", ""))) : (item.getCityName() == null ? "" : item.getCityName().replaceAll("市", "")))
                        .setText(R.id.item_ad_distance, item.getDistance() >= 1000 ? ((int) (item.getDistance()) / 1000 + "km") : ((int) (item.getDistance()) + "m"))
                        .setText(R.id.item_ad_content, item.getContent())
                        .setText(R.id.item_ad_number, "浏览量  " + item.getLookCount());

                TextView adFlower = holder.getTextView(R.id.item_ad_flower);
                String shareStr = "";
                // Reward text appears only when isShareReward is exactly 1; a non-null project is
                // appended after two spaces, otherwise only the reward text (possibly empty) is
                // shown.
                if (item.getIsShareReward() == 1) {
                    shareStr = "分享奖" + item.getRewardFlower() + "元零钱";
                }
                adFlower.setText(item.getProject() != null ? shareStr + "  " + item.getProject() : shareStr);
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_ad;
            }
        };
        mList.setAdapter(adapter);
        // positions are offset by one because of the list's refresh header
        adapter.setOnItemClickListener((view, position) -> {
            // Clicks from a user who is not logged in are ignored with no feedback.
            if (UserModel.isLogin()) {
                DetailActivity.start(activity, adapter.getData().get(position - 1).getId(), 5, adapter.getData().get(position - 1).getDistance());
            }
        });
    }

    /**
     * Delivered on the main thread; the null check covers an event that arrives before the list is
     * bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(OnRefreshEvent event) {
        if (mList != null) {
            mList.refresh();
        }
    }

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter, which is how the presenter field gets
        // filled.
        new AdvertisementPresenter(this);
    }

    @Override
    public void setPresenter(AdvertisementContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateData() {
        if (mList != null) {
            mList.refresh();
        }
    }

    @Override
    public void loadMoreSuccess(List<FindMarriageListBean.RowsBean> infoList) {
        // New rows are appended to the rows already in the adapter, and the footer's loading state
        // is then ended.
        adapter.addMoreData(infoList);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<FindMarriageListBean.RowsBean> infoList) {
        // A refresh replaces every row in the adapter.
        adapter.setData(infoList);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        // On failure the list still has its loading state ended, so the user can retry.
        Toast.show(msg);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String msg) {
        Toast.show(msg);
        mList.refreshComplete();
    }

    @Override
    public void noMoreData() {
        mList.setNoMore(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // This can be called before the view exists, hence the null check; every switch to visible
        // triggers a fresh reload.
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && mList != null) {
            mList.refresh();
        }
    }
}
