package com.normevia.ui.me.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BindView;
import com.normevia.base.fragmentNavigator.FragmentNavigator;
import com.normevia.base.fragmentNavigator.FragmentNavigatorAdapter;
import com.normevia.bean.ReadCountBean;
import com.normevia.ui.me.order.wrap.WrapFragment;
import com.normevia.util.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Two tabs share one content area: position 0 and 1 each get a WrapFragment created with that
 * index. On open, the screen loads the read counts to set the two markers, and then marks orders
 * as read.
 */
@AFI(contentViewId = R.layout.activity_order)
public class OrderActivity extends BaseActivity<OrderContract.Presenter> implements OrderContract.View {

    @BindView(R.id.order_tab)
    TabLayout orderTab;
    @BindView(R.id.me)
    View me;
    @BindView(R.id.other)
    View other;

    public static void start(Context context) {
        Intent intent = new Intent(context, OrderActivity.class);
        context.startActivity(intent);
    }


    /**
     * Tabs are added in the same order as titles, so tab position i shows fragment i.
     */
    private List<TabLayout.Tab> tabs = new ArrayList<>();

    @Override
    protected void initPresenter() {
        new OrderPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(WrapFragment.newInstance(0));
        fragments.add(WrapFragment.newInstance(1));
        List<String> titles = new ArrayList<>();
        titles.add("我约了谁");
        titles.add("谁约了我");
        // Both lists are indexed by the same position, and getCount uses fragments.size(), so
        // titles must be at least as long as fragments.
        FragmentNavigatorAdapter adapter = new FragmentNavigatorAdapter() {

            @Override
            public Fragment onCreateFragment(int position) {
                return fragments.get(position);
            }

            // The title is used as the fragment tag, so the two titles must stay distinct.
            @Override
            public String getTag(int position) {
                return titles.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        final FragmentNavigator navigator = new FragmentNavigator(getSupportFragmentManager(), adapter, R.id.order_content);
        for (String s : titles) {
            TabLayout.Tab tab = orderTab.newTab();
            tab.setText(s);
            orderTab.addTab(tab);
            tabs.add(tab);
        }
        orderTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        orderTab.setTabIndicatorFullWidth(false);
        // TabLayout selects the first tab added before the listener is attached, so that selection
        // never reaches the listener and the first fragment has to be shown here.
        navigator.showFragment(0);
        orderTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                navigator.showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // If the user id is null or empty, getReadCount returns without calling back, so the
        // markers keep their layout state and allReadOrder is never sent.
        presenter.getReadCount();
    }

    @Override
    public void setPresenter(OrderContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * A count above zero shows the marker and zero hides it. "me" follows getOrderMeCount and
     * "other" follows getOrderCount. Orders are marked read only after the counts are taken, so
     * the markers show the state from before this visit.
     */
    @Override
    public void getReadCountSuccess(ReadCountBean data) {
        if (data.getOrderMeCount() > 0) {
            me.setVisibility(View.VISIBLE);
        } else {
            me.setVisibility(View.GONE);
        }
        if (data.getOrderCount() > 0) {
            other.setVisibility(View.VISIBLE);
        } else {
            other.setVisibility(View.GONE);
        }
        presenter.allReadOrder();
    }

    /**
     * The read mark is still sent when the count request fails.
     */
    @Override
    public void getReadCountFail(String msg) {
        presenter.allReadOrder();
        Toast.show(msg);
    }

    @Override
    public void allReadOrderSuccess() {
    }

    @Override
    public void allReadOrderFail(String msg) {
        Toast.show(msg);
    }
}
