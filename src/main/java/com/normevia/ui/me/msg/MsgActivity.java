/*
 * Shows the current user's messages in a list with pull-to-refresh and load-more, and lets the
 * user open one message or clear them all. Pulling and scrolling call the presenter. It answers
 * through refreshSuccess, loadMoreSuccess, the error methods and noMoreData, which fill the
 * adapter and end the list's loading state. Tapping a row opens MsgDetailActivity with that
 * message's id. The clear-all action asks for confirmation, sends the request, and leaves the
 * reload to DeleteAllListener. The list also reloads on every resume, so a delete made on the
 * detail screen shows on return.
 */
package com.normevia.ui.me.msg;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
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
import com.normevia.bean.MessageListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.DeleteMessageAllRequest;
import com.normevia.ui.me.msg.detail.MsgDetailActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_msg, titleResId = R.string.title_msg,
           textResId = R.string.clear_all)
public class MsgActivity extends BaseActivity<MsgContract.Presenter> implements MsgContract.View {

    /**
     * DeleteAllListener reads this field directly to refresh after a clear-all, so it must stay
     * visible within the package.
     */
    @BindView(R.id.msg_list)
    XRecyclerView mList;

    /**
     * Holds the rows on screen. Refresh replaces its data, load-more appends to it, and item
     * clicks index into it.
     */
    private BaseRecyclerAdapter<MessageListBean.RowsBean> adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        // The presenter registers itself through setPresenter in its constructor, so the new
        // instance needs no assignment here.
        new MsgPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        initList();
        mList.refresh();
        text.setOnClickListener(v -> {
            // Nothing is sent until the user confirms; the negative button only dismisses. The
            // request carries the current user's id as memberId, and the listener keeps this
            // activity so it can refresh the list on success.
            DialogUtil.showDialog(activity, "是否清除全部消息？", (dialog, which) -> {
                DeleteMessageAllRequest allRequest = new DeleteMessageAllRequest();
                allRequest.setMemberId(UserModel.getUser().getId());
                RetrofitClient.getInstance().deleteMessageAll(new HttpRequest<>(allRequest),
                                                              new DeleteAllListener(MsgActivity.this));
            }, (dialog, which) -> dialog.dismiss());
        });
    }

    @BindView(R.id.text)
    TextView text;

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);

        Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.line));

        // Six dp converted to pixels, used as the blank gap below each row.
        final int ten = UiUtils.dipToPx(this, 6);

        // Only the bottom offset is non-zero, so rows are separated by that gap alone.
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect rect, @NonNull View view, @NonNull RecyclerView parent,
                                       @NonNull RecyclerView.State state) {
                rect.left = 0;
                rect.right = 0;
                rect.top = 0;
                rect.bottom = ten;
            }
        });

        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // A pull calls refreshData, which starts again from page 1. Reaching the end calls
        // loadMoreData for the next page.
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

        adapter = new BaseRecyclerAdapter<MessageListBean.RowsBean>(activity,
                                                                    new ArrayList<>(), false) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position,
                                 MessageListBean.RowsBean item) {
                // The time shows the first 16 characters of createDate, or an empty string when it
                // is null. A non-null value shorter than 16 characters makes substring throw.
                holder.setText(R.id.item_msg_title,
                               item.getTitle())
                      .setText(R.id.item_msg_time,
                               item.getCreateDate() == null ? "" : item.getCreateDate().substring(0, 16))
                      .setText(R.id.item_msg_content,
                               item.getMsgContent());
                View dot = holder.getView(R.id.item_msg_dot);
                // An isRead of 0 shows the dot and any other value hides it. Both branches set
                // visibility because holders are reused across rows.
                if (item.getIsRead() == 0) {
                    dot.setVisibility(View.VISIBLE);
                } else {
                    dot.setVisibility(View.GONE);
                }
            }

            @Override
            public int getItemLayoutId(int position) {
                return R.layout.item_msg;
            }

        };
        mList.setAdapter(adapter);

        // position is offset by one for the list's refresh header
        adapter.setOnItemClickListener((view, position) ->
                                               MsgDetailActivity.start(activity, adapter.getData()
                                                                                        .get(position - 1)
                                                                                        .getId()));
    }

    @Override
    public void setPresenter(MsgContract.Presenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void loadMoreSuccess(List<MessageListBean.RowsBean> data) {
        // Appends the new page after the current rows, then ends the list's load-more state.
        adapter.addMoreData(data);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<MessageListBean.RowsBean> data) {
        // Replaces every row with the first page, so messages removed on the server disappear.
        adapter.setData(data);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String str) {
        Toast.show(str);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String str) {
        Toast.show(str);
        mList.refreshComplete();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs when MsgDetailActivity finishes after a delete, so the list reloads from
        // page 1. The null check skips the call when the list is not bound.
        if (mList != null) {
            mList.refresh();
        }
    }

    @Override
    public void noMoreData() {
        // Called by the presenter once the server's total fits within the pages loaded so far.
        mList.setNoMore(true);
    }
}
