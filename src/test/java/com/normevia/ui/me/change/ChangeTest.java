/*
 * Drives the wallet's balance screens under Robolectric against the test backend. Each test seeds
 * a logged-in member with a balance and one matching trade row, opens an activity, and types and
 * clicks through it. It then checks both the screen text and the rows the app wrote to the store.
 * setUp loads the launch proportions before any screen opens. The helpers share the static user,
 * which me sets and the store queries filter by, so me must run before any such query in a test.
 */
package com.normevia.ui.me.change;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.launch.ProModel;
import com.normevia.ui.me.change.add.AddActivity;
import com.normevia.ui.me.change.get.GetActivity;
import com.normevia.ui.me.change.list.GetListActivity;
import com.normevia.ui.me.wallet.MyWalletActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.normevia.TestSupport.type;
import static com.normevia.TestSupport.await;
import static com.normevia.TestSupport.awaitDialog;
import static com.normevia.TestSupport.awaitToast;
import static com.normevia.TestSupport.click;
import static com.normevia.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The balance tab of the wallet: withdrawing, the withdrawal records and recharging. */
@RunWith(RobolectricTestRunner.class)
public class ChangeTest {

    /**
     * Set by me to the member who logged in last; every store lookup in the tests filters rows by
     * its id.
     */
    private static LoginBean user;

    /**
     * Builds the backend before each test, then sets ProModel's static type before getInstance, so
     * the instance loads with that value in place.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // The proportions the app loads at launch (follower 2, hand fee 3).
        ReflectionHelpers.setStaticField(ProModel.class, "type", 1);
        ProModel.getInstance();
        // Loading is asynchronous, and polling here keeps every test from opening a screen before
        // the hand-fee proportion has arrived.
        await(() -> ProModel.getHandBean().getProportion() != null);
    }

    /** Logs in and seeds the balance, with its trade. */
    private static Map<String, Object> me(String mobile, double balance) throws Exception {
        user = TestSupport.login(mobile);
        // The store hands back the member's own row. Putting smallChange here sets the balance the
        // app reads, and the caller's later reads of m see what the app wrote, such as 300
        // becoming 98 after a withdrawal.
        Map<String, Object> m = TestSupport.backend().store().get("members", user.getId());
        m.put("smallChange", balance);
        // One income trade of the same amount, so the trade list has exactly one record to show
        // next to the balance.
        Map<String, Object> trade = new HashMap<>();
        trade.put("accountId", user.getId());
        trade.put("type", 0);
        trade.put("tradeType", 0);
        trade.put("amountIn", balance);
        trade.put("description", "充值");
        TestSupport.backend().store().add("trades", trade);
        return m;
    }


