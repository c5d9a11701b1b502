/*
 * Opens the release screen. initPresenter builds a ReleasePresenter, which hands itself back
 * through setPresenter into the presenter field, and initView leaves the inflated layout
 * unchanged.
 */
package com.normevia.ui.release;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;

@AFI(contentViewId = R.layout.activity_release)
public class ReleaseActivity extends BaseActivity<ReleaseContract.Presenter> implements ReleaseContract.View {

    /**
     * Starts the screen with no extras, since nothing is read from the intent.
     */
    public static void start(Context context) {
        Intent i = new Intent(context, ReleaseActivity.class);
        context.startActivity(i);
    }

    @Override
    protected void initPresenter() {
        new ReleasePresenter(this);
    }

    @Override
    public void setPresenter(ReleaseContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {

    }
}
