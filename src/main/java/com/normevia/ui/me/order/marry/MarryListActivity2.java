/*
 * Shows a list of matchmaking records in a pull-to-refresh list, optionally tied to one order, and
 * lets the user change each record's status from buttons on its row. Pull-down and load-more go to
 * the presenter, which answers through the success, error and noMoreData callbacks at the bottom;
 * these replace or append the adapter data and end the list's loading state. Each row's status
 * code, together with whether the UserModel user's id equals the row's member id, decides the
 * status text, which of three buttons show and which code each one sends. After a status update
 * succeeds, the whole list is refreshed again.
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
import com.normevia.http.UserModel;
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
 * 结婚相亲信息界面
 */
@AFI(
        titleResId = R.string.activity_marry_list,
        contentViewId = R.layout.activity_marry_list
)
public class MarryListActivity2 extends BaseActivity<MarryListContract.Presenter> implements MarryListContract.View {

    /**
     * Intent extra keys written by the two-argument start and read in initView. The presence of
     * MARRY_LIST_ORDER_ID alone decides whether the screen runs in order mode.
     */
    public static final String MARRY_LIST_ORDER_ID = "marry_list_order_id";
    public static final String MARRY_LIST_ORDER_BEAN = "marry_list_order_bean";

    /**
     * The list widget. initList sets its layout, spacing, pull arrow, loading listener and
     * adapter, and the view callbacks below end its refresh and load-more states.
     */
    @BindView(R.id.marry_list)
    XRecyclerView mList;

    /**
     * Holds the rows on screen: refreshSuccess replaces them, loadMoreSuccess appends to them, and
     * the item click reads them by index.
     */
    private BaseRecyclerAdapter<MatchmakingRecordListBean.RowsBean> adapter;

    /**
     * In order mode, this is the order row passed in through the intent. Otherwise it is null
     * until a contract button is tapped, when it is replaced by a bean built from that row. Either
     * way, it is what ContractActivity receives.
     */
    OrderInfoListBean.RowsBean bean;

    /**
     * Opens the list without an order. It puts no order extras, so initView leaves isOrder
     * false.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, MarryListActivity2.class);
        context.startActivity(i);
    }

    /**
     * Opens the list for one order. initView reads the bean back with getSerializableExtra and
     * casts it, so the bean has to arrive as a Serializable extra.
     */
    public static void start(Context context, String orderId, OrderInfoListBean.RowsBean bean) {
        Intent i = new Intent(context, MarryListActivity2.class);
        i.putExtra(MARRY_LIST_ORDER_ID, orderId);
        i.putExtra(MARRY_LIST_ORDER_BEAN, bean);
        context.startActivity(i);
    }

    /**
     * Creates the presenter and passes this view to it. Within this class the presenter field is
     * assigned only in setPresenter, so nothing here stores the new object directly.
     */
    @Override
    protected void initPresenter() {
        new MarryListPresenter(this);
    }

    /**
     * Set in initView from this activity's own intent: true when it carries an order id.
     */
    private boolean isOrder;

    @Override
    protected void initView(@Nullable Bundle instanceState) {
        isOrder = getIntent().hasExtra(MARRY_LIST_ORDER_ID);
        if (isOrder) {
            // The order id reaches the presenter before the refresh below is requested, so the
            // first load can use it.
            presenter.setOrderId(getIntent().getStringExtra(MARRY_LIST_ORDER_ID));
            bean = (OrderInfoListBean.RowsBean) getIntent().getSerializableExtra(MARRY_LIST_ORDER_BEAN);
        }
        // initList runs first so that the adapter, and the loading listener that forwards to the
        // presenter, exist before refresh is called.
        initList();
        mList.refresh();
    }

