/*
 * Drives the wallet screen, and the frozen-records screen it leads to, against records seeded
 * straight into the test backend's store. Each test opens the wallet through its static start,
 * builds the activity from the recorded intent and steps its lifecycle by hand. The two balance
 * pages are read by finding their fragments in the fragment manager. Popup actions go through the
 * latest popup window the application recorded, and the store is checked after each change so
 * screen and data agree.
 */
package com.normevia.ui.me.wallet;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.ui.me.change.ChangeFragment;
import com.normevia.ui.me.change.add.AddActivity;
import com.normevia.ui.me.flower.FlowerFragment;
import com.normevia.ui.me.lock.LockActivity;
import com.normevia.widget.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static com.normevia.ui.main.MainActivityTest.frames;
import static com.normevia.ui.main.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

    private static Map<String, Object> seed(String table, Object... kv) {
        Map<String, Object> row = new HashMap<>();
        // kv is read as alternating keys and values, so an odd count makes kv[i + 1] run past the
        // end.
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return TestSupport.backend().store().add(table, row);
    }

    /**
     * Opens the wallet as "Me" does, its pages laid out before the account answer arrives (as on a
     * device, where the first frame comes long before the network answer).
     */
    private static MyWalletActivity open() {
        MyWalletActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        // The host's start is taken from the application's record of started activities and
        // checked to target the wallet.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MyWalletActivity.class.getName(), intent.getComponent().getClassName());
        // visible() comes before resume(), with frames run in between.
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class, intent)
                .create().start().postCreate(null).visible();
        frames();
        wallet.resume();
        frames();
        return wallet.get();
    }

    private static Fragment page(MyWalletActivity wallet, Class<?> type) {
        // Returns the first fragment of that class; if none exists, the test fails with the class
        // in the message.
        for (Fragment f : wallet.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no " + type);
    }

    private static String amount(MyWalletActivity wallet, Class<?> type) {
        return ((TextView) page(wallet, type).getView().findViewById(R.id.change_text)).getText().toString();
    }

    /** Taps an item of the title bar's popup. */
    private static void popup(MyWalletActivity wallet, int id) {
        // Tapping the title bar's R.id.text shows the popup, and the latest popup window is taken
        // to be that one.
        TestSupport.click(wallet, R.id.text);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
    }

    @Test
    public void walletShowsBothBalancesAndTheSmallChangeRecords() throws Exception {
        LoginBean me = TestSupport.login("13960000101");
        Map<String, Object> member = TestSupport.backend().store().get("members", me.getId());
        // ChangeFragment shows smallChange as the balance and FlowerFragment shows flowerCount, as
        // the two checks below read them.
        member.put("smallChange", 12.5);
        member.put("flowerCount", 3.0);
        // These are twelve type 1 trades of 1 to 12, and only the twelfth has tradeType 1. The
        // type 0 trade never reaches FlowerFragment's list, which tops out at 12 rows.
        for (int i = 1; i <= 12; i++) {
            seed("trades", "accountId", me.getId(), "type", 1, "tradeType", i == 12 ? 1 : 0, "amountIn", i, "description", "零钱" + i);
        }
        seed("trades", "accountId", me.getId(), "type", 0, "tradeType", 0, "amountIn", 5, "description", "余额充值");

        MyWalletActivity wallet = open();
        TestSupport.await(() -> amount(wallet, ChangeFragment.class).equals("余额: 12.5"));
        assertEquals("3 元零钱", amount(wallet, FlowerFragment.class));

        XRecyclerView list = page(wallet, FlowerFragment.class).getView().findViewById(R.id.change_list);
        // The first page holds 10 of the 12 records, plus the 2 extra positions.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10 + 2);
        TestSupport.settle();
        frames();
        // Newest first: record 12, with tradeType 1, shows as -12元, and record 11, with tradeType
        // 0, shows as +11元.
        assertEquals("零钱12", texts(list, R.id.item_change_title).get(0));
        assertEquals("-12元", texts(list, R.id.item_change_money).get(0));
        assertEquals("+11元", texts(list, R.id.item_change_money).get(1));
        // Scrolling to the end and reporting an idle scroll state loads the next page, taking 10
        // rows to 12.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 12 + 2);

        page(wallet, FlowerFragment.class).getView().findViewById(R.id.change_add).performClick();
        Intent add = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AddActivity.class.getName(), add.getComponent().getClassName());
        // The add button asks AddActivity for type 2.
        assertEquals(2, add.getIntExtra(AddActivity.ADD_TYPE, 0));
    }

    @Test
    public void balancesThatArriveBeforeThePagesExistShowOnceTheyDo() throws Exception {
        LoginBean me = TestSupport.login("13960000104");
        TestSupport.backend().store().get("members", me.getId()).put("flowerCount", 7.0);
        // The account bean is static and can survive from an earlier test, so it is cleared to
        // make the wait below see this member's answer.
        UserModel.setFindMemberAccountBean(null);
        // Not yet shown, so the pager has made no page views when the account answer comes.
        ActivityController<MyWalletActivity> wallet = Robolectric.buildActivity(MyWalletActivity.class)
                .create().start().postCreate(null).resume();
        // The answer lands while the wallet is still unshown, yet once it becomes visible the page
        // must show 7.
        TestSupport.await(() -> UserModel.getFindMemberAccountBean().getFlowerCount() == 7);
        wallet.visible();
        frames();
        assertEquals("7 元零钱", amount(wallet.get(), FlowerFragment.class));
    }

    @Test
    public void clearingTheRecordsAsksFirstAndEmptiesTheLists() throws Exception {
        LoginBean me = TestSupport.login("13960000102");
        seed("trades", "accountId", me.getId(), "type", 1, "tradeType", 0, "amountIn", 2, "description", "零钱");
        seed("trades", "accountId", me.getId(), "type", 0, "tradeType", 0, "amountIn", 2, "description", "余额");
        MyWalletActivity wallet = open();
        XRecyclerView list = page(wallet, FlowerFragment.class).getView().findViewById(R.id.change_list);
        // Only the type 1 trade is listed, giving one row plus 2.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1 + 2);

        popup(wallet, R.id.pop_delete);
        // Declining keeps both trades, of either type, in the store.
        TestSupport.awaitDialog("是否清空交易记录?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        frames();
        Store store = TestSupport.backend().store();
        assertEquals(2, store.find("trades", t -> Store.is(t, "accountId", me.getId())).size());

        popup(wallet, R.id.pop_delete);
        TestSupport.awaitDialog("是否清空交易记录?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.awaitToast("删除完成");
        // Confirming deletes every trade of the account, and the list drops to its 2 extra
        // positions.
        assertEquals(0, store.find("trades", t -> Store.is(t, "accountId", me.getId())).size());
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void frozenRecordsAreListedAndDeletedOneByOne() throws Exception {
        LoginBean me = TestSupport.login("13960000103");
        seed("frozens", "memberId", me.getId(), "description", "认证保证金", "type", 1, "frozenDay", "30",
                "flowerCount", 0, "smallChange", "100.0", "thawDate", System.currentTimeMillis() + 30L * 86400000);
        // This second record holds 8 flowerCount, was created 1 ms after the epoch and has no
        // frozenDay, and it is expected as permanent.
        seed("frozens", "memberId", me.getId(), "description", "违规", "type", 2, "flowerCount", 8, "createDate", 1L);
        MyWalletActivity wallet = open();
        popup(wallet, R.id.pop_lock);
        LockActivity lock = TestSupport.next(LockActivity.class);
        XRecyclerView list = lock.findViewById(R.id.lock_list);
        TestSupport.await(() -> texts(list, R.id.item_lock_text).size() == 2);
        String first = texts(list, R.id.item_lock_text).get(0);
        assertEquals(Arrays.asList("冻结原因： 认证保证金", "冻结数量： 100.0余额", "冻结时长： 30天"),
                Arrays.asList(first.split("\n")[0], first.split("\n")[1], first.split("\n")[3]));
        assertEquals(5, first.split("\n").length);
        assertEquals("冻结原因： 违规\n冻结数量： 8元零钱\n冻结时间： 1970-01-01\n冻结时长： 永久",
                texts(list, R.id.item_lock_text).get(1));

        // Deleting the second record leaves one, both in the list and in the store.
        list.getChildAt(1).findViewById(R.id.item_lock_bt).performClick();
        TestSupport.awaitToast("删除成功");
        TestSupport.await(() -> texts(list, R.id.item_lock_text).size() == 1);
        assertEquals(1, TestSupport.backend().store().find("frozens", f -> Store.is(f, "memberId", me.getId())).size());
    }
}
