/*
 * Hosts an order list with three tabs. The type argument decides which set of three
 * OrderListFragment pages the tabs show. All pages are created up front in initView and handed to
 * a FragmentNavigator that swaps them into the content container. The tabs are built from the same
 * title list, so tab position, page position and fragment tag line up by index.
 */
package com.normevia.ui.me.order.wrap;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.View;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.fragmentNavigator.FragmentNavigator;
import com.normevia.base.fragmentNavigator.FragmentNavigatorAdapter;
import com.normevia.ui.me.order.list.OrderListFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 订单列表页
 */
@AFI(contentViewId = R.layout.fragment_order_wrap)
public class WrapFragment extends BaseFragment<WrapContract.Presenter> implements WrapContract.View {

    /**
     * Type values stored under ORDER_WRAP_TYPE. Only 0 is tested, so every other value selects the
     * second page set.
     */
    public static final int ORDER_TYPE_ME = 0;
    public static final int ORDER_TYPE_OTHER = 1;
    public static final String ORDER_WRAP_TYPE = "order_wrap_type";
    @BindView(R.id.order_wrap_tab)
    TabLayout orderWrapTab;

    public static WrapFragment newInstance(@OrderWrapType int type) {
        Bundle args = new Bundle();
        args.putInt(ORDER_WRAP_TYPE, type);
        WrapFragment fragment = new WrapFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(View view) {
        // Without arguments, the type falls back to 0, which gives the member's own order pages.
        Bundle arguments = getArguments();
        int type;
        if (arguments != null) {
            type = arguments.getInt(ORDER_WRAP_TYPE);
        } else {
            type = 0;
        }
        // The first type uses list kinds 0 to 2 and every other type uses 3 to 5. Each set needs
        // three entries to match the three titles.
        final List<Fragment> fragments = new ArrayList<>();
        if (type == ORDER_TYPE_ME) {
            fragments.add(OrderListFragment.newInstance(0));
            fragments.add(OrderListFragment.newInstance(1));
            fragments.add(OrderListFragment.newInstance(2));
        } else {
            fragments.add(OrderListFragment.newInstance(3));
            fragments.add(OrderListFragment.newInstance(4));
            fragments.add(OrderListFragment.newInstance(5));
        }
        // The titles, pending acceptance, pending completion and completed, are shared by both
        // page sets and also serve as fragment tags through getTag.
        final List<String> titles = new ArrayList<>();
        titles.add("待接单");
        titles.add("待完成");
        titles.add("已完成");
        // onCreateFragment returns the prebuilt instances instead of new ones, so each position
        // always maps to the same fragment object.
        FragmentNavigatorAdapter fragmentNavigatorAdapter = new FragmentNavigatorAdapter() {

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public Fragment onCreateFragment(int position) {
                return fragments.get(position);
            }

            @Override
            public String getTag(int position) {
                return titles.get(position);
            }
        };
        final FragmentNavigator fragmentNavigator = new FragmentNavigator(getChildFragmentManager(), fragmentNavigatorAdapter, R.id.order_wrap_content);

        orderWrapTab.setTabMode(TabLayout.MODE_FIXED);
        orderWrapTab.setTabGravity(TabLayout.GRAVITY_CENTER);
        orderWrapTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        orderWrapTab.setTabIndicatorFullWidth(false);
        // Tabs are added before the listener is registered, so selecting the first tab on add does
        // not reach it; showFragment(0) then shows the first page explicitly.
        for (String title : titles) {
            TabLayout.Tab tab = orderWrapTab.newTab();
            tab.setText(title);
            orderWrapTab.addTab(tab);
        }
        fragmentNavigator.showFragment(0);
        orderWrapTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The tab position indexes straight into the fragment list, which relies on the
                // tabs and fragments having the same order and count.
                fragmentNavigator.showFragment(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    protected void initPresenter() {
        new WrapPresenter(this);
    }

    @Override
    public void setPresenter(WrapContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Source retention keeps this marker for compile-time checks only; it is not kept in the class
     * file.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface OrderWrapType {

    }

}
