/*
 * Opens a screen that hosts one MainFragment in R.id.content, picking its mode from an int extra
 * that start() puts on the Intent. initPresenter creates a LookPresenter, whose constructor calls
 * setPresenter to store itself in the inherited presenter field. initView reads the extra back and
 * adds the fragment.
 */
package com.normevia.ui.me.look;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.ui.main.MainFragment;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@AFI(contentViewId = R.layout.activity_look)
public class LookActivity extends BaseActivity<LookContract.Presenter> implements LookContract.View {

    @Retention(RetentionPolicy.SOURCE)
    @IntDef(value = {HOME_TYPE_LOOK, HOME_TYPE_FOLLOW})
    @interface HomeType {
    }

    public static final int HOME_TYPE_LOOK = 1;
    public static final int HOME_TYPE_FOLLOW = 2;
    public static final String HOME_TYPE = "home_type";

    /**
     * The homeType is stored under HOME_TYPE; initView reads it back and limits it to the two
     * known values.
     */
    public static void start(Context context, @HomeType int homeType) {
        Intent starter = new Intent(context, LookActivity.class);
        starter.putExtra(HOME_TYPE, homeType);
        context.startActivity(starter);
    }

    @Override
    protected void initPresenter() {
        // The instance need not be kept here, because the LookPresenter constructor passes itself
        // to setPresenter.
        new LookPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Any value other than HOME_TYPE_FOLLOW falls back to HOME_TYPE_LOOK, as does a missing
        // extra, so an extra of 5 gives 1 and an extra of 2 gives 2.
        int type = getIntent().getIntExtra(HOME_TYPE, HOME_TYPE_LOOK) == HOME_TYPE_FOLLOW ?
                HOME_TYPE_FOLLOW : HOME_TYPE_LOOK;
        transaction.add(R.id.content, MainFragment.newInstance(type));
        transaction.commit();
    }

    @Override
    public void setPresenter(LookContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
