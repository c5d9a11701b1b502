/*
 * Shows a paged list of matchmaking records. Each row is a card with meeting time, place,
 * introduction and creation time, plus a status code that decides which of three action buttons
 * appear. The screen opens either for all records or for one order; in the order case the order id
 * goes to the presenter before the first load, and the order bean is kept for the contract screen.
 * Pull-to-refresh and load-more call the presenter, and the View callbacks at the end replace or
 * append adapter rows and close the list's loading state. Status buttons send a new status code
 * through presenter.updateStatus, and a successful update reloads the whole list.
 */
package com.normevia.ui.me.order.marry;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.MatchmakingRecordListBean;
import com.normevia.bean.OrderInfoListBean;
import com.normevia.ui.detail.contract.ContractActivity;
import com.normevia.ui.me.order.invite.InviteActivity;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 相亲列表(相亲管理)
 */
@AFI(contentViewId = R.layout.activity_marry_list, titleResId = R.string.activity_marry_list)
public class MarryListActivity extends BaseActivity<MarryListContract.Presenter> implements MarryListContract.View {
    /**
     * Intent key for the order id. initView checks only whether this key is present to decide
     * order mode.
     */
    public static final String MARRY_LIST_ORDER_ID = "marry_list_order_id";
    /**
     * Intent key for the order bean. It is read back with getSerializableExtra, so the bean must
     * travel as a Serializable.
     */
    public static final String MARRY_LIST_ORDER_BEAN = "marry_list_order_bean";
    /**
     * Holds the record rows. The item click handler indexes its data with position - 1.
     */
    private BaseRecyclerAdapter<MatchmakingRecordListBean.RowsBean> adapter;
    @BindView(R.id.marry_list)
    XRecyclerView mList;
    /**
     * Set once in initView. It decides whether the contract button reuses the bean from the Intent
     * or builds one from the clicked row.
     */
    private boolean isOrder;
    /**
     * In order mode this holds the bean from the Intent. Otherwise it stays null until the first
     * contract click, and each later contract click overwrites it.
     */
    OrderInfoListBean.RowsBean bean;


    /**
     * Opens the full list with no order filter. It puts no order extras, so initView leaves isOrder
     * false.
     */
    public static void start(Context context) {
        Intent starter = new Intent(context, MarryListActivity.class);
        context.startActivity(starter);
    }


    /**
     * Puts both the id and the bean. Order mode depends only on the id extra, so the bean is only
     * available when it is passed alongside the id.
     */
    public static void start(Context context, String id, OrderInfoListBean.RowsBean bean) {
        Intent starter = new Intent(context, MarryListActivity.class);
        starter.putExtra(MARRY_LIST_ORDER_ID, id);
        starter.putExtra(MARRY_LIST_ORDER_BEAN, bean);
        context.startActivity(starter);
    }

