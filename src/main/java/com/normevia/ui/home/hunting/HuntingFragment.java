/*
 * Shows a paged, pull-to-refresh list of profile rows and passes user gestures to a presenter. The
 * fragment's arguments carry a hunting type and a main type. initView hands both to the presenter
 * before the first refresh, so every request is built with them. Refresh and load-more gestures
 * call the presenter, and results come back through the View callbacks: a refresh replaces the
 * adapter data, a load-more appends to it, and an error shows a toast. Tapping a row opens the
 * detail screen with a code chosen by the hunting type.
 */
package com.normevia.ui.home.hunting;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FindMarriageListBean;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@AFI(contentViewId = R.layout.activity_hunting)
public class HuntingFragment extends BaseFragment<HuntingContract.Presenter> implements HuntingContract.View {

    @Retention(RetentionPolicy.SOURCE)
    @interface HuntingType {

    }

    /**
     * Despite the HOME_ prefix, these values are compared against the presenter's hunting type in
     * the row-click switch, together with HUNTING_TYPE_MARRY.
     */
    public static final int HOME_TYPE_AUTHENTICATION = 1;

    public static final int HOME_TYPE_AUTHORIZATION = 2;

    /**
     * Bundle key for the hunting type, written by newInstance and read in initView.
     */
    public static final String HUNTING_TYPE = "hunting_type";

    /**
     * Hunting type 0. Rows of this type show a fixed label instead of the quota text, and a click
     * opens details with code 3.
     */
    public static final int HUNTING_TYPE_MARRY = 0;

    /**
     * Bundle key for the main type; initView falls back to 0 when the key is absent.
     */
    public static final String MAIN_TYPE = "main_type";

    /**
     * Created in initList. refreshSuccess replaces its data and loadMoreSuccess appends to it.
     */
    private BaseRecyclerAdapter<FindMarriageListBean.RowsBean> adapter;

    @BindView(R.id.hunting_list)
    XRecyclerView mList;

    /**
     * Packs both types into the fragment arguments. type becomes the hunting type, and homeType
     * becomes the value the presenter sends as the request's home type.
     */
    public static BaseFragment newInstance(@HuntingType int type, int homeType) {
        Bundle bundle = new Bundle();
        bundle.putInt(HUNTING_TYPE, type);
        bundle.putInt(MAIN_TYPE, homeType);
        HuntingFragment huntingFragment = new HuntingFragment();
        huntingFragment.setArguments(bundle);
        return huntingFragment;
    }

    @Override
    protected void initView(android.view.View root) {
        // The types must reach the presenter before the refresh below, because the presenter reads
        // them whenever it builds a request. Without arguments, both stay at the presenter's
        // default of 0.
        if (getArguments() != null) {
            presenter.setHuntingType(getArguments().getInt(HUNTING_TYPE));
            presenter.setMainType(getArguments().getInt(MAIN_TYPE, 0));
        }
        initList();
        // Starts the first load, which is only done once the layout manager, listener and adapter
        // are in place.
        mList.refresh();
    }