    /**
     * Opens the recharge screen in the mode given by type; setup() runs it through create, start
     * and resume before returning.
     */
    private static AddActivity add(int type) {
        return Robolectric.buildActivity(AddActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddActivity.class)
                .putExtra(AddActivity.ADD_TYPE, type)).setup().get();
    }

    /**
     * Confirms the dialog and waits until it has closed, so the steps after it start from the
     * state the button's action left.
     */
    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !dialog.isShowing());
    }

    @Test
    public void withdrawFromTheWalletThenListAndDeleteTheRecord() throws Exception {
        // Balance 300 with one trade; m stays linked to the stored member row.
        Map<String, Object> m = me("13900070001", 300);
        // The pages are laid out before the account answer comes (FlowerFragment needs its view).
        ActivityController<MyWalletActivity> controller = Robolectric.buildActivity(MyWalletActivity.class)
                .create().start().postCreate(null).visible();
        // Lets the main looper run what the create steps posted, then checks that the balance view
        // exists before resume.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(controller.get().findViewById(R.id.change_text) != null);
        MyWalletActivity wallet = controller.resume().get();
        await(() -> "余额: 300".equals(TestSupport.text(wallet, R.id.change_text)));
        RecyclerView trades = wallet.findViewById(R.id.change_list);
        // The adapter counts two items beyond the records, so 1 + 2 means the single seeded trade
        // is listed; row 1 is that trade.
        await(() -> trades.getAdapter().getItemCount() == 1 + 2);
        assertEquals("+300.0元", ((TextView) row(trades, 1).findViewById(R.id.item_change_money)).getText().toString());
        click(wallet, R.id.change_get);
        GetActivity get = TestSupport.next(GetActivity.class);
        assertEquals("当前余额: 300.0", TestSupport.text(get, R.id.get_change));
        // Withdraw 200 of the 300 to this account, with the in-time option and the agreement both
        // checked.
        type(get, R.id.get_id, "pay@example.com");
        type(get, R.id.get_money, "200");
        ((RadioButton) get.findViewById(R.id.get_in_time)).setChecked(true);
        click(get, R.id.get_check);
        click(get, R.id.get_bt);
        // 200 plus a 2.0 service charge gives the 202.0 in the dialog. After confirming, the
        // stored balance is 300 - 202 = 98, and the one withdrawal row carries serviceCharge 2.0
        // and type 1.
        press(awaitDialog("提现将扣除包含手续费共202.0元余额"));
        press(awaitDialog("提现提交成功"));
        // Confirming the success dialog finishes the withdrawal screen.
        assertTrue(get.isFinishing());
        assertEquals(98.0, (Double) m.get("smallChange"), 1e-9);
        List<Map<String, Object>> rows = TestSupport.backend().store().find("withdrawals", w -> user.getId().equals(w.get("memberId")));
        assertEquals(1, rows.size());
        assertEquals(2.0, (Double) rows.get(0).get("serviceCharge"), 1e-9);
        assertEquals(1, rows.get(0).get("type"));

        // The records link on the withdrawal screen opens the withdrawal list.
        click(get, R.id.text);
        GetListActivity list = TestSupport.next(GetListActivity.class);
        RecyclerView records = list.findViewById(R.id.get_list);
        // One withdrawal row plus the two extra adapter items.
        await(() -> records.getAdapter().getItemCount() == 3);
        View record = row(records, 1);
        assertEquals("提现金额: 200.0元", ((TextView) record.findViewById(R.id.item_get_list_money)).getText().toString());
        // Clicking a record opens an item dialog, and item 0 deletes it; afterwards the store
        // holds no withdrawal for this member.
        record.performClick();
        AlertDialog items = (AlertDialog) ShadowDialog.getLatestDialog();
        items.getListView().performItemClick(null, 0, 0);
        awaitToast("删除成功");
        assertTrue(TestSupport.backend().store().find("withdrawals", w -> user.getId().equals(w.get("memberId"))).isEmpty());
    }

    @Test
    public void withdrawChecksTheFormAndAShortBalanceOffersARecharge() throws Exception {
        // Balance 50, passed to the screen through the PRICE_USER extra rather than arriving from
        // the wallet.
        me("13900070002", 50);
        GetActivity get = Robolectric.buildActivity(GetActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), GetActivity.class).putExtra(GetActivity.PRICE_USER, 50.0)).setup().get();
        // The notice link opens the web page with web_type 2.
        click(get, R.id.get_check_know);
        assertEquals(2, shadowOf(get).getNextStartedActivity().getIntExtra("web_type", 0));
        // Each press of the button stops at the first missing field, in this order: account,
        // amount, then the agreement box.
        click(get, R.id.get_bt);
        awaitToast("请输入支付宝账号");
        type(get, R.id.get_id, "pay@example.com");
        click(get, R.id.get_bt);
        awaitToast("请输入提现金额");
        type(get, R.id.get_money, "80");
        click(get, R.id.get_bt);
        awaitToast("请同意《提现须知》");
        click(get, R.id.get_check);
        click(get, R.id.get_bt);
        // Without the in-time option the dialog total is 80.0, which exceeds the balance of 50.
        // Confirming leads to the short-balance dialog, and confirming that shows the toast and
        // opens the recharge screen in balance mode.
        press(awaitDialog("提现将扣除包含手续费共80.0元余额"));
        press(awaitDialog("余额不足，是否前去充值余额？"));
        awaitToast("余额不足");
        AddActivity add = TestSupport.next(AddActivity.class);
        assertEquals("余额充值", TestSupport.text(add, R.id.titleTv));
    }

    @Test
    public void rechargeByTheCashierStaysUnpaid() throws Exception {
        me("13900070003", 0);
        AddActivity add = add(AddActivity.ADD_TYPE_MONEY);
        // In money mode the wx option is hidden.
        assertEquals(View.GONE, add.findViewById(R.id.change_add_wx).getVisibility());
        click(add, R.id.change_add_help);
        // The help link opens the web page with web_type 12.
        assertEquals(12, shadowOf(add).getNextStartedActivity().getIntExtra("web_type", 0));
        click(add, R.id.reg_button);
        awaitToast("请输入充值金额");
        // A typed 0 is refused with the same message as an empty field.
        type(add, R.id.change_add_edit, "0");
        click(add, R.id.reg_button);
        awaitToast("请输入充值金额");
        type(add, R.id.change_add_edit, "50");
        click(add, R.id.reg_button);
        awaitToast("请阅读并同意《充值须知》");
        click(add, R.id.change_add_cb);
        click(add, R.id.reg_button);
        // Payment does not complete here, so the order row stays at status 0 with price 50, and
        // the balance stays 0.
        awaitToast("支付失败");
        Map<String, Object> order = TestSupport.backend().store().first("recharges", o -> user.getId().equals(o.get("memberId")));
        assertEquals(0, order.get("status"));
        assertEquals(50.0, (Double) order.get("price"), 1e-9);
        assertEquals(0.0, (Double) TestSupport.backend().store().get("members", user.getId()).get("smallChange"), 1e-9);
    }

    @Test
    public void rechargeChangeFromTheBalance() throws Exception {
        Map<String, Object> m = me("13900070004", 100);
        // Flower mode shows the balance option, with the current balance in its label.
        AddActivity add = add(AddActivity.ADD_TYPE_FLOWER);
        await(() -> "余额  (当前余额:100.0元)".equals(TestSupport.text(add, R.id.change_add_ye)));
        ((RadioButton) add.findViewById(R.id.change_add_ye)).setChecked(true);
        type(add, R.id.change_add_edit, "30");
        click(add, R.id.change_add_cb);
        click(add, R.id.reg_button);
        // Cancelling the 30-for-30 confirmation creates no recharge record.
        awaitDialog("您将花费30元充值30元零钱，是否确认充值?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertNull(TestSupport.backend().store().first("recharges", o -> user.getId().equals(o.get("memberId"))));
        click(add, R.id.reg_button);
        // Confirming moves 30 from the balance to the flower count: 100 - 30 = 70 and flowerCount
        // 30, after which the label refreshes to 70.0.
        press(awaitDialog("您将花费30元充值30元零钱，是否确认充值?"));
        press(awaitDialog("充值成功！请稍后查看充值是否到账。"));
        assertEquals(70.0, (Double) m.get("smallChange"), 1e-9);
        assertEquals(30.0, (Double) m.get("flowerCount"), 1e-9);
        await(() -> "余额  (当前余额:70.0元)".equals(TestSupport.text(add, R.id.change_add_ye)));

        // Short of balance: the app offers a balance recharge and shows the refusal.
        type(add, R.id.change_add_edit, "80");
        click(add, R.id.reg_button);
        // 80 is more than the 70 left, so the short-balance dialog and toast follow and the stored
        // balance stays 70.
        press(awaitDialog("您将花费80元充值80元零钱，是否确认充值?"));
        awaitDialog("余额不足，是否前去充值余额？");
        awaitToast("余额不足");
        assertEquals(70.0, (Double) m.get("smallChange"), 1e-9);
    }
}
