/*
 * Shows one tab of the signed-in user's order list and turns each OrderInfoListBean.RowsBean row
 * into a card with a text summary, an avatar and up to four action buttons. The list kind comes
 * from the fragment arguments, is handed to the presenter in initView, and is read back from the
 * presenter on every bind, so the presenter holds that state. Pull-to-refresh and load-more only
 * forward to the presenter, which answers through the View callbacks at the end of the class. Each
 * button either calls a presenter operation or opens another screen. Every successful presenter
 * operation triggers a new refresh, so the cards are rebuilt from the server's data.
 */
package com.normevia.ui.me.order.list;

import android.annotation.SuppressLint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.CallBack;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.FindReportDetailBean;
import com.normevia.bean.FindUserReleaseBean;
import com.normevia.bean.OrderInfoListBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.bean.ReportInfoListBean;
import com.normevia.http.HttpRequest;
import com.normevia.http.HttpResult;
import com.normevia.http.OnHttpResultListener;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.request.FindMemberRequest;
import com.normevia.request.FindReportDetailRequest;
import com.normevia.request.FindUserReleaseRequest;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.detail.contract.ContractActivity;
import com.normevia.ui.dynamic.FindUserReleaseModel;
import com.normevia.ui.me.info.FindMemberModel;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.me.order.invite.InviteActivity;
import com.normevia.ui.me.order.marry.MarryListActivity;
import com.normevia.ui.me.report.detail.ReportDetailActivity;
import com.normevia.ui.report.ReportActivity;
import com.normevia.util.FM;
import com.normevia.util.GlideUtil;
import com.normevia.util.Toast;
import com.normevia.util.UiUtils;
import com.normevia.widget.XRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;

@AFI(contentViewId = R.layout.fragment_order)
public class OrderListFragment extends BaseFragment<OrderListContract.Presenter> implements OrderListContract.View {

    /**
     * Bundle key under which newInstance stores the list kind and initView reads it back.
     */
    public static final String ORDER_TYPE = "order_type";
    /**
     * The six list kinds. Values 0 to 2 fill the card header from the related-member getters, and
     * values 3 to 5 from the row's own member getters. Within each group the first value offers
     * cancel or refuse/accept, the second report or appeal plus finish or remind, and the third
     * only delete.
     */
    public static final int ORDER_TYPE_ME_PRE = 0;
    public static final int ORDER_TYPE_ME_ING = 1;
    public static final int ORDER_TYPE_ME_SUCCESS = 2;
    public static final int ORDER_TYPE_OTHER_PRE = 3;
    public static final int ORDER_TYPE_OTHER_ING = 4;
    public static final int ORDER_TYPE_OTHER_SUCCESS = 5;

    /**
     * Source-retention int annotation, so lint can flag a newInstance argument outside the six
     * constants; it has no effect at run time.
     */
    @IntDef({ORDER_TYPE_ME_PRE, ORDER_TYPE_ME_ING,
            ORDER_TYPE_ME_SUCCESS, ORDER_TYPE_OTHER_PRE, ORDER_TYPE_OTHER_ING,
            ORDER_TYPE_OTHER_SUCCESS})
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderType {
    }
    
