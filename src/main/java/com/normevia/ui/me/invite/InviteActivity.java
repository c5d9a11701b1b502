/*
 * Passes the screen's button taps and list events to the presenter and shows its results through
 * the View callbacks. initView builds the list, starts a refresh and asks for the account amounts.
 * A successful add, send or delete refreshes the list again, and a successful send also reloads
 * the amounts. refreshSuccess replaces the adapter's rows and loadMoreSuccess appends to them.
 * Each of them, and each error callback, ends the list's loading state.
 */
package com.normevia.ui.me.invite;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.bean.InvitationListBean;
import com.normevia.http.UserModel;
import com.normevia.request.InvitationAddRequest;
import com.normevia.util.DialogUtil;
import com.normevia.util.FM;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * "My invitations": the member's account amounts, inviting a member by ID, converting an
 * invitation code, and the invitation records with pull-to-refresh and paging in steps of ten.
 * The title-bar text clears the records after a confirmation.
 */
@AFI(contentViewId = R.layout.activity_invite, titleResId = R.string.invite_title, textResId = R.string.clear_all)
public class InviteActivity extends BaseActivity<InviteContract.Presenter> implements InviteContract.View {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.invite_account)
    TextView inviteAccount;
    @BindView(R.id.invite_id)
    EditText inviteId;
    @BindView(R.id.invite_add)
    Button inviteAdd;
    @BindView(R.id.invite_code)
    EditText inviteCode;
    @BindView(R.id.invite_send)
    Button inviteSend;
    @BindView(R.id.invite_list)
    XRecyclerView mList;

    /**
     * Holds the rows shown: refreshSuccess replaces them and loadMoreSuccess appends a page.
     */
    private BaseRecyclerAdapter<InvitationListBean.RowsBean> adapter;

    public static void start(Context context) {
        context.startActivity(new Intent(context, InviteActivity.class));
    }

    @Override
    protected void initPresenter() {
        // The new instance is not kept here; in this class the presenter field is assigned only in
        // setPresenter.
        new InvitePresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Must run before refresh(): XRecyclerView.refresh() returns without doing anything while
        // no LoadingListener is set.
        initList();
        // Shows the refreshing header and calls onRefresh, so page 1 is requested through
        // presenter.refreshData.
        mList.refresh();
        presenter.findMemberAccount();

        inviteAdd.setOnClickListener(v -> {
            // Trimmed, so input made only of spaces counts as empty and only shows the toast.
            String id = inviteId.getText().toString().trim();
            if (id.isEmpty()) {
                Toast.show("请输入对方ID");
                return;
            }
            presenter.add(this, id);
        });
        inviteSend.setOnClickListener(v -> {
            String code = inviteCode.getText().toString().trim();
            if (code.isEmpty()) {
                Toast.show("请输入邀请码");
                return;
            }
            InvitationAddRequest request = new InvitationAddRequest();
            // The request pairs the logged-in member's ID with the typed code.
            request.setMemberId(UserModel.getUser().getId());
            request.setInvitationCode(code);
            presenter.send(this, request);
        });
        // The confirming button deletes, and the result arrives in onDeleteSuccess or
        // onDeleteFail; the other button only closes the dialog.
        text.setOnClickListener(v -> DialogUtil.showDialog(activity, "是否清空邀请记录?",
                (dialog, which) -> presenter.delete(this), (dialog, which) -> dialog.dismiss()));
    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pulling down or refresh() leads to refreshData; stopping with the last row in view leads
        // to loadMoreData.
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
        adapter = new BaseRecyclerAdapter<InvitationListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, InvitationListBean.RowsBean item) {
                holder.setText(R.id.item_invite_id, "ID: " + item.getOnlyId())
                        .setText(R.id.item_invite_time, item.getCreateDate());
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_invite;
            }
        };
        mList.setAdapter(adapter);
    }

    @Override
    public void setPresenter(InviteContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSendSuccess() {
        Toast.show("转换成功");
        // Clears the input and reloads both the records and the account amounts.
        inviteCode.setText("");
        mList.refresh();
        presenter.findMemberAccount();
    }

    @Override
    public void onSendFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void onAddSuccess() {
        Toast.show("邀请成功");
        inviteId.setText("");
        // Unlike onSendSuccess, only the records are reloaded, not the amounts.
        mList.refresh();
    }

    @Override
    public void onAddFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void onDeleteSuccess() {
        Toast.show("删除成功");
        mList.refresh();
    }

    @Override
    public void onDeleteFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void refreshSuccess(List<InvitationListBean.RowsBean> list) {
        adapter.setData(list);
        // refreshComplete also resets the no-more flag, so paging can start again after a new
        // first page.
        mList.refreshComplete();
    }

    @Override
    public void loadMoreSuccess(List<InvitationListBean.RowsBean> list) {
        adapter.addMoreData(list);
        // Clears the loading flag; while it is set, XRecyclerView never calls onLoadMore again.
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String msg) {
        Toast.show(msg);
        // Still needed on error: while refreshing stays true, both pull-to-refresh and load-more
        // are blocked.
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        Toast.show(msg);
        mList.loadMoreComplete();
    }

    @Override
    public void noMoreData() {
        // The footer then shows "没有更多了" and onLoadMore stops until the next refreshComplete.
        mList.setNoMore(true);
    }

    @Override
    public void findMemberAccountSuccess(FindMemberAccountBean bean) {
        inviteAccount.setText("余额: " + FM.fm(bean.getSmallChange()) + "元    零钱: " + FM.fm(bean.getFlowerCount()) + "元");
    }

    @Override
    public void findMemberAccountFail(String msg) {
        Toast.show(msg);
    }
}
