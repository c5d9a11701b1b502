/*
 * Hosts a single-page report or appeal screen. Four static starters pack ids into the intent, and
 * initView reads them back. It picks a ReportFragment factory from the member type and from
 * whether an order id is present, and it titles the screen to match. It then feeds that fragment
 * and its label to a ViewPager. The tab row is wired to the pager but hidden, because each case
 * adds at most one page.
 */
package com.normevia.ui.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseFragmentAdapter;
import com.normevia.ui.report.report.ReportFragment;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_report_add, titleResId = R.string.title_report)
public class ReportActivity extends BaseActivity<ReportContract.Presenter> implements ReportContract.View {

    /**
     * These are extra keys shared by the starters and initView; a starter that omits one leaves
     * initView with null for strings or the default for ints.
     */
    public static final String REPORT_MEMBER_ID = "report_member_id";
    public static final String REPORT_ORDER_ID = "report_order_id";
    public static final String REPORT_MEMBER_TYPE = "report_member_type";
    public static final String REPORT_TYPE = "report_type";
    public static final String REPORT_CATEGORY = "report_category";
    public static final String REPORT_RELATION_ID = "report_relation_id";
    /**
     * These are the values of REPORT_MEMBER_TYPE, and initView also falls back to
     * REPORT_MEMBER_REPORT when that extra is missing.
     */
    public static final int REPORT_MEMBER_REPORT = 0;
    public static final int REPORT_MEMBER_APPEAL = 1;

    /**
     * A member report sends the category and relationId with the user id but no order id, so
     * initView takes the newInstance(userId, type, category, relationId) branch.
     */
    public static void start(Context context, String memberId, int reportType, String relationId) {
        Intent i = new Intent(context, ReportActivity.class);
        i.putExtra(REPORT_MEMBER_ID, memberId);
        i.putExtra(REPORT_MEMBER_TYPE, REPORT_MEMBER_REPORT);
        i.putExtra(REPORT_CATEGORY, reportType);
        i.putExtra(REPORT_RELATION_ID, relationId);
        context.startActivity(i);
    }

    /**
     * An order report sends a non-empty order id, which steers initView to newInstanceOrder; the
     * category is left out and reads back as 0.
     */
    public static void startOrder(Context context, String orderId, String memberId) {
        Intent i = new Intent(context, ReportActivity.class);
        i.putExtra(REPORT_ORDER_ID, orderId);
        i.putExtra(REPORT_MEMBER_ID, memberId);
        i.putExtra(REPORT_MEMBER_TYPE, REPORT_MEMBER_REPORT);
        context.startActivity(i);
    }

    /**
     * An order appeal carries only an order id, so initView builds the fragment from the order id
     * alone.
     */
    public static void startOrderAppeal(Context context, String orderId) {
        Intent i = new Intent(context, ReportActivity.class);
        i.putExtra(REPORT_ORDER_ID, orderId);
        i.putExtra(REPORT_MEMBER_TYPE, REPORT_MEMBER_APPEAL);
        context.startActivity(i);
    }

    /**
     * An appeal without an order puts typeKey under REPORT_TYPE, which initView reads back as
     * userIdString, and puts id under REPORT_CATEGORY.
     */
    public static void startAppeal(Context context, String typeKey, int id, String value) {
        Intent i = new Intent(context, ReportActivity.class);
        i.putExtra(REPORT_MEMBER_TYPE, REPORT_MEMBER_APPEAL);
        i.putExtra(REPORT_TYPE, typeKey);
        i.putExtra(REPORT_CATEGORY, id);
        i.putExtra(REPORT_RELATION_ID, value);
        context.startActivity(i);
    }

    @BindView(R.id.titleTv)
    TextView titleTv;

    private String orderId;
    private int type;
    @BindView(R.id.report_tab)
    TabLayout reportTab;
    @BindView(R.id.report_vp)
    ViewPager reportVp;

    private int category;
    private String relationId;

    @Override
    protected void initPresenter() {
        new ReportPresenter(this);
    }

    @Override
    public void setPresenter(ReportContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

        String userId = getIntent().getStringExtra(REPORT_MEMBER_ID);
        orderId = getIntent().getStringExtra(REPORT_ORDER_ID);
        // A type other than 0 or 1 matches no case, which leaves both lists empty, the pager
        // without pages and the title unchanged.
        type = getIntent().getIntExtra(REPORT_MEMBER_TYPE, REPORT_MEMBER_REPORT);
        category = getIntent().getIntExtra(REPORT_CATEGORY, 0);
        relationId = getIntent().getStringExtra(REPORT_RELATION_ID);

        // With at most one page the tab row is hidden, while the setup below still links it to the
        // pager.
        reportTab.setVisibility(android.view.View.GONE);

        List<BaseFragment> baseFragmentList = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        switch (type) {
            case REPORT_MEMBER_REPORT:
                //举报
                if (orderId != null && !orderId.isEmpty()) {
                    baseFragmentList.add(ReportFragment.newInstanceOrder(orderId, userId, type));
                } else {
                    baseFragmentList.add(ReportFragment.newInstance(userId, type, category, relationId));
                }
                titleTv.setText("\u4e3e\u62a5");
                stringList.add("\u4e3e\u62a5");
                break;
            case REPORT_MEMBER_APPEAL:
                //申诉
                if (orderId != null && !orderId.isEmpty()) {
                    baseFragmentList.add(ReportFragment.newInstance(orderId));
                } else {
                    String userIdString = getIntent().getStringExtra(REPORT_TYPE);
                    // These arguments start with the int type, unlike the member-report call, so
                    // the two newInstance overloads are told apart by parameter order.
                    baseFragmentList.add(ReportFragment.newInstance(type, userIdString, category, relationId));
                }
                titleTv.setText("\u7533\u8bc9");
                stringList.add("\u7533\u8bc9");
                break;
        }
        // The fragment and label lists line up by index, with one entry each here.
        BaseFragmentAdapter adapter = new BaseFragmentAdapter(getSupportFragmentManager(), baseFragmentList, stringList);
        reportVp.setAdapter(adapter);
        reportTab.setTabMode(TabLayout.MODE_FIXED);
        reportTab.setTabGravity(TabLayout.GRAVITY_CENTER);
        reportTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        reportTab.setupWithViewPager(reportVp);
        reportTab.setTabIndicatorFullWidth(false);
    }
}
