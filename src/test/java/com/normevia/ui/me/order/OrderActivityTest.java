/*
 * Robolectric tests for the order screens, driven partly through the UI and partly through direct
 * API calls into the in-process backend. Orders are placed with book or accepted, and the screen
 * is reached from the mine screen. list selects a side tab and a status tab, waiting for the
 * fragments to attach before returning the inner list. The tests follow an order through cancel,
 * refuse, accept, remind, finish, report and delete, checking status codes and balances in the
 * stored rows. The member who logs in last runs the screen, so login order decides which side a
 * test sees.
 */
package com.normevia.ui.me.order;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.base.App;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.detail.contract.ContractActivity;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.me.mine.MineActivity;
import com.normevia.ui.me.report.detail.ReportDetailActivity;
import com.normevia.ui.report.ReportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OrderActivityTest {

    /**
     * The side tab titles also serve as fragment tags in list. ME is the side of orders the
     * session user placed and OTHER the side of orders placed with them.
     */
    private static final String ME = "我约了谁", OTHER = "谁约了我";

    private static Store store() {
        return TestSupport.backend().store();
    }

    private static Map<String, Object> member(LoginBean user) {
        return store().get("members", user.getId());
    }

    /** The receiver posts a release and the orderer books its matter (order type 3-7), paying 零钱 seeded here. */
    private static Map<String, Object> book(LoginBean orderer, LoginBean receiver, int type, String money) throws Exception {
        // A release owned by the receiver is seeded with type, status and isAdopt set to 1, and
        // the booking is made against it.
        Map<String, Object> release = new HashMap<>();
        release.put("memberId", receiver.getId());
        release.put("type", 1);
        release.put("status", 1);
        release.put("isAdopt", 1);
        store().add("releases", release);
        // The orderer holds exactly the price in flowerCount, so a booking leaves 0, as the cancel
        // test checks before its refund of 10.
        member(orderer).put("flowerCount", Double.valueOf(money));
        // The booking must answer with result 1. The order is then taken from the store as the
        // first row the orderer placed; when one orderer has several orders, get(0) returns
        // whichever row find lists first.
        assertEquals(1, TestSupport.api("rest/order/appointment/insertOrder.do", orderer.getMemberToken(), "releaseId",
                (String) release.get("id"), "type", String.valueOf(type), "matterName", "微信聊天", "money", money).get("result").getAsInt());
        return store().find("orders", o -> Store.is(o, "memberId", orderer.getId())).get(0);
    }

    /** Opens "my orders" from the mine screen as the app does. */
    public static OrderActivity open() {
        // The orders screen is opened by clicking my_order on a built MineActivity, and
        // TestSupport.next builds the activity that click started.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestSupport.click(mine, R.id.my_order);
        return TestSupport.next(OrderActivity.class);
    }

    /** Shows the side's tab and its status tab (0 待接单, 1 待完成, 2 已完成) and returns its list. */
    public static RecyclerView list(OrderActivity order, String side, int status) {
        ((TabLayout) order.findViewById(R.id.order_tab)).getTabAt(ME.equals(side) ? 0 : 1).select();
        // Advancing the looper after each tab selection lets the fragments attach before they are
        // looked up by tag.
        frames();
        android.support.v4.app.Fragment wrap = order.getSupportFragmentManager().findFragmentByTag(side);
        ((TabLayout) wrap.getView().findViewById(R.id.order_wrap_tab)).getTabAt(status).select();
        frames();
        String[] titles = {"待接单", "待完成", "已完成"};
        // The inner fragment is found by the title of its status, so a status outside 0 to 2
        // throws ArrayIndexOutOfBoundsException.
        return wrap.getChildFragmentManager().findFragmentByTag(titles[status]).getView().findViewById(R.id.order_list);
    }

    public static void frames() {
        // The main looper is advanced by 500 ms of simulated time, running the posted work and
        // animations due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** The view with the id on the first row laid out, waiting for the row. */
    private static <V extends View> V row(RecyclerView list, int id) {
        // Child 0 is not a data row, so this waits for child 1 to exist and to contain the view.
        TestSupport.await(() -> list.getChildCount() > 1 && list.getChildAt(1).findViewById(id) != null);
        return list.getChildAt(1).findViewById(id);
    }

    public static String text(RecyclerView list, int id) {
        return ((TextView) row(list, id)).getText().toString();
    }

    /** The order as the receiver accepted it. */
    private static Map<String, Object> accepted(LoginBean orderer, LoginBean receiver, int type) throws Exception {
        // The order is booked at a price of 10 and then accepted through receiptOrder by the
        // receiver; the returned row reflects the receiver's acceptance.
        Map<String, Object> placed = book(orderer, receiver, type, "10");
        TestSupport.api("rest/order/info/receiptOrder.do", receiver.getMemberToken(), "id", (String) placed.get("id"));
        return placed;
    }

    public static void click(RecyclerView list, int id) {
        row(list, id).performClick();
    }

    @Test
    public void receivedOrderShowsItsMarkerAndIsListedUnderItsStatus() throws Exception {
        LoginBean a = TestSupport.login("13900050001");
        LoginBean b = TestSupport.login("13900050002");
        Map<String, Object> placed = book(a, b, 3, "10");
        OrderActivity order = open();

        // Opening the screen marks the order seen on the receiver's side. String.valueOf lets
        // readOther match whether it is stored as a number or as a string.
        TestSupport.await(() -> "1".equals(String.valueOf(placed.get("readOther"))));
        assertEquals(View.VISIBLE, order.findViewById(R.id.other).getVisibility());
        assertEquals(View.GONE, order.findViewById(R.id.me).getVisibility());
        RecyclerView incoming = list(order, OTHER, 0);
        // The row title is the counterpart's nickname, four spaces and the status label.
        assertEquals(a.getNickName() + "    待接单", text(incoming, R.id.item_order_name));
        assertTrue(text(incoming, R.id.item_order_content).contains("订单编码: " + placed.get("orderSn")));
        assertEquals("接单", text(incoming, R.id.item_order_bt_2));
    }

    @Test
    public void listLoadsMoreByPagesOfTen() throws Exception {
        LoginBean a = TestSupport.login("13900050081");
        LoginBean b = TestSupport.login("13900050082");
        // Eleven bookings at a price of 1 are one more than a page of ten.
        for (int i = 0; i < 11; i++) book(a, b, 3, "1");
        RecyclerView incoming = list(open(), OTHER, 0);
        TestSupport.await(() -> incoming.getAdapter().getItemCount() == 10 + 2);
        TestSupport.settle();
        // A load-more that fails (the login lost its token) asks for the same page next time.
        UserModel.setUser(new Gson().fromJson("{\"memberToken\": \"\", \"id\": \"" + b.getId() + "\"}", LoginBean.class));
        loadMore(incoming);
        TestSupport.awaitToast("您还未登录");
        UserModel.setUser(b);
        loadMore(incoming);
        // The retried load-more must ask for page two again, so the eleventh order arrives.
        TestSupport.await(() -> incoming.getAdapter().getItemCount() == 11 + 2);
    }

    private static void loadMore(RecyclerView list) {
        // The list is scrolled to its last item and the looper is run so the layout settles before
        // the idle event triggers load-more.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames();
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    @Test
    public void cancelledOrderIsRefundedAndThenDeleted() throws Exception {
        LoginBean b = TestSupport.login("13900050012");
        // The orderer logs in last, so the screen shows the ME side.
        LoginBean a = TestSupport.login("13900050011");
        Map<String, Object> placed = book(a, b, 3, "10");
        assertEquals(0.0, Store.num(member(a), "flowerCount").doubleValue(), 0);
        OrderActivity order = open();
        RecyclerView pending = list(order, ME, 0);
        assertEquals("取消订单", text(pending, R.id.item_order_bt_2));
        click(pending, R.id.item_order_bt_2);
        TestSupport.awaitToast("取消成功");
        // Cancelling sets status 3 and refunds the full price of 10 to the orderer's flowerCount.
        assertEquals(3, Store.num(placed, "status").intValue());
        assertEquals(10.0, Store.num(member(a), "flowerCount").doubleValue(), 0);
        // Once the order leaves the pending tab, only the two extra adapter items are left.
        TestSupport.await(() -> pending.getAdapter().getItemCount() == 2);

        RecyclerView done = list(order, ME, 2);
        assertEquals(b.getNickName() + "    已取消", text(done, R.id.item_order_name));
        click(done, R.id.item_order_bt_2);
        TestSupport.awaitToast("删除成功");
        // Deleting keeps the order row in the store and sets memberDeleted to 1 on it; the row
        // also disappears from the list.
        assertEquals(1, Store.num(placed, "memberDeleted").intValue());
        TestSupport.await(() -> done.getAdapter().getItemCount() == 2);
    }

    @Test
    public void refusedOrderIsRefundedToTheOrderer() throws Exception {
        LoginBean a = TestSupport.login("13900050021");
        // The receiver logs in last, so the screen shows the OTHER side.
        LoginBean b = TestSupport.login("13900050022");
        Map<String, Object> placed = book(a, b, 3, "10");
        RecyclerView incoming = list(open(), OTHER, 0);
        assertEquals("拒绝", text(incoming, R.id.item_order_bt_1));
        click(incoming, R.id.item_order_bt_1);
        TestSupport.awaitToast("拒绝成功");
        // Refusing sets status 4 and refunds the orderer the same way a cancel does.
        assertEquals(4, Store.num(placed, "status").intValue());
        assertEquals(10.0, Store.num(member(a), "flowerCount").doubleValue(), 0);
    }

    @Test
    public void acceptingARewardOrderTakesTheReceiversBalanceAndFinishingPaysTheOrderer() throws Exception {
        LoginBean a = TestSupport.login("13900050031");
        LoginBean b = TestSupport.login("13900050032");
        // With order type 7 the receiver pays the price of 5 from smallChange on accepting, and
        // finishing the order passes it to the orderer's smallChange.
        Map<String, Object> placed = book(a, b, 7, "5");
        OrderActivity order = open();
        RecyclerView incoming = list(order, OTHER, 0);
        assertEquals("接单", text(incoming, R.id.item_order_bt_2));
        click(incoming, R.id.item_order_bt_2);
        TestSupport.awaitToast("余额不足");
        assertEquals("余额不足，是否前去充值余额？", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText());
        // Without enough balance, the toast and the top-up dialog appear and the order stays at
        // status 0.
        assertEquals(0, Store.num(placed, "status").intValue());

        member(b).put("smallChange", 5.0);
        click(incoming, R.id.item_order_bt_2);
        TestSupport.awaitToast("接单成功");
        assertEquals(1, Store.num(placed, "status").intValue());
        // Accepting sets status 1 and takes the receiver's whole 5.0, leaving 0.
        assertEquals(0.0, Store.num(member(b), "smallChange").doubleValue(), 0);

        RecyclerView ongoing = list(order, OTHER, 1);
        assertEquals("完成", text(ongoing, R.id.item_order_bt_2));
        click(ongoing, R.id.item_order_bt_2);
        TestSupport.awaitToast("完成成功");
        assertEquals(2, Store.num(placed, "status").intValue());
        // Finishing sets status 2 and credits the orderer's smallChange with the price of 5.
        assertEquals(5.0, Store.num(member(a), "smallChange").doubleValue(), 0);
    }

    @Test
    public void remindingIsRefusedWithinTwoMinutesAndTheOrdererFinishes() throws Exception {
        LoginBean a = TestSupport.login("13900050041");
        LoginBean b = TestSupport.login("13900050042");
        Map<String, Object> placed = accepted(a, b, 3);
        RecyclerView ongoing = list(open(), OTHER, 1);
        assertEquals("催单", text(ongoing, R.id.item_order_bt_2));
        click(ongoing, R.id.item_order_bt_2);
        TestSupport.awaitToast("催单成功");
        click(ongoing, R.id.item_order_bt_2);
        TestSupport.awaitToast("您的催单操作过于频繁，请稍后再试！");
        // Only the first reminder within the interval produces a message to the orderer titled
        // 催单提醒.
        assertEquals(1, store().find("messages", m -> Store.is(m, "memberId", a.getId()) && Store.is(m, "title", "催单提醒")).size());
        // Two minutes later it is sent again.
        App.reminderOrderHistory.put((String) placed.get("id"), System.currentTimeMillis() - 120000);
        click(ongoing, R.id.item_order_bt_2);
        TestSupport.awaitToast("催单成功");
        assertEquals(2, store().find("messages", m -> Store.is(m, "memberId", a.getId()) && Store.is(m, "title", "催单提醒")).size());

        // The orderer sees the marker of the order accepted since the last visit.
        UserModel.setUser(a);
        OrderActivity order = open();
        // Opening the screen marks the order seen on the orderer's side, and the ME marker is
        // shown.
        TestSupport.await(() -> "1".equals(String.valueOf(placed.get("readMe"))));
        assertEquals(View.VISIBLE, order.findViewById(R.id.me).getVisibility());
        RecyclerView mine = list(order, ME, 1);
        assertEquals("完成", text(mine, R.id.item_order_bt_2));
        click(mine, R.id.item_order_bt_2);
        TestSupport.awaitToast("完成成功");
        assertEquals(2, Store.num(placed, "status").intValue());
        // When the orderer finishes a type 3 order, the price of 10 goes to the receiver's
        // flowerCount.
        assertEquals(10.0, Store.num(member(b), "flowerCount").doubleValue(), 0);
    }

    @Test
    public void reportIsOpenedWithdrawnAndAppealed() throws Exception {
        LoginBean b = TestSupport.login("13900050052");
        LoginBean a = TestSupport.login("13900050051");
        Map<String, Object> placed = accepted(a, b, 3);
        OrderActivity order = open();
        RecyclerView mine = list(order, ME, 1);
        // On an accepted order with no report filed, the first button opens ReportActivity.
        assertEquals("举报", text(mine, R.id.item_order_bt_1));
        click(mine, R.id.item_order_bt_1);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());

        // Each reporter is given smallChange 2.0 just before filing a report through the API.
        member(a).put("smallChange", 2.0);
        TestSupport.api("rest/report/info/add.do", a.getMemberToken(), "type", "1", "reportTypeId", "5", "content", "爽约",
                "reportOnlyId", b.getOnlyId(), "isOrder", "1", "orderId", (String) placed.get("id"));
        Map<String, Object> filed = store().first("reports", p -> Store.is(p, "orderId", placed.get("id")));
        // A new screen is opened so the list is loaded again after the report is filed.
        mine = list(open(), ME, 1);
        assertEquals("撤销举报", text(mine, R.id.item_order_bt_1));
        click(mine, R.id.item_order_bt_1);
        TestSupport.awaitToast("撤销成功");
        // Withdrawing a report sets its status to 3.
        assertEquals(3, Store.num(filed, "status").intValue());

        member(b).put("smallChange", 2.0);
        TestSupport.api("rest/report/info/add.do", b.getMemberToken(), "type", "1", "reportTypeId", "5", "content", "爽约",
                "reportOnlyId", a.getOnlyId(), "isOrder", "1", "orderId", (String) placed.get("id"));
        // Once the counterpart has filed a report about the same order, the first button on my
        // side becomes the appeal.
        mine = list(open(), ME, 1);
        assertEquals("申诉", text(mine, R.id.item_order_bt_1));
        click(mine, R.id.item_order_bt_1);
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(ReportDetailActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void avatarOpensTheCounterpartsRelease() throws Exception {
        LoginBean b = TestSupport.login("13900050062");
        LoginBean a = TestSupport.login("13900050061");
        member(b).put("headImgUrlPath", "http://127.0.0.1:9/head.png");
        Map<String, Object> placed = book(a, b, 3, "10");
        RecyclerView pending = list(open(), ME, 0);
        click(pending, R.id.order_img);
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        // The started detail must carry the order's releaseId as DETAIL_ID.
        assertEquals(placed.get("releaseId"), detail.getStringExtra(DetailActivity.DETAIL_ID));
    }

    @Test
    public void matchmakingOrderShowsItsMonthsAndOpensItsContractAndProfile() throws Exception {
        LoginBean b = TestSupport.login("13900050072");
        LoginBean a = TestSupport.login("13900050071");
        // The orderer holds exactly the price of 100 that the matchmaking order below is placed
        // for.
        member(a).put("smallChange", 100.0);
        member(b).put("headImgUrlPath", "http://127.0.0.1:9/head.png");
        TestSupport.api("rest/order/matchmaking/insertOrder.do", a.getMemberToken(), "matchmakerOnlyId", b.getOnlyId(),
                "money", "100", "monthNum", "3", "meetNum", "2", "content", "找对象");
        RecyclerView contracts = list(open(), ME, 0);
        // The row content lists the service months and the meeting count given to the API, 3 and
        // 2.
        assertTrue(text(contracts, R.id.item_order_content).contains("服务时长: 3个月\n相亲见面次数: 2次"));
        assertEquals("查看合同", text(contracts, R.id.item_order_bt_1));
        click(contracts, R.id.item_order_bt_1);
        assertEquals(ContractActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        // Without a release, the avatar opens the member's profile.
        click(contracts, R.id.order_img);
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(InfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }
}
