/*
 * Hosts the letter screens as five pager tabs: inbox, drafts, write, outbox and withdrawn, where
 * drafts, outbox and withdrawn are SendFragment lists in modes 0, 1 and 2. A shared edit label
 * appears only on those three list tabs and toggles the current list's edit mode. Other methods
 * and bus events switch tabs and refresh lists by fixed positions, so the order built in initView
 * must match those indexes. On opening, the screen may jump to the write tab with a phone number,
 * then asks the presenter for the read-all call.
 */
package com.normevia.ui.letter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.AFI;
import com.normevia.base.BaseActivity;
import com.normevia.base.BaseFragment;
import com.normevia.base.BindView;
import com.normevia.base.adapter.BaseFragmentAdapter;
import com.normevia.event.SendLetterSuccessEvent;
import com.normevia.event.WithdrawEvent;
import com.normevia.ui.letter.receive.ReceiveFragment;
import com.normevia.ui.letter.send.SendFragment;
import com.normevia.ui.letter.write.WriteLetterFragment;
import com.normevia.util.Toast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AFI(contentViewId = R.layout.activity_letter, regEvent = true)
public class LetterActivity extends BaseActivity<LetterContract.Presenter> implements LetterContract.View {
    public static final String IS_WRITE = "is_write";
    public static final String LETTER_PHONE = "letter_phone";

    @BindView(R.id.letter_tab)
    TabLayout letterTab;
    @BindView(R.id.letter_vp)
    ViewPager letterVp;
    @BindView(R.id.letter_edit)
    TextView letterEdit;
    private List<BaseFragment> fragments;

    public static void start(Context context) {
        Intent intent = new Intent(context, LetterActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen on the write tab with the number filled in; a null phone leaves the write
     * form as it is.
     */
    public static void startWrite(Context context, String phone) {
        Intent intent = new Intent(context, LetterActivity.class);
        intent.putExtra(IS_WRITE, true);
        intent.putExtra(LETTER_PHONE, phone);
        context.startActivity(intent);
    }

    @Override
    protected void initPresenter() {
        new LetterPresenter(this);
    }

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        fragments = new ArrayList<>();
        fragments.add(ReceiveFragment.newInstance());
        fragments.add(SendFragment.newInstance(0));
        fragments.add(WriteLetterFragment.newInstance());
        fragments.add(SendFragment.newInstance(1));
        fragments.add(SendFragment.newInstance(2));
        List<String> titles = new ArrayList<>();
        titles.add("收件箱");
        titles.add("草稿箱");
        titles.add("写信");
        titles.add("发件箱");
        titles.add("撤回信箱");
        // A limit equal to the tab count keeps all five fragments in memory once created instead
        // of destroying off-screen pages.
        letterVp.setOffscreenPageLimit(fragments.size());
        letterVp.setAdapter(new BaseFragmentAdapter(getSupportFragmentManager(), fragments, titles));
        letterVp.setCurrentItem(0);
        letterTab.setTabMode(TabLayout.MODE_SCROLLABLE);
        letterTab.setSelectedTabIndicatorColor(getResources().getColor(R.color.white));
        letterTab.setupWithViewPager(letterVp);
        letterTab.setTabIndicatorFullWidth(false);
        // The listener is added after the first page is set, so the label's visibility on the
        // opening inbox tab comes from the layout.
        letterTab.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Positions 1, 3 and 4 are the SendFragment tabs, the only ones with an edit mode.
                if (tab.getPosition() == 3 || tab.getPosition() == 1 || tab.getPosition() == 4) {
                    letterEdit.setVisibility(View.VISIBLE);
                } else {
                    letterEdit.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // A list left in edit mode leaves it, so the label fits the next tab.
                BaseFragment fragment = fragments.get(tab.getPosition());
                if (letterEdit.getText().equals("完成") && fragment instanceof SendFragment) {
                    ((SendFragment) fragment).onEditClick();
                    letterEdit.setText("编辑");
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // Toggles the current list's edit mode, then flips the label between edit and done. The
        // label is the only record of which mode is on, so both must change together.
        letterEdit.setOnClickListener(v -> {
            BaseFragment fragment = fragments.get(letterTab.getSelectedTabPosition());
            if (fragment instanceof SendFragment) {
                ((SendFragment) fragment).onEditClick();
            }

            if (letterEdit.getText().equals("编辑")) {
                letterEdit.setText("完成");
            } else {
                letterEdit.setText("编辑");
            }
        });
        // This runs after the listener is attached, so jumping to the write tab also hides the
        // edit label.
        boolean isWrite = getIntent().getBooleanExtra(IS_WRITE, false);
        if (isWrite) {
            letterVp.setCurrentItem(2);
            String phone = getIntent().getStringExtra(LETTER_PHONE);
            if (phone != null) {
                ((WriteLetterFragment) fragments.get(2)).setPhone(phone);
            }
        }
        presenter.readLetter();
    }

    /**
     * Jumps to the write tab with the given id as recipient and hides the number field; a null id
     * does nothing.
     */
    public void letterBack(String id) {
        if (id != null) {
            letterVp.setCurrentItem(2);
            ((WriteLetterFragment) fragments.get(2)).setPhone(id);
            ((WriteLetterFragment) fragments.get(2)).hidePhone();
        }
    }

    @Override
    public void setPresenter(LetterContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Bus events arrive on the main thread, so the pager and fragments can be used directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendSuccess(SendLetterSuccessEvent sendLetterSuccessEvent) {
        sendSuccess();
    }

    /**
     * A withdrawal reloads the outbox and withdrawn lists at positions 3 and 4.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWithdrawSuccess(WithdrawEvent sendLetterSuccessEvent) {
        ((SendFragment) fragments.get(3)).refresh();
        ((SendFragment) fragments.get(4)).refresh();
    }

    /**
     * After a send, the outbox is shown and the withdrawn, outbox and draft lists all reload.
     */
    public void sendSuccess() {
        letterVp.setCurrentItem(3);
        ((SendFragment) fragments.get(4)).refresh();
        ((SendFragment) fragments.get(3)).refresh();
        ((SendFragment) fragments.get(1)).refresh();
    }

    /**
     * Shows the drafts tab and reloads it after a draft is saved.
     */
    public void draftSuccess() {
        letterVp.setCurrentItem(1);
        ((SendFragment) fragments.get(1)).refresh();
    }

    @Override
    public void readLetterSuccess() {

    }

    /**
     * Only a failure is shown to the user, as a toast of the error text.
     */
    @Override
    public void readLetterFail(String error) {
        Toast.show(error);
    }
}