    /**
     * Runs once per activity. The adapter built here maps each record's status to a label and to
     * the buttons that are allowed for the user's side of the record.
     */
    private void initList() {
        LinearLayoutManager manager = new LinearLayoutManager(activity);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(manager);
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.line));
        // Pixel size of 6 dp. This is the only offset each item gets: a gap below it, with left,
        // right and top kept at zero.
        int ten = UiUtils.dipToPx(this, 6);
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = ten;
            }
        });
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-down calls refreshData and reaching the end calls loadMoreData. Their results come
        // back through the view callbacks below, which end the matching loading state.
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
        // One formatter is shared by every bind. Meet and create dates are passed to new Date,
        // which reads a long as milliseconds since the epoch.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
        // The adapter starts with an empty list; rows arrive only through refreshSuccess and
        // loadMoreSuccess.
        adapter = new BaseRecyclerAdapter<MatchmakingRecordListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_marry_list;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, MatchmakingRecordListBean.RowsBean bean) {
                // The fixed fields are filled first. Everything after depends only on the row's
                // status and on whether the UserModel user's id equals the row's member id.
                holder.setImage(R.id.item_ml_img, bean.getImageUrl())
                        .setText(R.id.item_ml_meet, "见面时间: " + format.format(new Date(bean.getMeetDate())))
                        .setText(R.id.item_ml_area, "见面地点: " + bean.getAddress())
                        .setText(R.id.item_ml_content, "基本介绍: " + bean.getContent())
                        .setText(R.id.item_ml_time, format.format(new Date(bean.getCreateDate())));
                // Row views are recycled, so every case below sets the visibility of all three
                // buttons. Otherwise a button shown for an earlier row would stay visible on this
                // one. Listeners are set only on buttons made visible.
                Button button1 = holder.getButton(R.id.item_ml_1);
                Button button2 = holder.getButton(R.id.item_ml_2);
                Button button3 = holder.getButton(R.id.item_ml_3);
                TextView status = holder.getTextView(R.id.item_ml_status);
                // Codes as this switch uses them: 0 waits for a meeting decision; 9 and 10 are one
                // side's agreement to meet; 1 is an agreed meeting; 2 and 11 are refusals to meet;
                // 3 is a meeting held; 4 is not met; 12 and 13 are one side's agreement to date; 5
                // is dating; 6 and 14 are refusals to date; 7 and 15 are stopping; 8 is finished.
                // In each pair the lower code is sent by the member and the higher by the other
                // side.
                switch (bean.getStatus()) {
                    case 0:
                        status.setText("相亲状态: 待同意见面");
                        // Only the member gets the contract button; for the other side the first
                        // button is hidden.
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("查看合同");
                            button1.setOnClickListener(v -> {
                                // When the screen was opened without an order, the contract bean
                                // is built from the clicked row's fields.
                                if (!isOrder) {
                                    MarryListActivity2.this.bean = new OrderInfoListBean.RowsBean();
                                    MarryListActivity2.this.bean.setOmContent(bean.getOmContent());
                                    MarryListActivity2.this.bean.setOmReceiptOrderEndDate(bean.getOmReceiptOrderEndDate());
                                    MarryListActivity2.this.bean.setMonthNum(bean.getMonthNum());
                                    MarryListActivity2.this.bean.setMeetNum(bean.getMeetNum());
                                    MarryListActivity2.this.bean.setOmMoney(bean.getOmMoney());
                                    MarryListActivity2.this.bean.setRmiOnlyid(bean.getRmiOnlyid());
                                }
                                // In order mode the field still holds the intent's bean, so every
                                // row opens that same order's contract.
                                ContractActivity.start(activity, MarryListActivity2.this.bean);
                            });
                        } else {
                            button1.setVisibility(View.GONE);
                        }
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("拒绝");
                        // Example: on a status-0 row, a refusal by the member sends 2, while a
                        // refusal by the other side sends 11.
                        button2.setOnClickListener(v -> {
                            if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                                presenter.updateStatus(activity, bean.getId(), 2);
                            } else {
                                presenter.updateStatus(activity, bean.getId(), 11);
                            }
                        });
                        button3.setVisibility(View.VISIBLE);
                        button3.setText("见面");
                        // Asking to meet sends 9 from the member or 10 from the other side. The
                        // row then waits for the opposite side's answer, as cases 9 and 10 show.
                        button3.setOnClickListener(v -> {
                            if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                                presenter.updateStatus(activity, bean.getId(), 9);
                            } else {
                                presenter.updateStatus(activity, bean.getId(), 10);
                            }
                        });
                        break;
                    case 1:
                        //同意见面
                        status.setText("相亲状态: 同意见面");
                        // This is the same contract button as in status 0, built the same way from
                        // the row when not in order mode.
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("查看合同");
                            button1.setOnClickListener(v -> {
                                if (!isOrder) {
                                    MarryListActivity2.this.bean = new OrderInfoListBean.RowsBean();
                                    MarryListActivity2.this.bean.setOmContent(bean.getOmContent());
                                    MarryListActivity2.this.bean.setOmReceiptOrderEndDate(bean.getOmReceiptOrderEndDate());
                                    MarryListActivity2.this.bean.setMonthNum(bean.getMonthNum());
                                    MarryListActivity2.this.bean.setMeetNum(bean.getMeetNum());
                                    MarryListActivity2.this.bean.setOmMoney(bean.getOmMoney());
                                    MarryListActivity2.this.bean.setRmiOnlyid(bean.getRmiOnlyid());
                                }
                                ContractActivity.start(activity, MarryListActivity2.this.bean);
                            });
                        } else {
                            button1.setVisibility(View.GONE);
                        }
                        //只有本人可以标记见面结果
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            // The outcome codes are 4 when the meeting did not happen and 3 when
                            // it did. The other side sees no buttons in this state.
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("未能见面");
                            button2.setOnClickListener(v -> {
                                //未能见面
                                presenter.updateStatus(activity, bean.getId(), 4);
                            });

                            button3.setVisibility(View.VISIBLE);
                            button3.setText("见面完成");
                            button3.setOnClickListener(v -> {
                                //见面完成
                                presenter.updateStatus(activity, bean.getId(), 3);
                            });
                        } else {
                            button2.setVisibility(View.GONE);
                            button3.setVisibility(View.GONE);
                        }
                        break;
                    case 2:
                        //拒绝见面 身份显示
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            //用户本身
                            status.setText("相亲状态: 拒绝见面");
                        } else {
                            //用户对方
                            status.setText("相亲状态: 用户拒绝见面");
                        }
                        // A refusal ends the flow, so neither side has any buttons. Only the label
                        // differs by side.
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 3:
                        status.setText("相亲状态: 见面完成");
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("查看合同");
                            button1.setOnClickListener(v -> {
                                if (!isOrder) {
                                    MarryListActivity2.this.bean = new OrderInfoListBean.RowsBean();
                                    MarryListActivity2.this.bean.setOmContent(bean.getOmContent());
                                    MarryListActivity2.this.bean.setOmReceiptOrderEndDate(bean.getOmReceiptOrderEndDate());
                                    MarryListActivity2.this.bean.setMonthNum(bean.getMonthNum());
                                    MarryListActivity2.this.bean.setMeetNum(bean.getMeetNum());
                                    MarryListActivity2.this.bean.setOmMoney(bean.getOmMoney());
                                    MarryListActivity2.this.bean.setRmiOnlyid(bean.getRmiOnlyid());
                                }
                                ContractActivity.start(activity, MarryListActivity2.this.bean);
                            });
                        } else {
                            button1.setVisibility(View.GONE);
                        }
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("拒绝交往");
                        // Declining to date sends 6 from the member or 14 from the other side.
                        button2.setOnClickListener(v -> {
                            if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                                presenter.updateStatus(activity, bean.getId(), 6);
                            } else {
                                presenter.updateStatus(activity, bean.getId(), 14);
                            }
                        });

                        button3.setVisibility(View.VISIBLE);
                        button3.setText("同意交往");
                        // Agreeing to date sends 12 from the member or 13 from the other side. The
                        // row then waits in case 12 or 13 for the opposite side.
                        button3.setOnClickListener(v -> {
                            if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                                presenter.updateStatus(activity, bean.getId(), 12);
                            } else {
                                presenter.updateStatus(activity, bean.getId(), 13);
                            }
                        });
                        break;
                    case 4:
                        //未能见面
                        status.setText("相亲状态: 未能见面");
                        // No button on this screen leads out of status 4.
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 5:
                        status.setText("相亲状态: 同意交往");
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("查看合同");
                            button1.setOnClickListener(v -> {
                                if (!isOrder) {
                                    MarryListActivity2.this.bean = new OrderInfoListBean.RowsBean();
                                    MarryListActivity2.this.bean.setOmContent(bean.getOmContent());
                                    MarryListActivity2.this.bean.setOmReceiptOrderEndDate(bean.getOmReceiptOrderEndDate());
                                    MarryListActivity2.this.bean.setMonthNum(bean.getMonthNum());
                                    MarryListActivity2.this.bean.setMeetNum(bean.getMeetNum());
                                    MarryListActivity2.this.bean.setOmMoney(bean.getOmMoney());
                                    MarryListActivity2.this.bean.setRmiOnlyid(bean.getRmiOnlyid());
                                }
                                ContractActivity.start(activity, MarryListActivity2.this.bean);
                            });
                        } else {
                            button1.setVisibility(View.GONE);
                        }
                        button2.setVisibility(View.VISIBLE);
                        button2.setText("不交往了");
                        // While dating, the only action offered is stopping: 7 from the member or
                        // 15 from the other side. The third button stays hidden.
                        button2.setOnClickListener(v -> {
                            if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                                presenter.updateStatus(activity, bean.getId(), 7);
                            } else {
                                presenter.updateStatus(activity, bean.getId(), 15);
                            }
                        });
                        button3.setVisibility(View.GONE);
                        break;
                    case 6:
                        //拒绝交往
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            //用户本人
                            status.setText("相亲状态: 拒绝交往");
                        } else {
                            //用户对方
                            status.setText("相亲状态: 用户拒绝交往");
                        }
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 7:
                        //不交往了
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            //本人
                            status.setText("相亲状态: 不交往了");
                        } else {
                            //对方
                            status.setText("相亲状态: 用户不交往了");
                        }
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 8:
                        //已完成
                        status.setText("相亲状态: 已完成");
                        // Status 8 shows no buttons, and no button on this screen sends 8.
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    // The member asked to meet, so only the other side gets buttons. Refusing
                    // sends 11 and agreeing sends 1.
                    case 9:
                        //等待对方同意见面
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            status.setText("相亲状态: 等待对方同意见面");
                        } else {
                            //用户同意见面
                            status.setText("相亲状态: 用户同意见面");
                        }
                        // Worked path: the member taps 见面 on a status-0 row, which sends 9. On the
                        // refreshed list the other side sees this case's two buttons, and agreeing
                        // sends 1. After that, only the member gets the meeting-outcome buttons of
                        // case 1.
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            button1.setVisibility(View.GONE);
                            button2.setVisibility(View.GONE);
                        } else {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("拒绝见面");
                            button1.setOnClickListener(v -> {
                                presenter.updateStatus(activity, bean.getId(), 11);
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("同意见面");
                            button2.setOnClickListener(v -> {
                                presenter.updateStatus(activity, bean.getId(), 1);
                            });
                        }
                        button3.setVisibility(View.GONE);
                        break;
                    case 10:
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            //对方同意见面
                            status.setText("相亲状态: 对方同意见面");
                        } else {
                            //等待用户同意见面
                            status.setText("相亲状态: 等待用户同意见面");
                        }
                        //对方同意见面
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            // Here the other side agreed first, so the member answers. Refusing
                            // sends 2, the member's refusal code, and agreeing sends 1, the same
                            // agreed-meeting code used in case 9.
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("拒绝见面");
                            button1.setOnClickListener(v -> {
                                presenter.updateStatus(activity, bean.getId(), 2);
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("同意见面");
                            button2.setOnClickListener(v -> {
                                presenter.updateStatus(activity, bean.getId(), 1);
                            });
                        } else {
                            button1.setVisibility(View.GONE);
                            button2.setVisibility(View.GONE);
                        }
                        button3.setVisibility(View.GONE);
                        break;
                    case 11:
                        //对方拒绝见面
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            status.setText("相亲状态: 对方拒绝见面");
                        } else {
                            //拒绝见面
                            status.setText("相亲状态: 拒绝见面");
                        }
                        // Status 11 mirrors 2 with the labels swapped by side, since the refusal
                        // came from the other side.
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 12:
                        //等待对方同意交往
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            status.setText("相亲状态: 等待对方同意交往");
                        } else {
                            //用户同意交往
                            status.setText("相亲状态: 用户同意交往");
                        }
                        //等待对方同意交往
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            // Case 12 mirrors case 9 for dating. The member waits, and the other
                            // side answers with 14 to decline or 5 to agree.
                            button1.setVisibility(View.GONE);
                            button2.setVisibility(View.GONE);
                        } else {
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("拒绝交往");
                            button1.setOnClickListener(v -> {
                                presenter.updateStatus(activity, bean.getId(), 14);
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("同意交往");
                            button2.setOnClickListener(v -> {
                                presenter.updateStatus(activity, bean.getId(), 5);
                            });
                        }
                        button3.setVisibility(View.GONE);
                        break;
                    case 13:
                        //等待用户同意交往
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            status.setText("相亲状态: 对方同意交往");
                        } else {
                            //等待用户同意交往
                            status.setText("相亲状态: 等待用户同意交往");
                        }
                        //等待用户同意交往
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            // Case 13 mirrors case 10: the other side agreed first, so the member
                            // answers with 6 or 5. Both sides reach 5 only by agreeing.
                            button1.setVisibility(View.VISIBLE);
                            button1.setText("拒绝交往");
                            button1.setOnClickListener(v -> {
                                //拒绝交往
                                presenter.updateStatus(activity, bean.getId(), 6);
                            });
                            button2.setVisibility(View.VISIBLE);
                            button2.setText("同意交往");
                            button2.setOnClickListener(v -> {
                                //同意交往
                                presenter.updateStatus(activity, bean.getId(), 5);
                            });
                        } else {
                            button1.setVisibility(View.GONE);
                            button2.setVisibility(View.GONE);
                        }
                        button3.setVisibility(View.GONE);
                        break;
                    case 14:
                        //对方拒绝交往
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            status.setText("相亲状态: 对方拒绝交往");
                        } else {
                            //拒绝交往
                            status.setText("相亲状态: 拒绝交往");
                        }
                        // Status 14 is final here, like 6, with the labels reversed by side.
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                    case 15:
                        //对方不交往了
                        if (UserModel.getUser().getId().equals(bean.getMemberId())) {
                            status.setText("相亲状态: 对方不交往了");
                        } else {
                            //不交往了
                            status.setText("相亲状态: 不交往了");
                        }
                        // Status 15 is final here, like 7, with the labels reversed by side.
                        button1.setVisibility(View.GONE);
                        button2.setVisibility(View.GONE);
                        button3.setVisibility(View.GONE);
                        break;
                }
            }
        };
        // The adapter is attached once. Later data changes go through setData and addMoreData
        // rather than a new adapter.
        mList.setAdapter(adapter);
        adapter.setOnItemClickListener((view, position) -> {
            // The click position is one more than the data index, so 1 is subtracted: position 1
            // opens getData().get(0). That row is handed to InviteActivity.
            InviteActivity.start(this.activity, adapter.getData().get(position - 1));
        });
    }

    /**
     * Stores the presenter that initView, the loading listener and every row button call through.
     */
    @Override
    public void setPresenter(MarryListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Appends the next page and ends the load-more state. The no-more flag is set only through
     * noMoreData.
     */
    @Override
    public void loadMoreSuccess(List<MatchmakingRecordListBean.RowsBean> list) {
        adapter.addMoreData(list);
        mList.loadMoreComplete();
    }

    /**
     * Replaces all rows with the fresh list and ends the pull-to-refresh state.
     */
    @Override
    public void refreshSuccess(List<MatchmakingRecordListBean.RowsBean> list) {
        adapter.setData(list);
        mList.refreshComplete();
    }

    /**
     * The load-more state is ended even on failure so the list can try again. The rows already
     * shown stay.
     */
    @Override
    public void loadMoreError(String errMsg) {
        Toast.show(errMsg);
        mList.loadMoreComplete();
    }

    /**
     * The same applies to refresh failure: the old rows are kept and the refresh state is ended.
     */
    @Override
    public void refreshError(String errMsg) {
        Toast.show(errMsg);
        mList.refreshComplete();
    }

    /**
     * Marks the list as having no further pages, so onLoadMore stops being the path for new rows.
     */
    @Override
    public void noMoreData() {
        mList.setNoMore(true);
    }

    /**
     * After a status change succeeds, the whole list reloads, so every row is bound again from the
     * returned data and shows buttons for its current status.
     */
    @Override
    public void updateSuccess() {
        Toast.show("提交成功");
        mList.refresh();
    }

    /**
     * On failure only the message is shown. The list is not reloaded, so rows keep their current
     * status and buttons.
     */
    @Override
    public void updateFail(String s) {
        Toast.show(s);
    }
}
