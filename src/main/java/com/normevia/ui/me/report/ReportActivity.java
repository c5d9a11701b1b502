/*
 * Hosts a three-tab screen of report lists and keeps a dot view beside the tabs in step with an
 * unread count. initView builds one ReportListFragment per tab, indexed 0 to 2, and binds them to
 * the pager and tab strip. The presenter created in initPresenter registers itself back through
 * setPresenter. On every onStart the presenter fetches the count and answers through
 * getReadCountSuccess, which toggles the dot, or getReadCountFail, which shows a toast.
 */
package com.normevia.ui.me.report;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseFragmentAdapter;
import com.normevia.bean.ReadCountBean;
import com.normevia.ui.me.report.list.ReportListFragment;
import com.normevia.util.Toast;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_report, titleResId = R.string.title_report)
public class ReportActivity extends BaseActivity<ReportContract.Presenter> implements ReportContract.View{

    @BindView(R.id.report_tab)
    TabLayout reportTab;
    @BindView(R.id.report_vp)
    ViewPager reportVp;
    @BindView(R.id.report_tab_dot)
    View reportTabDot;

    /**
     * Carries no extras, so the screen depends on nothing from the caller.
     */
    public static void start(Context context){
         context.startActivity(new Intent(context, ReportActivity.class));
    }


    @Override
    protected void initPresenter() {
        // The constructor calls setPresenter on this view, which is what fills the presenter field
        // used in onStart, so the new object need not be kept here.
        new ReportPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // Fragments and titles go to the adapter as parallel lists, so keep their order and length
        // in step when adding or moving a tab.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(ReportListFragment.newInstance(0));
        fragments.add(ReportListFragment.newInstance(1));
        fragments.add(ReportListFragment.newInstance(2));
        List<String> titles = new ArrayList<>();
        titles.add("我的举报");
        titles.add("被举记录");
        titles.add("我的申诉");
        reportVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        reportTab.setTabMode(TabLayout.MODE_FIXED);
        reportTab.setTabGravity(TabLayout.GRAVITY_CENTER);
        reportTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // Runs after the adapter is set so the tabs are built from the pager's pages; from then
        // on, swipes move the indicator and tab taps switch pages.
        reportTab.setupWithViewPager(reportVp);
        // Shrinks the indicator to the width of each tab's content rather than the whole tab.
        reportTab.setTabIndicatorFullWidth(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Asked on every onStart rather than once in initView, so the dot is refreshed whenever
        // the screen comes back into view, for instance after a detail screen has marked a report
        // as read.
        presenter.getReadCount();
    }

    @Override
    public void setPresenter(ReportContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void getReadCountSuccess(ReadCountBean readCountBean) {
        // Only a strictly positive count shows the dot; zero or a negative value hides it with
        // GONE, which also frees its layout space.
        if (readCountBean.getReportCount() > 0) {
            reportTabDot.setVisibility(View.VISIBLE);
        } else {
            reportTabDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void getReadCountFail(String msg) {
        // A failure only shows the message, and the dot keeps whatever visibility it had.
        Toast.show(msg);
    }
}
