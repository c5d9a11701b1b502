/*
 * Shows the user's withdrawal history as a paged list with pull-to-refresh and load-more, and lets
 * a record be deleted from a tap menu. XRecyclerView's loading listener drives GetListPresenter,
 * which calls back with refreshSuccess, loadMoreSuccess, the error methods or noMoreData; the
 * success and error methods each end the matching loading state on the list. A successful delete
 * triggers a full refresh, so the list reloads from page 1.
 */
package com.normevia.ui.me.change.list;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FindOrderPageBean;
import com.normevia.util.Dialog;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_get_list, titleResId = R.string.activity_get_list)
public class GetListActivity extends BaseActivity<GetListContract.Presenter> implements GetListContract.View {

    @BindView(R.id.get_list)
    XRecyclerView mList;
    private BaseRecyclerAdapter<FindOrderPageBean.RowsBean> adapter;

    public static void start(Context context){
        Intent intent = new Intent(context, GetListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new GetListPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // initList must run first, so the adapter and loading listener exist before the refresh
        // starts.
        initList();
        mList.refresh();
    }
    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
        final Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        // Leaves a 1-pixel gap below every item and paints it in the line colour as a divider.
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                final int childCount = parent.getChildCount();
                final int left = parent.getPaddingLeft();
                final int right = parent.getWidth() - parent.getPaddingRight();

                // The loop stops one short, so no divider is drawn under the last visible child;
                // e.g. with 5 children, lines go under children 0 to 3.
                for (int i = 0; i < childCount - 1; i++) {
                    final View child = parent.getChildAt(i);
                    c.drawRect(left, child.getBottom(),
                            right, child.getBottom() + 1, paint);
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
        // Starts with an empty list; refreshSuccess replaces the data and loadMoreSuccess appends
        // to it.
        adapter = new BaseRecyclerAdapter<FindOrderPageBean.RowsBean>(activity, new ArrayList<>(), false) {

            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, FindOrderPageBean.RowsBean data) {
                // A missing creation date shows as empty text; otherwise only its first 16
                // characters are shown.
                holder.setText(R.id.item_get_list_id, "提现账号: " + data.getPayeeAccount())
                        .setText(R.id.item_get_list_time, "提现时间: " + (data.getCreateDate() == null ? "" : data.getCreateDate().substring(0, 16)))
                        .setText(R.id.item_get_list_money, "提现金额: " + data.getPrice() + "元");
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_get_list;
            }
        };
        mList.setAdapter(adapter);
        final GetListActivity activity = this;
        // Tapping a row opens a one-entry menu. Choosing the entry deletes that record, and the
        // dialog is dismissed either way.
        adapter.setOnItemClickListener((view, position) -> Dialog.showItemDialog(activity.activity, new String[]{"删除"},
                (dialog, which) -> {
                    if (which == 0){
                        // The click position minus one is the index into the adapter data used to
                        // look up the id.
                        presenter.delete(activity.activity, adapter.getData().get(position - 1).getId());
                    }
                    dialog.dismiss();
                },
                dialog -> { }));
    }

    @Override
    public void setPresenter(GetListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<FindOrderPageBean.RowsBean> list) {
        adapter.addMoreData(list);
        // Both the success and error paths end the list's matching loading state.
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<FindOrderPageBean.RowsBean> list) {
        adapter.setData(list);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String info) {
        Toast.show(info);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String info) {
        Toast.show(info);
        mList.refreshComplete();
    }

    @Override
    public void noMoreData() {
        // Called by the presenter once the reported total fits within the pages loaded so far.
        mList.setNoMore(true);
    }

    @Override
    public void deleteSuccess() {
        Toast.show("删除成功");
        // The refresh reloads from page 1, so the deleted record drops out; it is skipped if the
        // list view is null.
        if (mList != null){
            mList.refresh();
        }
    }

    @Override
    public void deleteFail(String info) {
        // Delete failures only show the message, and the list is left as it is.
        Toast.show(info);
    }
}
