/*
 * Lists the current member's frozen records, each with a delete button. The list is fed by a
 * LockPresenter. XRecyclerView's refresh and load-more gestures call the presenter, and the
 * presenter answers through the View methods below, which replace or append adapter rows and end
 * the matching loading indicator. A successful delete triggers a full refresh so the removed
 * record drops out of the list.
 */
package com.normevia.ui.me.lock;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FrozenListBean;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_lock, titleResId = R.string.lock_record)
public class LockActivity extends BaseActivity<LockContract.Presenter> implements LockContract.View {

    @BindView(R.id.lock_list)
    XRecyclerView mList;

    private BaseRecyclerAdapter<FrozenListBean.RowsBean> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LockActivity.class));
    }

    @Override
    protected void initPresenter() {
        // The instance is not stored here because LockPresenter's constructor calls setPresenter,
        // which assigns the inherited presenter field.
        new LockPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initList();
        // Runs after initList, which installs the loading listener and adapter that this first
        // refresh relies on.
        mList.refresh();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);

        // Converted once from 5dp to pixels and captured by the decoration below, so it is not
        // recomputed for each item.
        int decBottom = UiUtils.dipToPx(this, 5);

        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                // The item at adapter position 0 gets no bottom gap; every other item gets the 5dp
                // gap below it.
                if (position == 0) {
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
                presenter.refreshData();
            }

            @Override
            public void onLoadMore() {
                presenter.loadMoreData();
            }
        });

        // The adapter starts empty; rows arrive through setData and addMoreData.
        adapter = new BaseRecyclerAdapter<FrozenListBean.RowsBean>(activity, new ArrayList<>(), false) {

            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, FrozenListBean.RowsBean bean) {
                TextView view = holder.getTextView(R.id.item_lock_text);
                // The flower count is shown when it is non-zero; otherwise the small-change amount
                // is shown. Each value has its own unit suffix.
                String count = bean.getFlowerCount() == 0 ? bean.getSmallChange() + "余额" : bean.getFlowerCount() + "元零钱";
                // The create and thaw dates are cut to their first 10 characters, which assumes
                // each string is at least that long. A type of 1 shows the frozen day count; any
                // other type shows the permanent label. The thaw line is left out when the thaw
                // date is null or empty.
                String text = "冻结原因： " + bean.getDescription() + "\n冻结数量： " + count + "\n冻结时间： " + bean.getCreateDate().substring(0, 10) + "\n冻结时长： "
                        + (bean.getType() == 1 ? bean.getFrozenDay() + "天" : "永久") + (bean.getThawDate() == null || bean.getThawDate().isEmpty() ? "" : "\n解冻时间： " + bean.getThawDate().substring(0, 10));
                view.setText(text);

                // The listener is set again on every bind, so a recycled view always deletes the
                // record it currently shows.
                holder.getView(R.id.item_lock_bt).setOnClickListener(v -> presenter.delete(LockActivity.this, bean.getId()));
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_lock;
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    public void setPresenter(LockContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<FrozenListBean.RowsBean> data) {
        // Appends the page to the existing rows. loadMoreComplete is called on both success and
        // error so the footer indicator always stops.
        adapter.addMoreData(data);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<FrozenListBean.RowsBean> data) {
        // Replaces every row, which drops whatever earlier pages had loaded.
        adapter.setData(data);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String errorMsg) {
        Toast.show(errorMsg);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String errorMsg) {
        Toast.show(errorMsg);
        mList.refreshComplete();
    }

    @Override
    public void noMoreData() {
        mList.setNoMore(true);
    }

    @Override
    public void deleteSuccess() {
        Toast.show("删除成功");
        // Reloading from page 1 removes the deleted record and resets paging.
        mList.refresh();
    }

    @Override
    public void deleteFail(String errorMsg) {
        Toast.show(errorMsg);
    }
}
