/*
 * Wallet screen with two tabs, ChangeFragment and FlowerFragment, plus a "more" popup. The popup
 * offers the lock screen and clearing of trade records. Each onResume asks the presenter for the
 * member account, and the result is pushed into both fragments by position. Clearing goes through
 * a confirm dialog and then the presenter's delete; on success, both fragments refresh. The
 * activity keeps no account data itself; it only routes presenter results to the fragments.
 */
package com.normevia.ui.me.wallet;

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
import com.normevia.bean.FindMemberAccountBean;
import com.normevia.ui.me.change.ChangeFragment;
import com.normevia.ui.me.flower.FlowerFragment;
import com.normevia.ui.me.lock.LockActivity;
import com.normevia.util.DialogUtil;
import com.normevia.util.PopupWalletUtil;
import com.normevia.util.Toast;

import java.util.ArrayList;
import java.util.List;

@AFI(contentViewId = R.layout.activity_my_wallet, titleResId = R.string.my_wallet, textResId = R.string.more)
public class MyWalletActivity extends BaseActivity<MyWalletContract.Presenter> implements MyWalletContract.View {

    @BindView(R.id.text)
    TextView text;
    @BindView(R.id.my_wallet_tab)
    TabLayout myWalletTab;
    @BindView(R.id.my_wallet_vp)
    ViewPager myWalletVp;

    /**
     * The order is fixed: index 0 is the ChangeFragment and index 1 is the FlowerFragment. The
     * casts in the callbacks below and the tab titles depend on it.
     */
    private List<BaseFragment> fragments;

    public static void start(Context context){
        context.startActivity(new Intent(context,MyWalletActivity.class));
    }

    @Override
    protected void initPresenter() {
        new MyWalletPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // The popup is dismissed before the switch, so any tapped item closes it. Ids other than
        // the two cases then do nothing.
        text.setOnClickListener(v -> PopupWalletUtil.getInstance().show(activity, text, v1 -> {
            PopupWalletUtil.getInstance().dismiss();
            switch (v1.getId()) {
                case R.id.pop_lock:
                    LockActivity.start(activity);
                    break;
                case R.id.pop_delete:
                    // The positive button starts the delete and the negative one only dismisses.
                    // The result comes back through deleteSuccess or deleteFail.
                    DialogUtil.showDialog(activity, "是否清空交易记录?",(dialog, which) -> {
                        presenter.delete(activity);
                    },(dialog, which) -> {
                        dialog.dismiss();
                    });
                    break;
            }
        }));
        fragments = new ArrayList<>();
        fragments.add(ChangeFragment.newInstance());
        fragments.add(FlowerFragment.newInstance());

        // Titles pair with fragments by index, so this list must stay in the same order as
        // fragments.
        List<String> strings = new ArrayList<>();
        strings.add("余额充值");
        strings.add("零钱充值");

        myWalletVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, strings));
        myWalletTab.setTabMode(TabLayout.MODE_FIXED);
        myWalletTab.setTabGravity(TabLayout.GRAVITY_CENTER);
        myWalletTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.colorPrimary));
        // setupWithViewPager builds the tabs from the adapter's titles, so it must come after
        // setAdapter.
        myWalletTab.setupWithViewPager(myWalletVp);
        myWalletTab.setTabIndicatorFullWidth(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, for example after LockActivity closes, so the
        // account is fetched again each time.
        presenter.findMemberAccount();
    }

    @Override
    public void setPresenter(MyWalletContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Needs fragments already filled by initView; the values go straight into the fragments and
     * are not kept here.
     */
    @Override
    public void findMemberAccountSuccess(FindMemberAccountBean findMemberAccountBean) {
        ((ChangeFragment) fragments.get(0)).setChange(findMemberAccountBean.getSmallChange());
        ((FlowerFragment) fragments.get(1)).setFlower(findMemberAccountBean.getFlowerCount());
    }

    @Override
    public void findMemberAccountFail(String message) {
        Toast.show(message);
    }

    @Override
    public void deleteSuccess() {
        // Both fragments are told to refresh only after the server confirms the clear.
        Toast.show("删除完成");
        ((ChangeFragment) fragments.get(0)).refresh();
        ((FlowerFragment) fragments.get(1)).refresh();
    }

    @Override
    public void deleteFail(String message) {
        Toast.show(message);
    }
}