    private void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(layoutManager);
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Both gestures go straight to the presenter, which answers through the View callbacks
        // further down.
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.refreshData();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreData();
            }
        });
        // The thumbnail side and gap are converted to pixels once per list, not once per bound
        // row.
        int imgSize = UiUtils.dipToPx(activity, 38);
        int leftMargin = UiUtils.dipToPx(activity, 6);
        adapter = new BaseRecyclerAdapter<FindMarriageListBean.RowsBean>(activity, new ArrayList<>(), false) {

            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, FindMarriageListBean.RowsBean item) {
                // The peerage shows only its first character, or nothing when it is null or empty.
                // The description removes every 市 from the city name and joins the result to the
                // education with four spaces, so city "A市" and education "B" give "A    B".
                holder.setImage(R.id.item_hunting_head, item.getHeadUrl())
                        .setText(R.id.item_hunting_name, item.getNickName())
                        .setText(R.id.item_hunting_lv, (item.getPeerageName() != null && !item.getPeerageName().isEmpty()) ? item.getPeerageName().substring(0, 1) : "")
                        .setText(R.id.item_hunting_age, item.getAge() + "岁")
                        .setText(R.id.item_hunting_des, (item.getCityName() == null ? "" : item.getCityName().replaceAll("市", "")) + "    " + (item.getEducationName() == null ? "" : item.getEducationName()))
                        .setText(R.id.item_hunting_content, item.getContent())
                        .setText(R.id.item_hunting_auth_content, presenter.getHuntingType() == HUNTING_TYPE_MARRY ? "红娘" : ("第三方认证" + "    最高额度 " + item.getMaxQuota()));
                TextView authMoney = (TextView) holder.getView(R.id.item_hunting_auth);
                // Both branches set visibility because row views are reused. A zero amount hides
                // the badge, and any other amount shows it with the ¥ prefix.
                if (item.getAuthMoney() != 0) {
                    authMoney.setText("已认证 ¥" + item.getAuthMoney());
                    authMoney.setVisibility(View.VISIBLE);
                } else {
                    authMoney.setVisibility(View.GONE);
                }
                LinearLayout imgLayout = (LinearLayout) holder.getView(R.id.item_hunting_img);

                // Clears the thumbnails left over from the row this holder showed before; without
                // this, images would pile up across reuses.
                imgLayout.removeAllViews();
                if (item.getImageUrl() != null) {
                    // The URL field is comma separated. "a,b,c" yields three 38dp square images,
                    // and each image after the first gets a 6dp left margin.
                    String[] imgs = item.getImageUrl().split(",");
                    List<String> images = new ArrayList<>();
                    Collections.addAll(images, imgs);
                    for (int j = 0; j < images.size(); j++) {
                        ImageView imageView = new ImageView(HuntingFragment.this.activity);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imgSize, imgSize);
                        if (j != 0) {
                            layoutParams.leftMargin = leftMargin;
                        }
                        imageView.setLayoutParams(layoutParams);
                        GlideUtil.load(images.get(j), imageView);
                        imgLayout.addView(imageView);
                    }
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_hunting;
            }

        };
        mList.setAdapter(adapter);
        // The click position is one higher than the index into the adapter data, hence position -
        // 1. The detail code is 3 for hunting type 0, 4 for type 1 and 5 for type 2; any other
        // type opens nothing.
        adapter.setOnItemClickListener((view, position) -> {
            switch (presenter.getHuntingType()) {
                case HOME_TYPE_AUTHENTICATION:
                    DetailActivity.start(activity, adapter.getData().get(position - 1).getId(), 4, adapter.getData().get(position - 1).getDistance());
                    break;
                case HOME_TYPE_AUTHORIZATION:
                    DetailActivity.start(activity, adapter.getData().get(position - 1).getId(), 5, adapter.getData().get(position - 1).getDistance());
                    break;
                case HUNTING_TYPE_MARRY:
                    DetailActivity.start(activity, adapter.getData().get(position - 1).getId(), 3, adapter.getData().get(position - 1).getDistance());
                    break;
            }

        });
    }

    @Override
    protected void initPresenter() {
        // The presenter's constructor calls setPresenter on this view, and that call is what fills
        // the presenter field.
        new HuntingPresenter(this);
    }

    @Override
    public void setPresenter(HuntingContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<FindMarriageListBean.RowsBean> data) {
        // Appends the next page, then ends the list's load-more state.
        adapter.addMoreData(data);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<FindMarriageListBean.RowsBean> data) {
        // Replaces every row with the first page and ends the refresh state.
        adapter.setData(data);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        // The list is marked complete on failure just as on success, after the message is shown.
        Toast.show(msg);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String msg) {
        // As with load-more, a failed refresh still completes the list's refresh state.
        Toast.show(msg);
        mList.refreshComplete();
    }

    @Override
    public void noMoreData() {
        // Called by the presenter once the server total fits within the pages already loaded.
        mList.setNoMore(true);
    }

    @Override
    public void updateData() {
        // Guards against a call that arrives before the list has been bound.
        if (mList != null) {
            mList.refresh();
        }
    }
}
