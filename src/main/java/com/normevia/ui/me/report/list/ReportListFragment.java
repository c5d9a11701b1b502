/*
 * Shows one user's report records in a pull-to-refresh, load-more list and forwards list gestures
 * to the presenter. The report type comes from the fragment arguments and is stored in the
 * presenter, which then decides both the request filter and how each row is bound. Presenter
 * callbacks fill or extend the adapter and end the list's loading state. Tapping a row opens the
 * detail screen for a result, and an OK result, like every resume, reloads the list from the first
 * page.
 */
package com.normevia.ui.me.report.list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;
import com.normevia.bean.ReportInfoListBean;
import com.normevia.ui.me.report.detail.ReportDetailActivity;
import com.normevia.util.Toast;
import com.normevia.widget.XRecyclerView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

@AFI(contentViewId = R.layout.fragment_record_list)
public class ReportListFragment extends BaseFragment<ReportListContract.Presenter>
        implements ReportListContract.View {
    @Retention(RetentionPolicy.SOURCE)
    @interface ReportType {
    }

    /**
     * These values pick both the request filter in the presenter and the row binding in bindData;
     * any other value sends a request with no id or type set and leaves rows unbound.
     */
    public static final int REPORT_TYPE_ME = 0;
    public static final int REPORT_TYPE_REP = 2;

    public static final int REPORT_TYPE_OTHER = 1;
    /**
     * Used when starting the detail screen; onActivityResult refreshes only for this code together
     * with RESULT_OK.
     */
    public static final int REPORT_REQUEST_CODE = 222;
    /**
     * Argument key under which newInstance stores the type and initView reads it back.
     */
    public static final String REPORT_TYPE = "report_type";

    private BaseRecyclerAdapter<ReportInfoListBean.RowsBean> adapter;
    @BindView(R.id.record_list)
    XRecyclerView mList;

    /**
     * Building through this factory keeps the type in the arguments bundle, which Android restores
     * if it recreates the fragment.
     */
    public static ReportListFragment newInstance(@ReportType int reportType) {
        Bundle arg = new Bundle();
        arg.putInt(REPORT_TYPE, reportType);
        ReportListFragment instance = new ReportListFragment();
        instance.setArguments(arg);
        return instance;
    }

    @Override
    protected void initView(View contentView) {
        // Without arguments the presenter keeps its default type 0, which is REPORT_TYPE_ME.
        if (getArguments() != null)
            presenter.setReportType(getArguments().getInt(REPORT_TYPE));
        initList();
        // The initial refresh is requested only after initList has attached the adapter and the
        // loading listener.
        mList.refresh();
    }

    /**
     * 初始化列表
     */
    private void initList() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mList.setLayoutManager(linearLayoutManager);
        final Paint dividerPaint = new Paint();
        dividerPaint.setColor(getResources().getColor(R.color.line));
        mList.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                // Reserves a one-pixel gap below every item for the divider that onDraw paints.
                outRect.left = 0;
                outRect.right = 0;
                outRect.top = 0;
                outRect.bottom = 1;
            }

            @Override
            public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                int childCount = parent.getChildCount();
                int left = parent.getPaddingLeft();
                int right = parent.getWidth() - parent.getPaddingRight();
                // Stops one short of the child count, so no divider is drawn under the last
                // visible child; each divider fills the reserved gap across the width inside the
                // padding.
                for (int i = 0; i < childCount - 1; i++) {
                    View child = parent.getChildAt(i);
                    float top = child.getBottom();
                    float bottom = child.getBottom() + 1;
                    c.drawRect(left, top, right, bottom, dividerPaint);
                }
            }
        });
        mList.setArrowImageView(R.drawable.iconfont_downgrey);
        // Pull-down maps to refreshData and reaching the end to loadMoreData; the presenter
        // answers through the View callbacks below.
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
        // One formatter serves every bound row and shows only the date part of createDate.
        final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        adapter = new BaseRecyclerAdapter<ReportInfoListBean.RowsBean>(activity, new ArrayList<>(), false) {
            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, ReportInfoListBean.RowsBean data) {
                // Status codes 0 to 3 map to fixed labels; any other code leaves the label empty.
                String status = "";
                switch (data.getStatus()) {
                    case 0:
                        status = "待处理";
                        break;
                    case 1:
                        status = "已处理";
                        break;
                    case 2:
                        status = "不处理";
                        break;
                    case 3:
                        status = "已撤销";
                        break;
                    default:
                        break;
                }

                View mReadState = holder.getView(R.id.item_record_read);
                // Hidden first because holders are recycled; only the REPORT_TYPE_OTHER branch can
                // show the marker again.
                mReadState.setVisibility(View.GONE);
                // Type ME shows the reported member's avatar and name, while OTHER and REP show
                // the reporter's, each with a role suffix appended to the name.
                switch (presenter.getReportType()) {
                    case REPORT_TYPE_ME:
                        holder.setImageHead(R.id.item_record_head, data.getRmiHeadImgUrlPath())
                                .setText(R.id.item_record_name, data.getRmiNickName() + "(被举报人)")
                                .setText(R.id.item_record_type, data.getReportType())
                                .setText(R.id.item_record_status, status)
                                .setText(R.id.item_record_time, sdf.format(data.getCreateDate()));
                        break;
                    case REPORT_TYPE_OTHER:
                        holder.setImageHead(R.id.item_record_head, data.getHeadImgUrlPath())
                                .setText(R.id.item_record_name, data.getNickName() + "(举报人)")
                                .setText(R.id.item_record_type, data.getReportType())
                                .setText(R.id.item_record_status, status)
                                .setText(R.id.item_record_time, sdf.format(data.getCreateDate()));
                        // An isRead of 0 shows the unread marker; any other value hides it.
                        if (data.getIsRead() == 0)
                            mReadState.setVisibility(View.VISIBLE);
                        else
                            mReadState.setVisibility(View.GONE);
                        break;
                    case REPORT_TYPE_REP:
                        holder.setImageHead(R.id.item_record_head, data.getHeadImgUrlPath())
                                .setText(R.id.item_record_name, data.getNickName() + "(举报人)")
                                .setText(R.id.item_record_type, data.getReportType())
                                .setText(R.id.item_record_status, status)
                                .setText(R.id.item_record_time, sdf.format(data.getCreateDate()));
                        break;
                    default:
                        break;
                }
            }

            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_record;
            }
        };
        mList.setAdapter(adapter);
        // The data index is the clicked position minus one, so a click at position 1 opens the
        // first row; the current type and REPORT_REQUEST_CODE go with it.
        adapter.setOnItemClickListener((view, position) ->
                ReportDetailActivity.start(this, adapter.getData().get(position - 1), presenter.getReportType(), REPORT_REQUEST_CODE));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the detail screen returned RESULT_OK for this request code and the
        // list view is bound.
        if (requestCode == REPORT_REQUEST_CODE && resultCode == Activity.RESULT_OK && mList != null)
            mList.refresh();
    }

    @Override
    protected void initPresenter() {
        // The constructor calls setPresenter on this fragment, and that call is what assigns the
        // presenter field.
        new ReportListPresenter(this);
    }

    @Override
    public void setPresenter(ReportListContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadMoreSuccess(List<ReportInfoListBean.RowsBean> data) {
        // Appends to the rows already shown, whereas refreshSuccess replaces them; each then ends
        // the matching loading state.
        adapter.addMoreData(data);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshSuccess(List<ReportInfoListBean.RowsBean> data) {
        adapter.setData(data);
        mList.refreshComplete();
    }

    @Override
    public void loadMoreError(String msg) {
        // The error appears as a toast, and the loading state is ended on failure too.
        Toast.show(msg);
        mList.loadMoreComplete();
    }

    @Override
    public void refreshError(String msg) {
        Toast.show(msg);
        mList.refreshComplete();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from the first page whenever the list view exists.
        if (mList != null)
            mList.refresh();
    }

    @Override
    public void noMoreData() {
        // Called by the presenter once the total count fits within the pages loaded so far.
        mList.setNoMore(true);
    }
}