    /**
     * Stores the list kind in the arguments Bundle instead of a field, so the value is still there
     * when the framework recreates the fragment. Example: newInstance(ORDER_TYPE_OTHER_ING) stores
     * 4 under "order_type", and initView later passes 4 to the presenter.
     */
    public static OrderListFragment newInstance(@OrderType int type) {
        Log.e("OrderListFragment", "type = " + type);
        Bundle bundle = new Bundle();
        bundle.putInt(ORDER_TYPE, type);
        OrderListFragment fragment = new OrderListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Refreshable list that shows the adapter built in initList; its refresh and load-more
     * gestures drive all data loading for this tab.
     */
    @BindView(R.id.order_list)
    XRecyclerView mList;

    /**
     * Holds the rows currently shown. refreshSuccess replaces its data and loadMoreSuccess appends
     * to it, so it must exist, as created in initList, before the first presenter callback
     * arrives.
     */
    private BaseRecyclerAdapter<OrderInfoListBean.RowsBean> adapter;

    @Override
    protected void initView(View view) {
        // The list kind must reach the presenter before the refresh below, because bindData asks
        // the presenter for it on every row. Without arguments the presenter keeps whatever kind
        // it already had.
        if (getArguments() != null) {
            presenter.setOrderType(getArguments().getInt(ORDER_TYPE));
        }
        // initList must run before refresh(), because refresh reaches the presenter only through
        // the loading listener that initList registers.
        initList();
        // Starts the first load through onRefresh; the rows arrive later in refreshSuccess or
        // refreshError.
        mList.refresh();
    }

    /**
     * Sets up the vertical layout manager, the refresh and load-more callbacks, the spacing
     * between cards, and the adapter whose bindData builds each order card from a row.
     */
    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Both gestures only delegate to the presenter. The results come back through
        // refreshSuccess/loadMoreSuccess or the matching error callbacks, and those callbacks are
        // what end the loading indicator.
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
        // Converted to pixels once, outside getItemOffsets, because the offset callback runs for
        // every child on each layout pass.
        final int decBottom = UiUtils.dipToPx(activity, 5);
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // The child at adapter position 0 gets no bottom gap, and every later child gets
                // decBottom below it. For example, if dipToPx turns 5 dp into 15 px, the second
                // and following cards each have 15 px of space beneath them.
                if (parent.getChildAdapterPosition(view) == 0) {
                    outRect.bottom = 0;
                } else {
                    outRect.bottom = decBottom;
                }
            }
        });
        // A single formatter is shared by all binds. The fixed pattern and locale give every time
        // on a card the same minute-precision layout whatever the device locale is.
        final SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // bindData runs for each row as it is shown. Holders are recycled between rows of
        // different kinds and types, so the buttons' text, visibility and listeners are reassigned
        // on each bind rather than inherited from the previous row.
        adapter = new BaseRecyclerAdapter<OrderInfoListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @SuppressLint("SetTextI18n")
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int viewType, OrderInfoListBean.RowsBean bean) {
                // Two values work together here. The list kind picks whose identity is shown and
                // which family of buttons appears, and the row's own type value (ordertype) picks
                // the button layout inside that family.
                int type = presenter.getOrderType();
                // content gathers newline-terminated lines in a fixed order: certification, order
                // code, dates, matter and price, reward, durations, meeting count, certification
                // details, bond and quota. Kind-specific contact lines follow, and the message
                // comes last.
                String content = "";
                String onlyId = "";
                String nickName = "";
                String memberId = "";
                String headimg = "";
                int ordertype = bean.getType();
                Button button1 = holder.getButton(R.id.item_order_bt_1);
                Button button2 = holder.getButton(R.id.item_order_bt_2);
                Button button3 = holder.getButton(R.id.item_order_bt_3);
                Button button4 = holder.getButton(R.id.item_order_bt_4);
                // Only the type-8 branches of the two in-progress kinds use button4. It is hidden
                // here so that a recycled holder never keeps a fourth button from an earlier row;
                // buttons 1 to 3 are set explicitly inside each case branch.
                button4.setVisibility(View.GONE);
                // An authMoney of exactly 0 shows the uncertified label. Any other amount is
                // formatted by FM.fm and followed by the yuan unit.
                if (bean.getAuthMoney() == 0) {
                    content = content + "未认证" + "\n";
                } else {
                    content = content + "已认证: " + FM.fm(bean.getAuthMoney()) + "元" + "\n";
                }
                // Optional text fields are skipped when null or empty, so a card shows only the
                // lines that carry data.
                if (bean.getOrderSn() != null && !bean.getOrderSn().isEmpty()){
                    content = content + "订单编码: " + bean.getOrderSn() + "\n";
                }
                // The creation time is always listed, and new Date reads getCreateDate as epoch
                // milliseconds. The other timestamps below use the same unit.
                content = content + "预约时间: " + format.format(new Date(bean.getCreateDate())) + "\n";
                // A value of 0 means the date is not set, so each optional date line is skipped on
                // 0. The two expiry fields are checked separately, so a row that carries both gets
                // two expiry lines.
                if (bean.getReceiptOrderEndDate() != 0) {
                    content = content + "到期时间: " + format.format(new Date(bean.getReceiptOrderEndDate())) + "\n";
                }
                if (bean.getOmReceiptOrderEndDate() != 0) {
                    content = content + "到期时间: " + format.format(new Date(bean.getOmReceiptOrderEndDate())) + "\n";
                }
                // The acceptance time appears only once the row has a non-zero acceptDate.
                if (bean.getAcceptDate() != 0) {
                    content = content + "接单时间: " + format.format(new Date(bean.getAcceptDate())) + "\n";
                }
                if (bean.getMatterName() != null && !bean.getMatterName().isEmpty()) {
                    content = content + "事项: " + bean.getMatterName() + "\n";
                }
                if (bean.getPrice() != 0) {
                    content = content + "事项费用: " + FM.fm(bean.getPrice()) + "元" + "\n";
                }
                // rewardFlower must be numeric text, because Double.valueOf throws
                // NumberFormatException otherwise. Type 7 rows show the same amount under a
                // different label.
                if (bean.getRewardFlower() != null && !bean.getRewardFlower().isEmpty()) {
                    if (bean.getType() == 7) {
                        content = content + "要求打赏余额: " + FM.fm(Double.valueOf(bean.getRewardFlower())) + "元" + "\n";
                    } else {
                        content = content + "打赏零钱: " + FM.fm(Double.valueOf(bean.getRewardFlower())) + "元" + "\n";
                    }
                }
                // lengthTime is a string, so only the exact text "0" suppresses the minutes line.
                // monthNum adds its own duration line in months, so a row can show both.
                if (!"0".equals(bean.getLengthTime())) {
                    content = content + "服务时长: " + bean.getLengthTime() + "分钟" + "\n";
                }
                if (bean.getMonthNum() != 0) {
                    content = content + "服务时长: " + bean.getMonthNum() + "个月" + "\n";
                }
                if (bean.getMeetNum() != 0) {
                    content += "相亲见面次数: " + bean.getMeetNum() + "次" + "\n";
                }
                if (bean.getAuthContent() != null && !bean.getAuthContent().isEmpty()){
                    content = content + "认证内容: " + bean.getAuthContent() + "\n";
                }
                if (bean.getAuthenticationDay() != null && !bean.getAuthenticationDay().isEmpty()){
                    content = content + "认证时间: " + bean.getAuthenticationDay() + "天\n";
                }
                if (bean.getBond() != null && !bean.getBond().isEmpty()){
                    content = content + "保证金: " + bean.getBond() + "元\n";
                }
                if (bean.getQuota() != null && !bean.getQuota().isEmpty()){
                    content = content + "额度费用: " + bean.getQuota() + "元\n";
                }
                // Each branch chooses the nickname, ID, member id and avatar used by the header
                // and the avatar tap, then sets up the buttons. A kind outside the six constants
                // matches no branch, so those strings stay empty and the buttons keep their
                // recycled state, except button4, which was already hidden.
                switch (type) {
                    case ORDER_TYPE_ME_PRE:
                        // In this kind the card shows the related member: the rmi-prefixed getters
                        // give the ID, nickname and avatar, and getRelationIdMemberId gives the id
                        // used when the avatar is tapped.
                        onlyId = bean.getRmiOnlyid();
                        nickName = bean.getRmiNickName();
                        memberId = bean.getRelationIdMemberId();
                        headimg = bean.getRmiHeadImgUrlPath();
                        // Type 8 rows show a contract viewer on button1 next to cancel. Every
                        // other type hides button1 and puts cancel on button2, with button3
                        // hidden.
                        if (ordertype == 8) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("查看合同");
                            button1.setOnClickListener(v -> {
                                ContractActivity.start(activity, bean);
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("取消订单");
                            button2.setOnClickListener(v -> {
                                presenter.cancelOrder(activity, bean.getId());
                            });
                            button3.setVisibility(View.GONE);
                        } else if (ordertype == 1 || ordertype == 2) {
                            button1.setVisibility(View.GONE);
                            button1.setText("查看认证");
                            button1.setOnClickListener(v -> {

                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("取消订单");
                            button2.setOnClickListener(v -> {
                                presenter.cancelOrder(activity, bean.getId());
                            });
                            button3.setVisibility(View.GONE);
                        } else {
                            button1.setVisibility(View.GONE);
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("取消订单");
                            button2.setOnClickListener(v -> {
                                presenter.cancelOrder(activity, bean.getId());
                            });
                            button3.setVisibility(View.GONE);
                        }
                        break;
                    // The braces give isSubscribeForThem its own scope, because the
                    // ORDER_TYPE_ME_SUCCESS case declares a variable of the same name.
                    case ORDER_TYPE_ME_ING: {
                        // Set once a contact matching the matter name has been printed. Example:
                        // when matterName contains 微信 and weChat is non-empty, only the WeChat
                        // line is added and the generic mobile line below is skipped. A matter
                        // naming two channels can add two lines.
                        boolean isSubscribeForThem = false;
                        if (bean.getMatterName() != null && bean.getMatterName().contains("QQ") && bean.getQq() != null && !bean.getQq().isEmpty()) {
                            isSubscribeForThem = true;
                            content = content + "QQ: " + bean.getQq() + "\n";
                        }
                        if (bean.getMatterName() != null && bean.getMatterName().contains("微信") && bean.getWeChat() != null && !bean.getWeChat().isEmpty()) {
                            isSubscribeForThem = true;
                            content = content + "微信: " + bean.getWeChat() + "\n";
                        }
                        if (bean.getMatterName() != null && bean.getMatterName().contains("电话") && bean.getTelephone() != null && !bean.getTelephone().isEmpty()) {
                            isSubscribeForThem = true;
                            content = content + "手机号: " + bean.getTelephone() + "\n";
                        }
                        // The generic mobile line is used only as a fallback, when none of the
                        // three matter-specific contacts was added.
                        if (!isSubscribeForThem && bean.getMobile() != null && !bean.getMobile().isEmpty()) {
                            content = content + "联系方式: " + bean.getMobile() + "\n";
                        }
                        onlyId = bean.getRmiOnlyid();
                        nickName = bean.getRmiNickName();
                        memberId = bean.getRelationIdMemberId();
                        headimg = bean.getRmiHeadImgUrlPath();
                        // Type 8 rows use all four buttons: the contract, meeting records through
                        // MarryListActivity, the report/appeal control, and finish on button4.
                        if (ordertype == 8) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("查看合同");
                            button1.setOnClickListener(v -> {
                                ContractActivity.start(activity, bean);
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("相亲记录");
                            button2.setOnClickListener(v -> {
                                MarryListActivity.start(activity, bean.getId(), bean);
                            });
                            button3.setVisibility(View.VISIBLE);
                            // Four-state report control. With no reportMemberId nobody has
                            // reported yet, so report is offered. If the current user is the
                            // reporter, undo-report is offered using reportId. If the current user
                            // filed the appeal, undo-appeal is offered, also through cancelReport
                            // but with appealId. In every other case appeal is offered.
                            if (bean.getReportMemberId() == null) {
                                button3.setText("举报");
                                // onlyId is reassigned earlier in bindData, so it is not
                                // effectively final. This copy is what the lambda captures.
                                String reportOnlyId = onlyId;
                                button3.setOnClickListener(v -> {
                                    ReportActivity.startOrder(activity, bean.getId(), reportOnlyId);
                                });
                            } else if (bean.getReportMemberId().equals(UserModel.getUser().getId())) {
                                button3.setText("撤销举报");
                                button3.setOnClickListener(v -> {
                                    presenter.cancelReport(activity, bean.getReportId());
                                });
                            } else if(bean.getAppealIdMemberId() != null && bean.getAppealIdMemberId().equals(UserModel.getUser().getId())){
                                button3.setText("撤销申诉");
                                button3.setOnClickListener(v -> {
                                    presenter.cancelReport(activity, bean.getAppealId());
                                });
                            } else {
                                button3.setText("申诉");
                                button3.setOnClickListener(v -> {
                                    // Appealing first fetches the report detail for this report id
                                    // and order id, then opens the detail screen with that data.
                                    FindReportDetailRequest request = new FindReportDetailRequest();
                                    request.setId(bean.getReportId());
                                    request.setOrderId(bean.getId());
                                    RetrofitClient.getInstance().findReportDetail(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<List<FindReportDetailBean>>>() {
                                                @Override
                                                public void onResponse(Call<HttpResult<List<FindReportDetailBean>>> call, HttpResult<List<FindReportDetailBean>> result) {
                                                    // A successful result opens the detail screen.
                                                    // Otherwise the server's message is shown as a
                                                    // toast, and transport failures in onFailure show a
                                                    // fixed network-error toast.
                                                    if (result.isSuccessful()) {
                                                        // The Gson round-trip copies values between the two
                                                        // bean types by matching JSON field names, and
                                                        // fields without a counterpart are dropped. Only the
                                                        // first element of the returned list is used.
                                                        ReportInfoListBean.RowsBean data = new Gson().fromJson(new Gson().toJson(result.getData().get(0)), ReportInfoListBean.RowsBean.class);
                                                        // Copies getTypeName into reportType after the
                                                        // conversion, replacing whatever the round-trip put
                                                        // in that field.
                                                        data.setReportType(result.getData().get(0).getTypeName());
                                                        ReportDetailActivity.start(activity, data, 1, bean.getId());
                                                    } else {
                                                        Toast.show(result.getMsg());
                                                    }
                                                }

                                                @Override
                                                public void onFailure(Call<HttpResult<List<FindReportDetailBean>>> call, Throwable t) {
                                                    Toast.show("网络错误");
                                                }
                                            });
                                });
                            }
                            // Finish goes on button4 in this layout because buttons 1 to 3 already
                            // hold contract, records and report.
                            button4.setVisibility(View.VISIBLE);
                            button4.setText("完成");
                            button4.setOnClickListener(v -> {
                                presenter.finishOrder(activity, bean.getId());
                            });
                        } else {
                            // Rows other than type 8 move the same four-state report control onto
                            // button1 and use button2 for the second action.
                            button1.setVisibility(View.VISIBLE);
                            if (bean.getReportMemberId() == null) {
                                button1.setText("举报");
                                String reportOnlyId = onlyId;
                                button1.setOnClickListener(v -> {
                                    ReportActivity.startOrder(activity, bean.getId(), reportOnlyId);
                                });
                            } else if (bean.getReportMemberId().equals(UserModel.getUser().getId())) {
                                button1.setText("撤销举报");
                                button1.setOnClickListener(v -> {
                                    presenter.cancelReport(activity, bean.getReportId());
                                });
                            } else if(bean.getAppealIdMemberId() != null && bean.getAppealIdMemberId().equals(UserModel.getUser().getId())){
                                button1.setText("撤销申诉");
                                button1.setOnClickListener(v -> {
                                    presenter.cancelReport(activity, bean.getAppealId());
                                });
                            } else {
                                button1.setText("申诉");
                                button1.setOnClickListener(v -> {
                                    FindReportDetailRequest request = new FindReportDetailRequest();
                                    request.setId(bean.getReportId());
                                    request.setOrderId(bean.getId());
                                    RetrofitClient.getInstance().findReportDetail(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<List<FindReportDetailBean>>>() {
                                        @Override
                                        public void onResponse(Call<HttpResult<List<FindReportDetailBean>>> call, HttpResult<List<FindReportDetailBean>> result) {
                                            if (result.isSuccessful()) {
                                                ReportInfoListBean.RowsBean data = new Gson().fromJson(new Gson().toJson(result.getData().get(0)), ReportInfoListBean.RowsBean.class);
                                                data.setReportType(result.getData().get(0).getTypeName());
                                                ReportDetailActivity.start(activity, data, 1, bean.getId());
                                            } else {
                                                Toast.show(result.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<HttpResult<List<FindReportDetailBean>>> call, Throwable t) {
                                            Toast.show("网络错误");
                                        }
                                    });
                                });
                            }
                            button2.setVisibility(View.VISIBLE);
                            // On this side, type 7 rows show remind instead of finish. The
                            // ORDER_TYPE_OTHER_ING case does the opposite: finish for type 7 and
                            // remind for the other types.
                            if (ordertype == 7) {
                                button2.setText("催单");
                                button2.setOnClickListener(v -> {
                                    presenter.reminderOrder(activity, bean.getId());
                                });
                            } else {
                                button2.setText("完成");
                                button2.setOnClickListener(v -> {
                                    presenter.finishOrder(activity, bean.getId());
                                });
                            }
                            button3.setVisibility(View.GONE);
                        }
                        break;
                    }
                    case ORDER_TYPE_ME_SUCCESS:
                        // Contact details are added only when status is not 3 or 4, the two values
                        // that the status switch below labels as cancelled and refused.
                        if (bean.getStatus() != 3 && bean.getStatus() != 4) {
                            boolean isSubscribeForThem = false;
                            if (bean.getMatterName() != null && bean.getMatterName().contains("QQ") && bean.getQq() != null && !bean.getQq().isEmpty()) {
                                isSubscribeForThem = true;
                                content = content + "QQ: " + bean.getQq() + "\n";
                            }
                            if (bean.getMatterName() != null && bean.getMatterName().contains("微信") && bean.getWeChat() != null && !bean.getWeChat().isEmpty()) {
                                isSubscribeForThem = true;
                                content = content + "微信: " + bean.getWeChat() + "\n";
                            }
                            if (bean.getMatterName() != null && bean.getMatterName().contains("电话") && bean.getTelephone() != null && !bean.getTelephone().isEmpty()) {
                                isSubscribeForThem = true;
                                content = content + "手机号: " + bean.getTelephone() + "\n";
                            }
                            if (!isSubscribeForThem && bean.getMobile() != null && !bean.getMobile().isEmpty()) {
                                content = content + "联系方式: " + bean.getMobile() + "\n";
                            }
                        }
                        onlyId = bean.getRmiOnlyid();
                        nickName = bean.getRmiNickName();
                        memberId = bean.getRelationIdMemberId();
                        headimg = bean.getRmiHeadImgUrlPath();
                        // Types 8, 1 and 2 put delete on button1, and other types put it on
                        // button2. The action is the same, only the button position changes.
                        if (ordertype == 8 || ordertype == 1 || ordertype == 2) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("删除订单");
                            button1.setOnClickListener(v -> {
                                presenter.deleteOrder(activity, bean.getId());
                            });
                            button2.setVisibility(View.GONE);
                            button3.setVisibility(View.GONE);
                        } else {
                            button1.setVisibility(View.GONE);
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("删除订单");
                            button2.setOnClickListener(v -> {
                                presenter.deleteOrder(activity, bean.getId());
                            });
                            button3.setVisibility(View.GONE);
                        }
                        break;
                    case ORDER_TYPE_OTHER_PRE:
                        // From this case on, the identity comes from the row's own onlyId,
                        // nickName, memberId and headImgUrlPath instead of the related-member
                        // getters.
                        onlyId = bean.getOnlyId();
                        nickName = bean.getNickName();
                        memberId = bean.getMemberId();
                        headimg = bean.getHeadImgUrlPath();
                        // Types 8, 1 and 2 put refuse on button2 and accept on button3, with the
                        // contract viewer on button1 only for type 8. Other types have no contract
                        // button, so refuse and accept move up to buttons 1 and 2.
                        if (ordertype == 8) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("查看合同");
                            button1.setOnClickListener(v -> {
                                ContractActivity.start(activity, bean);
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("拒绝");
                            button2.setOnClickListener(v -> {
                                presenter.refuseOrder(activity, bean.getId());
                            });
                            button3.setVisibility(View.VISIBLE);
                            button3.setText("接单");
                            button3.setOnClickListener(v -> {
                                presenter.receiptOrder(activity, bean.getId(), null, null);
                            });
                        } else if (ordertype == 1 || ordertype == 2) {
                            button1.setVisibility(View.GONE);
                            button1.setText("查看认证");
                            button1.setOnClickListener(v -> {

                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("拒绝");
                            button2.setOnClickListener(v -> {
                                presenter.refuseOrder(activity, bean.getId());
                            });
                            button3.setVisibility(View.VISIBLE);
                            button3.setText("接单");
                            button3.setOnClickListener(v -> {
                                presenter.receiptOrder(activity, bean.getId(), null, null);
                            });
                        } else {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("拒绝");
                            button1.setOnClickListener(v -> {
                                presenter.refuseOrder(activity, bean.getId());
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("接单");
                            button2.setOnClickListener(v -> {
                                // Only type 7 accepts with the current user's id and the row's
                                // money. All other accepts pass null for both arguments.
                                if (ordertype == 7) {
                                    presenter.receiptOrder(activity, bean.getId(), UserModel.getUser().getId(), bean.getMoney());
                                } else
                                    presenter.receiptOrder(activity, bean.getId(), null, null);
                            });
                            button3.setVisibility(View.GONE);
                        }
                        break;
                    case ORDER_TYPE_OTHER_ING:
                        // A non-empty contactNumber is printed under every label whose keyword
                        // appears in matterName, so a matter naming both WeChat and QQ prints the
                        // number twice. If contactNumber is set but matterName matches no keyword,
                        // no contact line appears and mobile is not used.
                        if (bean.getContactNumber() != null && !bean.getContactNumber().isEmpty()) {
                            if (bean.getMatterName() != null && bean.getMatterName().contains("微信")) {
                                content = content + "微信: " + bean.getContactNumber() + "\n";
                            }
                            if (bean.getMatterName() != null && bean.getMatterName().contains("QQ")) {
                                content = content + "QQ: " + bean.getContactNumber() + "\n";
                            }
                            if (bean.getMatterName() != null && bean.getMatterName().contains("电话")) {
                                content = content + "电话: " + bean.getContactNumber() + "\n";
                            }
                        } else if (bean.getMobile() != null && !bean.getMobile().isEmpty()) {
                            content = content + "联系方式: " + bean.getMobile() + "\n";
                        }
                        // Identity again comes from the row's own member getters, as in
                        // ORDER_TYPE_OTHER_PRE.
                        onlyId = bean.getOnlyId();
                        nickName = bean.getNickName();
                        memberId = bean.getMemberId();
                        headimg = bean.getHeadImgUrlPath();
                        // Same layout as the type-8 in-progress branch of ORDER_TYPE_ME_ING,
                        // except that button4 opens InviteActivity for this order instead of
                        // finishing it.
                        if (ordertype == 8) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("查看合同");
                            button1.setOnClickListener(v -> {
                                ContractActivity.start(activity, bean);
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("相亲记录");
                            button2.setOnClickListener(v -> {
                                MarryListActivity.start(activity, bean.getId(), bean);
                            });
                            button3.setVisibility(View.VISIBLE);
                            if (bean.getReportMemberId() == null) {
                                button3.setText("举报");
                                String reportOnlyId = onlyId;
                                button3.setOnClickListener(v -> {
                                    ReportActivity.startOrder(activity, bean.getId(), reportOnlyId);
                                });
                            } else if (bean.getReportMemberId().equals(UserModel.getUser().getId())) {
                                button3.setText("撤销举报");
                                button3.setOnClickListener(v -> {
                                    presenter.cancelReport(activity, bean.getReportId());
                                });
                            } else if(bean.getAppealIdMemberId() != null && bean.getAppealIdMemberId().equals(UserModel.getUser().getId())){
                                button3.setText("撤销申诉");
                                button3.setOnClickListener(v -> {
                                    presenter.cancelReport(activity, bean.getAppealId());
                                });
                            } else {
                                button3.setText("申诉");
                                button3.setOnClickListener(v -> {
                                    FindReportDetailRequest request = new FindReportDetailRequest();
                                    request.setId(bean.getReportId());
                                    request.setOrderId(bean.getId());
                                    RetrofitClient.getInstance().findReportDetail(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<List<FindReportDetailBean>>>() {
                                        @Override
                                        public void onResponse(Call<HttpResult<List<FindReportDetailBean>>> call, HttpResult<List<FindReportDetailBean>> result) {
                                            if (result.isSuccessful()) {
                                                ReportInfoListBean.RowsBean data = new Gson().fromJson(new Gson().toJson(result.getData().get(0)), ReportInfoListBean.RowsBean.class);
                                                data.setReportType(result.getData().get(0).getTypeName());
                                                ReportDetailActivity.start(activity, data, 1, bean.getId());
                                            } else {
                                                Toast.show(result.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<HttpResult<List<FindReportDetailBean>>> call, Throwable t) {
                                            Toast.show("网络错误");
                                        }
                                    });
                                });
                            }
                            button4.setVisibility(View.VISIBLE);
                            button4.setText("发送邀请");
                            button4.setOnClickListener(v -> {
                                InviteActivity.start(activity, bean.getId());
                            });
                        } else {
                            // Same four-state report control on button1 as the non-type-8 branch
                            // of ORDER_TYPE_ME_ING.
                            button1.setVisibility(View.VISIBLE);
                            if (bean.getReportMemberId() == null) {
                                button1.setText("举报");
                                String reportOnlyId = onlyId;
                                button1.setOnClickListener(v -> {
                                    ReportActivity.startOrder(activity, bean.getId(), reportOnlyId);
                                });
                            } else if (bean.getReportMemberId().equals(UserModel.getUser().getId())) {
                                button1.setText("撤销举报");
                                button1.setOnClickListener(v -> {
                                    presenter.cancelReport(activity, bean.getReportId());
                                });
                            } else if(bean.getAppealIdMemberId() != null && bean.getAppealIdMemberId().equals(UserModel.getUser().getId())){
                                button1.setText("撤销申诉");
                                button1.setOnClickListener(v -> {
                                    presenter.cancelReport(activity, bean.getAppealId());
                                });
                            } else {
                                button1.setText("申诉");
                                button1.setOnClickListener(v -> {
                                    FindReportDetailRequest request = new FindReportDetailRequest();
                                    request.setId(bean.getReportId());
                                    request.setOrderId(bean.getId());
                                    RetrofitClient.getInstance().findReportDetail(new HttpRequest<>(request), new OnHttpResultListener<HttpResult<List<FindReportDetailBean>>>() {
                                        @Override
                                        public void onResponse(Call<HttpResult<List<FindReportDetailBean>>> call, HttpResult<List<FindReportDetailBean>> result) {
                                            if (result.isSuccessful()) {
                                                ReportInfoListBean.RowsBean data = new Gson().fromJson(new Gson().toJson(result.getData().get(0)), ReportInfoListBean.RowsBean.class);
                                                data.setReportType(result.getData().get(0).getTypeName());
                                                ReportDetailActivity.start(activity, data, 1, bean.getId());
                                            } else {
                                                Toast.show(result.getMsg());
                                            }
                                        }

                                        @Override
                                        public void onFailure(Call<HttpResult<List<FindReportDetailBean>>> call, Throwable t) {
                                            Toast.show("网络错误");
                                        }
                                    });
                                });
                            }
                            button2.setVisibility(View.VISIBLE);
                            // Opposite of the ORDER_TYPE_ME_ING branch: type 7 rows can finish
                            // here, and other types can only remind.
                            if (ordertype == 7) {
                                button2.setText("完成");
                                button2.setOnClickListener(v -> {
                                    presenter.finishOrder(activity, bean.getId());
                                });
                            } else {
                                button2.setText("催单");
                                button2.setOnClickListener(v -> {
                                    presenter.reminderOrder(activity, bean.getId());
                                });
                            }
                            button3.setVisibility(View.GONE);
                        }
                        break;
                    case ORDER_TYPE_OTHER_SUCCESS:
                        // Uses the same status filter as ORDER_TYPE_ME_SUCCESS, combined with the
                        // contactNumber/mobile rules of ORDER_TYPE_OTHER_ING.
                        if (bean.getStatus() != 3 && bean.getStatus() != 4) {
                            if (bean.getContactNumber() != null && !bean.getContactNumber().isEmpty()) {
                                if (bean.getMatterName() != null && bean.getMatterName().contains("微信"))
                                    content = content + "微信: " + bean.getContactNumber() + "\n";
                                if (bean.getMatterName() != null && bean.getMatterName().contains("QQ"))
                                    content = content + "QQ: " + bean.getContactNumber() + "\n";
                                if (bean.getMatterName() != null && bean.getMatterName().contains("电话"))
                                    content = content + "电话: " + bean.getContactNumber() + "\n";
                            } else if (bean.getMobile() != null && !bean.getMobile().isEmpty()) {
                                content = content + "联系方式: " + bean.getMobile() + "\n";
                            }
                        }
                        onlyId = bean.getOnlyId();
                        nickName = bean.getNickName();
                        memberId = bean.getMemberId();
                        headimg = bean.getHeadImgUrlPath();
                        // Delete is placed the same way as in ORDER_TYPE_ME_SUCCESS: button1 for
                        // types 8, 1 and 2, and button2 otherwise.
                        if (ordertype == 8 || ordertype == 1 || ordertype == 2) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("删除订单");
                            button1.setOnClickListener(v -> {
                                presenter.deleteOrder(activity, bean.getId());
                            });
                            button2.setVisibility(View.GONE);
                            button3.setVisibility(View.GONE);
                        } else {
                            button1.setVisibility(View.GONE);
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("删除订单");
                            button2.setOnClickListener(v -> {
                                presenter.deleteOrder(activity, bean.getId());
                            });
                            button3.setVisibility(View.GONE);
                        }
                        break;
                }
                // The message is added last and without a trailing newline, so content does not
                // end on a blank line when a message is present.
                if (bean.getContent() != null && !bean.getContent().isEmpty()) {
                    content = content + "留言: " + bean.getContent();
                }
                String msg = "";
                // Maps status 0 to 4 to a suffix after the nickname. Any other status leaves msg
                // empty, so only the nickname shows. Example: status 2 with nickname "A" shows "A
                // 已完成".
                switch (bean.getStatus()) {
                    case 0:
                        msg = "    待接单";
                        break;
                    case 1:
                        msg = "    待完成";
                        break;
                    case 2:
                        msg = "    已完成";
                        break;
                    case 3:
                        msg = "    已取消";
                        break;
                    case 4:
                        msg = "    已拒绝";
                        break;
                }
                // The level line is "ID：" followed by onlyId when peerageName is null, and
                // otherwise peerageName, four spaces, then the same. The time field uses
                // receiptDate and falls back to createDate when receiptDate is 0.
                holder.setText(R.id.item_order_name, nickName + msg)
                        .setText(R.id.item_order_lv, (bean.getPeerageName() == null ? "ID：" : bean.getPeerageName() + "    ID：") + onlyId)
                        .setText(R.id.item_order_content, content)
                        .setText(R.id.item_order_time, format.format(new Date(bean.getReceiptDate() == 0 ? bean.getCreateDate() : bean.getReceiptDate())))
                        .setImage(R.id.order_img, headimg);
                // loadHeadOrder receives both the avatar view and the click handler that opens the
                // avatar owner's profile.
                ImageView img = (ImageView) holder.getView(R.id.order_img);
                // memberId is reassigned inside the switch, so the lambda and the callbacks need
                // this effectively final copy.
                String finalUserId = memberId;
                // A tap first looks up the member's release. A non-null result opens its detail
                // screen with its id and type, while a null result falls back to the member info
                // screen through goInfo.
                GlideUtil.loadHeadOrder(activity, headimg, img, v -> {
                    FindUserReleaseRequest request = new FindUserReleaseRequest();
                    request.setMemberId(finalUserId);
                    new FindUserReleaseModel(request, new CallBack<FindUserReleaseBean>() {
                        @Override
                        public void onSuccess(FindUserReleaseBean bean) {
                            // This callback parameter shadows the row's bean, so inside this
                            // method bean means the FindUserReleaseBean.
                            if (bean != null) {
                                DetailActivity.start(activity, bean.getId(), bean.getType(), 0.00);
                            } else {
                                goInfo(finalUserId);
                            }
                        }

                        @Override
                        public void onError(String msg) {
                            // A lookup error falls back to goInfo in the same way as an empty
                            // result.
                            goInfo(finalUserId);
                        }
                    });
                });
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_order;
            }
        };
        mList.setAdapter(adapter);
    }

    /**
     * Loads the member record for memberId and opens InfoActivity with it, converted into
     * ReleaseInfoDetailBean.MemberBean by a Gson round-trip that matches fields by JSON name. On
     * error the message is shown as a toast and no screen opens.
     */
    final void goInfo(String memberId) {
        new FindMemberModel(new FindMemberRequest(memberId), new CallBack<FindMemberBean>() {
            @Override
            public void onSuccess(FindMemberBean bean) {
                InfoActivity.start(activity, new Gson().fromJson(new Gson().toJson(bean), ReleaseInfoDetailBean.MemberBean.class));
            }

            @Override
            public void onError(String msg) {
                Toast.show(msg);
            }
        });
    }

    /**
     * The new presenter is not stored here; the presenter field is assigned only in setPresenter.
     */
    @Override
    protected void initPresenter() {
        new OrderListPresenter(this);
    }

    @Override
    public void setPresenter(OrderListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Appends the next page to the adapter and ends the load-more indicator. noMoreData is a
     * separate callback.
     */
    @Override
    public void loadMoreSuccess(List<OrderInfoListBean.RowsBean> list) {
        adapter.addMoreData(list);
        mList.loadMoreComplete();
    }

    /**
     * Replaces all rows with the freshly loaded list and ends the refresh indicator.
     */
    @Override
    public void refreshSuccess(List<OrderInfoListBean.RowsBean> list) {
        adapter.setData(list);
        mList.refreshComplete();
    }

    /**
     * Error callbacks still end the matching indicator so the list does not stay in a loading
     * state. The rows already shown are kept.
     */
    @Override
    public void loadMoreError(String msg) {
        Toast.show(msg);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String msg) {
        Toast.show(msg);
        mList.refreshComplete();
    }

    /**
     * Marks the list as having no further pages.
     */
    @Override
    public void noMoreData() {
        mList.setNoMore(true);
    }

    /**
     * Each success callback shows a toast and calls mList.refresh(), which goes through onRefresh
     * to reload the list, so every card is rebuilt with its updated status and buttons. The fail
     * callbacks only show a toast and leave the current rows as they are.
     */
    @Override
    public void cancelOrderSuccess() {
        Toast.show("取消成功");
        mList.refresh();
    }

    @Override
    public void cancelOrderFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void refuseOrderSuccess() {
        Toast.show("拒绝成功");
        mList.refresh();
    }

    @Override
    public void refuseOrderFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void receiptOrderSuccess() {
        Toast.show("接单成功");
        mList.refresh();
    }

    @Override
    public void receiptOrderFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void finishOrderSuccess() {
        Toast.show("完成成功");
        mList.refresh();
    }

    @Override
    public void finishOrderFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void reminderOrderSuccess() {
        Toast.show("催单成功");
        mList.refresh();
    }

    @Override
    public void reminderOrderFail(String msg) {
        Toast.show(msg);
    }

    @Override
    public void deleteOrderSuccess() {
        Toast.show("删除成功");
        mList.refresh();
    }

    @Override
    public void deleteOrderFail(String msg) {
        Toast.show(msg);
    }

    /**
     * Used for both undo-report and undo-appeal, since both buttons call cancelReport.
     */
    @Override
    public void cancelReportSuccess() {
        Toast.show("撤销成功");
        mList.refresh();
    }

    @Override
    public void cancelReportFail(String msg) {
        Toast.show(msg);
    }

}