    @Override
    protected void initPresenter() {
        // The new presenter is not stored here; this class assigns its presenter field in
        // setPresenter.
        new MarryListPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // isOrder comes from this activity's own Intent: true when it carries an order id.
        isOrder = getIntent().hasExtra(MARRY_LIST_ORDER_ID);
        if (isOrder) {
            // The order id must reach the presenter before the refresh below, so that the first
            // page is already limited to this order.
            presenter.setOrderId(getIntent().getStringExtra(MARRY_LIST_ORDER_ID));

            bean = (OrderInfoListBean.RowsBean)getIntent().getSerializableExtra(MARRY_LIST_ORDER_BEAN);

        }
        // The list, its listener and the adapter are set up before the first refresh, so they
        // exist when results come back.
        initList();
        mList.refresh();

    }

    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(OrientationHelper.VERTICAL);
        mList.setLayoutManager(manager);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        // A 6dp gap, converted to pixels once and reused by every getItemOffsets call.
        int padding = UiUtils.dipToPx(this, 6);
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Only the bottom offset is non-zero, so items are separated by a gap under each
                // card and nothing is added on the sides or top.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = padding;
            }
        });
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        mList.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the start; its result arrives in refreshSuccess or
                // refreshError.
                presenter.refreshData();
            }

            @Override
            public void onLoadMore() {
                // A load-more fetches the next page; its result arrives in loadMoreSuccess,
                // loadMoreError or noMoreData.
                presenter.loadMoreData();
            }
        });
        // One formatter is shared by every bindData call. Meet and create dates are turned into
        // Dates as millisecond timestamps and shown to the minute. Locale.CHINA affects only
        // symbols; the time zone is the device default.
        SimpleDateFormat format =
                new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);


        adapter = new BaseRecyclerAdapter<MatchmakingRecordListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_marry_list;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, MatchmakingRecordListBean.RowsBean bean) {
                holder.setImage(R.id.item_ml_img, bean.getImageUrl());
                holder.setText(R.id.item_ml_meet, "见面时间: " + format.format(new Date(bean.getMeetDate())));
                holder.setText(R.id.item_ml_area, "见面地点: " + bean.getAddress());
                holder.setText(R.id.item_ml_content, "基本介绍: " + bean.getContent());
                holder.setText(R.id.item_ml_time, format.format(new Date(bean.getCreateDate())));
                Button button1 = holder.getButton(R.id.item_ml_1);
                Button button2 = holder.getButton(R.id.item_ml_2);
                Button button3 = holder.getButton(R.id.item_ml_3);
                TextView statusText = holder.getTextView(R.id.item_ml_status);

                // The status acts as a state machine. 0 offers reject (2) or meet (1). 1 offers
                // not met (4) or meeting done (3). 3 offers refuse (6) or agree (5) to a
                // relationship. 5 offers ending it (7). 2, 4, 6, 7 and 8 hide all buttons. For
                // example, a row at 0 whose meet button is tapped is sent as 1, and after the
                // refresh it shows the not met and done buttons.
                switch (bean.getStatus()) {
                    case 0:
                        // 待同意见面
                        statusText.setText("相亲状态: 待同意见面");
                        // Every branch sets all three buttons' visibility, because recycled
                        // holders still carry the previous row's visibility, text and listeners.
                        button1.setVisibility(View.VISIBLE);
                        button1.setText("查看合同");
                        button1.setOnClickListener(v -> {
                            // Without an order bean from start, a contract bean is built from this
                            // row's fields. It is stored in the activity field and rebuilt from
                            // the clicked row on every contract click.
                            if (!isOrder){
                                MarryListActivity.this.bean = new OrderInfoListBean.RowsBean();
                                MarryListActivity.this.bean.setOmContent(bean.getOmContent());
                                MarryListActivity.this.bean.setOmReceiptOrderEndDate(bean.getOmReceiptOrderEndDate());
                                MarryListActivity.this.bean.setMonthNum(bean.getMonthNum());
                                MarryListActivity.this.bean.setMeetNum(bean.getMeetNum());
                                MarryListActivity.this.bean.setOmMoney(bean.getOmMoney());
                                MarryListActivity.this.bean.setRmiOnlyid(bean.getRmiOnlyid());

                            }
                            ContractActivity.start(activity,MarryListActivity.this.bean);
                        });
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("拒绝");
                        // Like every status button, this sends the row's id and the target code;
                        // the row changes on screen only after updateSuccess reloads the list.
                        button2.setOnClickListener(v -> presenter.updateStatus(activity, bean.getId(), 2));
                        button3.setVisibility(View.VISIBLE);
                        button3.setText("见面");
                        button3.setOnClickListener(v -> presenter.updateStatus(activity, bean.getId(), 1));
                        break;
                    case 1:
                        // 同意见面
                        statusText.setText("相亲状态: 同意见面");

                        // The contract button works the same in statuses 0, 1, 3 and 5: it reuses
                        // the Intent bean in order mode and otherwise copies the order fields from
                        // this row.
                        button1.setVisibility(View.VISIBLE);
                        button1.setText("查看合同");
                        button1.setOnClickListener(v -> {
                            if (!isOrder){
                                MarryListActivity.this.bean = new OrderInfoListBean.RowsBean();
                                MarryListActivity.this.bean.setOmContent(bean.getOmContent());
                                MarryListActivity.this.bean.setOmReceiptOrderEndDate(bean.getOmReceiptOrderEndDate());
                                MarryListActivity.this.bean.setMonthNum(bean.getMonthNum());
                                MarryListActivity.this.bean.setMeetNum(bean.getMeetNum());
                                MarryListActivity.this.bean.setOmMoney(bean.getOmMoney());
                                MarryListActivity.this.bean.setRmiOnlyid(bean.getRmiOnlyid());

                            }
                            ContractActivity.start(activity,MarryListActivity.this.bean);

                        });

                        button2.setVisibility(View.VISIBLE);
                        button2.setText("未能见面");
                        // From an agreed meeting, code 4 records that the meeting did not happen.
                        button2.setOnClickListener(v -> presenter.updateStatus(activity, bean.getId(), 4));
                        button3.setVisibility(View.VISIBLE);
                        button3.setText("见面完成");
                        // Code 3 moves the row to meeting done, which then offers the relationship
                        // choice.
                        button3.setOnClickListener(v -> presenter.updateStatus(activity, bean.getId(), 3));
                        break;
                    case 2:
                        // 拒绝见面
                        statusText.setText("相亲状态: 拒绝见面");
                        // Refused meetings are final here, so no action is offered.
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 3:
                        // 见面完成
                        statusText.setText("相亲状态: 见面完成");
                        // After a completed meeting, the contract stays viewable alongside the
                        // relationship decision.
                        button1.setVisibility(View.VISIBLE);
                        button1.setText("查看合同");
                        button1.setOnClickListener(v -> {
                            if (!isOrder){
                                MarryListActivity.this.bean = new OrderInfoListBean.RowsBean();
                                MarryListActivity.this.bean.setOmContent(bean.getOmContent());
                                MarryListActivity.this.bean.setOmReceiptOrderEndDate(bean.getOmReceiptOrderEndDate());
                                MarryListActivity.this.bean.setMonthNum(bean.getMonthNum());
                                MarryListActivity.this.bean.setMeetNum(bean.getMeetNum());
                                MarryListActivity.this.bean.setOmMoney(bean.getOmMoney());
                                MarryListActivity.this.bean.setRmiOnlyid(bean.getRmiOnlyid());

                            }
                            ContractActivity.start(activity,MarryListActivity.this.bean);

                        });
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("拒绝交往");
                        // Code 6 refuses a relationship and leads to a status with no buttons.
                        button2.setOnClickListener(v -> presenter.updateStatus(activity, bean.getId(), 6));
                        button3.setVisibility(View.VISIBLE);
                        button3.setText("同意交往");
                        // Code 5 agrees to a relationship, after which only ending it and viewing
                        // the contract remain.
                        button3.setOnClickListener(v -> presenter.updateStatus(activity, bean.getId(), 5));
                        break;
                    case 4:
                        // 未能见面
                        statusText.setText("相亲状态: 未能见面");
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 5:
                        // 同意交往
                        statusText.setText("相亲状态: 同意交往");
                        button1.setVisibility(View.VISIBLE);
                        button1.setText("查看合同");
                        button1.setOnClickListener(v -> {
                            if (!isOrder){
                                MarryListActivity.this.bean = new OrderInfoListBean.RowsBean();
                                MarryListActivity.this.bean.setOmContent(bean.getOmContent());
                                MarryListActivity.this.bean.setOmReceiptOrderEndDate(bean.getOmReceiptOrderEndDate());
                                MarryListActivity.this.bean.setMonthNum(bean.getMonthNum());
                                MarryListActivity.this.bean.setMeetNum(bean.getMeetNum());
                                MarryListActivity.this.bean.setOmMoney(bean.getOmMoney());
                                MarryListActivity.this.bean.setRmiOnlyid(bean.getRmiOnlyid());

                            }
                            ContractActivity.start(activity,MarryListActivity.this.bean);

                        });
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("不交往了");
                        button2.setOnClickListener(v -> {
                            // Code 7 ends the relationship, which is a status with no buttons.
                            presenter.updateStatus(activity, bean.getId(), 7);
                        });
                        // Only two actions exist in this status, so the third button is hidden
                        // explicitly rather than left as a recycled holder had it.
                        button3.setVisibility(View.GONE);
                        break;
                    case 6:
                        // 拒绝交往
                        statusText.setText("相亲状态: 拒绝交往");
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 7:
                        // 不交往了
                        statusText.setText("相亲状态: 不交往了");
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 8:
                        // 已完成
                        statusText.setText("相亲状态: 已完成");
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                }
            }
        };
        mList.setAdapter(adapter);
        // position - 1: the list's header row comes first
        adapter.setOnItemClickListener((view, position) -> {
            // Tapping the first record gives position 1, which reads getData() index 0, and its
            // row is passed to the invite screen.
            InviteActivity.start(activity, adapter.getData().get(position - 1));
        });
    }

    @Override
    public void setPresenter(MarryListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<MatchmakingRecordListBean.RowsBean> data) {
        // Appends the page to the existing rows, then clears the list's load-more state so another
        // page can be requested.
        adapter.addMoreData(data);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<MatchmakingRecordListBean.RowsBean> data) {
        // Replaces all rows, so rows from earlier pages are dropped on each refresh.
        adapter.setData(data);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String error) {
        // The loading state is still cleared after showing the error, so the user can try loading
        // more again.
        Toast.show(error);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String error) {
        // Ends the refresh state even on failure and keeps the rows already shown.
        Toast.show(error);
        mList.refreshComplete();
    }

    @Override
    public void noMoreData() {
        // Marks the list as having no further pages.
        mList.setNoMore(true);
    }

    @Override
    public void updateSuccess() {
        Toast.show("提交成功");
        // Reloads the whole list so the changed row redraws with the buttons for its new status.
        mList.refresh();
    }

    @Override
    public void updateFail(String data) {
        // A failed update only shows the message; the list is not reloaded, so the row keeps its
        // old status and buttons.
        Toast.show(data);
    }
}
