/*
 * Builds the six-page home pager from the main type in its arguments, links the tab bar to it and
 * holds the current filter in the static nowSearchFlag. Filtering goes through SearchActivity: its
 * result replaces nowSearchFlag and posts an OnRefreshEvent. MainActivity posts the same event
 * when the city changes. onRefreshEvent then reloads the hunting pages, and the other pages handle
 * the event through their own subscriptions.
 */
package com.normevia.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseFragment;
import com.normevia.base.BasePresenter;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseFragmentAdapter;
import com.normevia.event.OnRefreshEvent;
import com.normevia.ui.home.advertisement.AdvertisementFragment;
import com.normevia.ui.home.home.HomeFragment;
import com.normevia.ui.home.hunting.HuntingFragment;
import com.normevia.ui.main.search.SearchActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * The home lists in six tabs (friends, marriage, matchmakers, authentication, authorization,
 * distribution) with the filter button. The main type (0 main, 1 look, 2 follow) is handed to
 * every page. An {@link OnRefreshEvent} reloads every page.
 */
@AFI(contentViewId = R.layout.fragment_main, regEvent = true)
public class MainFragment extends BaseFragment<BasePresenter> {

    private static final String MAIN_TYPE = "main_type";
    /**
     * Request code that onActivityResult checks to pick the search result out from any other
     * result.
     */
    private static final int REQUEST_SEARCH = 170;

    /**
     * The current filter of the home lists, read by their presenters.
     */
    public static ArrayList<String> nowSearchFlag = new ArrayList<>();

    @BindView(R.id.main_tab)
    TabLayout mainTab;
    @BindView(R.id.main_vp)
    ViewPager mainVp;
    @BindView(R.id.main_search)
    TextView mainSearch;

    /**
     * Kept so that onRefreshEvent can reach the pages. It is filled in initView, so an event that
     * arrives before initView would find it null.
     */
    private List<BaseFragment> fragments;

    public static MainFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt(MAIN_TYPE, type);
        MainFragment fragment = new MainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView(View root) {
        // Missing arguments, or a missing key, fall back to type 0.
        int type = getArguments() == null ? 0 : getArguments().getInt(MAIN_TYPE, 0);
        fragments = new ArrayList<>();
        // The titles list below follows this page order one for one, so a page added or moved here
        // needs its title at the same position.
        fragments.add(HomeFragment.newInstance(HomeFragment.HOME_TYPE_FRIEND, type));
        fragments.add(HomeFragment.newInstance(HomeFragment.HOME_TYPE_MARRY, type));
        fragments.add(HuntingFragment.newInstance(HuntingFragment.HUNTING_TYPE_MARRY, type));
        fragments.add(HuntingFragment.newInstance(HuntingFragment.HOME_TYPE_AUTHENTICATION, type));
        fragments.add(HuntingFragment.newInstance(HuntingFragment.HOME_TYPE_AUTHORIZATION, type));
        fragments.add(AdvertisementFragment.newInstance(type));
        List<String> titles = new ArrayList<>();
        titles.add("交友");
        titles.add("婚恋");
        titles.add("红娘");
        titles.add("认证");
        titles.add("授权");
        titles.add("分发");
        // All pages stay alive, so one refresh event reaches every list.
        mainVp.setOffscreenPageLimit(fragments.size());
        mainVp.setAdapter(new BaseFragmentAdapter(getChildFragmentManager(), fragments, titles));
        mainTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        mainTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        mainTab.setupWithViewPager(mainVp);
        // Passes the current filter so the search screen opens with it. The chosen filter comes
        // back through onActivityResult under REQUEST_SEARCH.
        mainSearch.setOnClickListener(v -> SearchActivity.start(this, REQUEST_SEARCH, nowSearchFlag));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled search, or a result with no data, leaves the filter and the lists as they
        // were.
        if (requestCode == REQUEST_SEARCH && resultCode == Activity.RESULT_OK && data != null) {
            // The shared filter is replaced before the event is posted, so pages that read
            // nowSearchFlag while reloading already see the new list.
            nowSearchFlag = data.getStringArrayListExtra(SearchActivity.SEARCH_RESULT);
            EventBus.getDefault().post(new OnRefreshEvent());
        }
    }

    /**
     * Home and distribution pages subscribe themselves; the hunting pages are reloaded here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshEvent(OnRefreshEvent event) {
        // Only the three HuntingFragment pages get updateData here. The other three pages are
        // skipped by the instanceof check.
        for (BaseFragment fragment : fragments) {
            if (fragment instanceof HuntingFragment) {
                fragment.updateData();
            }
        }
    }
}
