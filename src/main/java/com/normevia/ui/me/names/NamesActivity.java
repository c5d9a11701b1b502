/*
 * Shows a paged list of entries, each with its key, its creation date and a remove button, and
 * lets the user refresh, load more and delete. The list's loading listener and the remove buttons
 * call the presenter, which answers through the View methods here. Refreshes replace the adapter's
 * data and load-more results are appended. Success and failure both end the list's loading state.
 * A successful delete reloads from page one instead of removing the row locally.
 */
package com.normevia.ui.me.names;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.BlackInfoListBean;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@AFI(contentViewId = R.layout.activity_names,titleResId = R.string.names)
public class NamesActivity extends BaseActivity<NamesContract.Presenter> implements NamesContract.View {
    @BindView(R.id.names_list)
    XRecyclerView mList;
    private BaseRecyclerAdapter<BlackInfoListBean.RowsBean> adapter;

    public static void start(Context context){
        context.startActivity(new Intent(context, NamesActivity.class));
    }

    @Override
    protected void initPresenter() {
        new NamesPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // initList must run first so the adapter and loading listener are in place before the
        // refresh is started.
        initList();
        mList.refresh();
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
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
        // Created once and shared by every bind; the pattern prints a four-digit year, month and
        // day joined by hyphens.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        adapter = new BaseRecyclerAdapter<BlackInfoListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, BlackInfoListBean.RowsBean item) {
                // new Date reads getCreateDate as milliseconds since the epoch, and the day shown
                // depends on the device's time zone.
                holder.setText(R.id.names_phone,item.getBlackKey())
                        .setText(R.id.names_time,sdf.format(new Date(item.getCreateDate())));

                // The listener is set anew on every bind, so a recycled holder deletes the row it
                // now shows, not the one it first held.
                holder.getView(R.id.names_rm).setOnClickListener(view -> presenter.deleteBlack(NamesActivity.this,item.getId()));
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_names;
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    public void setPresenter(NamesContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * 加载更多成功
     * @param list 列表
     */
    @Override
    public void loadMoreSuccess(List<BlackInfoListBean.RowsBean> list) {
        // Appends rather than replaces, so rows from earlier pages stay above the new ones.
        adapter.addMoreData(list);
        mList.loadMoreComplete();
    }

    /**
     * 刷新成功
     * @param list 列表
     */
    @Override
    public void refreshSuccess(List<BlackInfoListBean.RowsBean> list) {
        // Replaces the whole data set, dropping any pages loaded before.
        adapter.setData(list);
        mList.refreshComplete();
    }

    /**
     * 加载更多失败
     * @param msg 错误信息
     */
    @Override
    public void loadMoreError(String msg) {
        Toast.show(msg);
        mList.loadMoreComplete();
    }

    /**
     * 刷新失败
     * @param msg 错误信息
     */
    @Override
    public void refreshError(String msg) {
        // The rows already shown stay on screen; only the refreshing state ends.
        Toast.show(msg);
        mList.refreshComplete();
    }

    /**
     * 没有更多数据
     */
    @Override
    public void noMoreData() {
        mList.setNoMore(true);
    }

    @Override
    public void deleteSuccess(String id) {
        // Reloads from page one rather than removing the row, so the list and the presenter's page
        // counter start over together.
        mList.refresh();
    }

    @Override
    public void deleteFail(String msg) {
        Toast.show(msg);
    }
}
