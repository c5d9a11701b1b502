package com.normevia.base;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments: inflates the {@link AFI} layout, binds the {@link BindView}
 * fields, creates and starts the presenter (if any), then calls initView.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment {

    public FragmentActivity activity;
    protected P presenter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AFI afi = getClass().getAnnotation(AFI.class);
        View root = inflater.inflate(afi.contentViewId(), container, false);
        activity = getActivity();
        BaseActivity.bindViews(this, BaseFragment.class, root);
        if (afi.regEvent() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initPresenter();
        if (presenter != null) {
            presenter.start(activity);
        }
        initView(root);
        return root;
    }

    @Override
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    /** Creates the presenter, whose constructor hands itself to setPresenter. */
    protected abstract void initPresenter();

    /** Sets up the fragment; root is the inflated layout and the fields are bound. */
    protected abstract void initView(View root);

    /** Reloads the fragment's data, e.g. after the filter or city changed. */
    public void updateData() {
    }
}
