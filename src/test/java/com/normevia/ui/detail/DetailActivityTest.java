/*
 * Robolectric tests drive the release detail screen and the screens it opens against the backend
 * store from TestSupport. Each test seeds a poster and a release in the store and logs in through
 * launch(). It then opens DetailActivity with the same start call the app uses, taps views, and
 * checks texts, started intents, toasts, dialogs and the changed store rows. The public static
 * helpers for opening, dialogs, pickers and the top-right menu can be reused from other test
 * classes. After each interaction they idle the main looper so that posted callbacks run before
 * the next assertion.
 */
package com.normevia.ui.detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.bean.OrderInfoListBean;
import com.normevia.event.PublishStatusChangeEvent;
import com.normevia.http.UserModel;
import com.normevia.ui.detail.appointment.AppointmentActivity;
import com.normevia.ui.detail.contract.ContractActivity;
import com.normevia.ui.launch.LaunchActivity;
import com.normevia.ui.launch.SystemModel;
import com.normevia.ui.me.black.BlackActivity;
import com.normevia.ui.report.ReportActivity;
import com.normevia.ui.report.report.ReportListModel;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;
import com.normevia.wxapi.WXEntryActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Store;

import static com.normevia.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The release detail and what it leads to: follow, share, report, block, the owner's switch,
 * appointments and matchmaking contracts.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    /**
     * Two projects in the JSON form the release keeps. The first one (30 minutes, reward 20)
     * becomes the row "加微信30分钟20元零钱" and the appointment's default money of 20, which the
     * appointment test then raises to 25 with a gift of 5.
     */
    private static final String PROJECTS = "[{\"projectId\":\"506\",\"lengthTime\":30,\"reward\":\"20\",\"quotaStart\":1,\"quotaEnd\":3},"
            + "{\"projectId\":\"501\",\"lengthTime\":60,\"reward\":\"50\",\"quotaStart\":1,\"quotaEnd\":2}]";

    /**
     * One project whose quota of 1 to 3 and reward of 20 appear on the auth detail as "额度1~3
     * 价格20以上".
     */
    private static final String AUTH_PROJECTS = "[{\"projectId\":\"402\",\"lengthTime\":30,\"reward\":\"20\",\"quotaStart\":1,\"quotaEnd\":3}]";

    /** The screen the detail is opened from. */
    public static Activity host() {
        // A plain Activity taken through its whole lifecycle gives DetailActivity.start a live
        // context; the intents it starts are queued on the application shadow, where
        // TestSupport.next and started() read them.
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static Store store() {
        return TestSupport.backend().store();
    }

    /** Launches the app as the member (that loads the dictionaries, report types and member info). */
    public static LoginBean launch(String mobile) throws Exception {
        // The login comes first so that LaunchActivity, built afterwards, starts with this
        // member's session and with the preference entry already written.
        LoginBean me = TestSupport.login(mobile);
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_name", Context.MODE_PRIVATE)
                .edit().putString("data_key", "data").commit();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Waits until the peerage dictionary and the report types are loaded and the user info in
        // UserModel carries this login's id, so later screens read filled static models.
        TestSupport.await(() -> !SystemModel.getSystemDictionaryOtherPeerage().isEmpty() && !ReportListModel.getBeans().isEmpty()
                && me.getId().equals(UserModel.getUserInfo().getId()));
        // Advances the main looper clock by two seconds so that the launch's delayed posts run
        // before the queue is drained.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // The call in the condition consumes one queued started intent per pass, so the loop
        // drains them all and a test's later getNextStartedActivity sees only intents started by
        // the detail.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the main screen the launch opened
        }
        return me;
    }

    /** A registered poster with a shown release of the type; fields (key, value, ...) added. */
    public static Map<String, Object> release(String mobile, int type, Object... fields) throws Exception {
        // Defaults are put first and the key/value pairs after, so a pair such as "isShareReward",
        // 1 overrides the default 0. The pairs must come in twos, or fields[i + 1] runs past the
        // array.
        LoginBean poster = TestSupport.login(mobile);
        Map<String, Object> release = new HashMap<>();
        release.put("memberId", poster.getId());
        release.put("type", type);
        release.put("title", "帖子" + mobile);
        release.put("content", "留言" + mobile);
        release.put("headUrl", "http://files.example/h.png");
        release.put("status", 1);
        release.put("isAdopt", 1);
        release.put("isShareReward", 0);
        for (int i = 0; i < fields.length; i += 2) release.put((String) fields[i], fields[i + 1]);
        // The returned map is the live row: tests read its generated "id", see "lookCount" and
        // "status" change on it, and remove it by identity.
        return store().add("releases", release);
    }

    public static Map<String, Object> member(Object id) {
        return store().get("members", id);
    }

    /** Opens the detail as the home list does and waits for it to load. */
    public static DetailActivity open(Map<String, Object> release, int type) {
        // Uses the same four-argument start as the home list, then picks up the DetailActivity it
        // requested.
        DetailActivity.start(host(), (String) release.get("id"), type, 0);
        DetailActivity detail = TestSupport.next(DetailActivity.class);
        // beanDetail is set once the detail's request answers, so assertions on the views run only
        // after loading.
        TestSupport.await(() -> detail.beanDetail != null);
        return detail;
    }

    public static Dialog dialog() {
        // Whatever dialog was created last, on any screen; the helpers below act on it.
        return ShadowDialog.getLatestDialog();
    }

    public static void confirm() {
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void chooseItem(int which) {
        ((AlertDialog) dialog()).getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static String message(Dialog dialog) {
        // Only for dialogs that have the standard message view; others would fail here with a cast
        // or null error.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** In the open picker: sets the columns' values (null keeps one), then taps 确认. */
    public static void pick(Integer... values) {
        // Views are gathered depth first in layout order, so values[k] goes to the k-th
        // NumberPicker; a null entry or a missing one leaves that column as it is. The tests pass
        // next year's number to the first column alone.
        List<View> all = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), all);
        int column = 0;
        for (View view : all) {
            if (view instanceof NumberPicker) {
                if (column < values.length && values[column] != null) ((NumberPicker) view).setValue(values[column]);
                column++;
            }
        }
        for (View view : all) {
            // Every TextView reading 确认 is clicked, so a picker with two such labels would be
            // confirmed twice.
            if (view instanceof TextView && "确认".equals(((TextView) view).getText().toString())) view.performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Pre-order walk: each parent is added before its children, which gives the column order
     * pick() relies on.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Taps the entry of the detail's top-right menu. */
    public static void menu(DetailActivity detail, int id) {
        // R.id.img opens the popup menu, and the entry is looked up in the latest popup window's
        // content.
        TestSupport.click(detail, R.id.img);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        popup.getContentView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }


    @Test
    public void detailShowsTheReleaseAndFollowTogglesTheFollow() throws Exception {
        // The release is posted by one member and launched as another, so the detail shows the
        // visitor's bottom bar and the follow button.
        Map<String, Object> release = release("13900030001", 1, "projectList", PROJECTS);
        Map<String, Object> poster = member(release.get("memberId"));
        LoginBean me = launch("13900030002");

        DetailActivity detail = open(release, DetailActivity.DETAIL_TYPE_FRIEND);
        assertEquals("帖子13900030001", TestSupport.text(detail, R.id.titleTv));
        // The ID line shows the poster's onlyId, not the row id.
        assertEquals("ID:" + poster.get("onlyId"), TestSupport.text(detail, R.id.detail_id));
        assertEquals("留言13900030001", TestSupport.text(detail, R.id.detail_p1_content));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.detail_bottom_friends).getVisibility());
        ViewGroup projects = detail.findViewById(R.id.detail_order_parent);
        // Child 1 of the order parent is the first project's row; the PROJECTS values 30 and 20
        // give this text.
        assertEquals("加微信30分钟20元零钱", ((TextView) projects.getChildAt(1)).getText().toString());
        // Opening the detail counted one look on the stored row, stored as a long.
        assertEquals(1L, release.get("lookCount"));

        assertEquals("+关注", TestSupport.text(detail, R.id.detail_look));
        TestSupport.click(detail, R.id.detail_look);
        TestSupport.await(() -> "已关注".equals(TestSupport.text(detail, R.id.detail_look)));
        // A follow row links the viewer as followId to the poster as memberId; a second tap
        // deletes it again.
        assertEquals(1, store().find("follows", f -> Store.is(f, "followId", me.getId()) && Store.is(f, "memberId", poster.get("id"))).size());
        TestSupport.click(detail, R.id.detail_look);
        TestSupport.await(() -> "+关注".equals(TestSupport.text(detail, R.id.detail_look)));
        assertTrue(store().find("follows", f -> Store.is(f, "followId", me.getId())).isEmpty());
    }

    private static Intent started() {
        // Consumes the next queued started intent; it is null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String tap(DetailActivity detail, int id) {
        TestSupport.click(detail, id);
        // The greedy pattern strips everything up to the last dot, so
        // "com.normevia.ui.letter.LetterActivity" or ".LetterActivity" both become
        // "LetterActivity".
        return started().getComponent().getShortClassName().replaceAll(".*\\.", "");
    }

    @Test
    public void eachKindOfReleaseOpensItsScreens() throws Exception {
        // One release is opened in three detail types, so each branch is checked on the same data.
        // Telephone is on, WeChat is off, and weChatFlower is 3.
        Map<String, Object> release = release("13900030017", 5, "projectList", AUTH_PROJECTS, "isTelephone", 1,
                "telephone", "13811112222", "isWeChat", 0, "weChatFlower", 3);
        launch("13900030018");

        DetailActivity friend = open(release, DetailActivity.DETAIL_TYPE_FRIEND);
        assertEquals("LetterActivity", tap(friend, R.id.detail_bottom_friends_litter));
        assertEquals("GiftActivity", tap(friend, R.id.detail_bottom_friends_flower));
        assertEquals("AlbumActivity", tap(friend, R.id.detail_tag_pic_parent));
        assertEquals("MyDynamicActivity", tap(friend, R.id.detail_tag_dynamic_parent));
        assertEquals("InfoActivity", tap(friend, R.id.detail_title_data));
        assertEquals("OrderActivity", tap(friend, R.id.detail_order));

        DetailActivity auth = open(release, DetailActivity.DETAIL_TYPE_AUTH);
        assertEquals("电话: 13811112222", TestSupport.text(auth, R.id.detail_contact_phone));
        // weChatFlower 3 is shown as "3元零钱".
        assertEquals("微信: 3元零钱", TestSupport.text(auth, R.id.detail_contact_wx));
        ViewGroup services = auth.findViewById(R.id.detail_order_parent);
        assertEquals("房产认证 额度1~3 价格20以上", ((TextView) services.getChildAt(1)).getText().toString());
        assertEquals("AuthActivity", tap(auth, R.id.detail_bottom_auth_info));
        assertEquals("AuthActivity", tap(auth, R.id.detail_bottom_auth_marry));
        TestSupport.click(auth, R.id.detail_bottom_auth_order);
        Intent appoint = started();
        // The auth appointment passes detail_type 4, and the authorization order below passes 5.
        assertEquals(4, appoint.getIntExtra("detail_type", 0));
        // The appointment is built from the captured intent, so the project the detail chose
        // arrives in its extras.
        AppointmentActivity appointment = Robolectric.buildActivity(AppointmentActivity.class, appoint).setup().get();
        assertEquals("房产认证", ((CommonText) appointment.findViewById(R.id.appointment_project)).getText());
        appointment.findViewById(R.id.appointment_project).performClick();
        List<View> views = new ArrayList<>();
        collect(dialog().getWindow().getDecorView(), views);
        // The first NumberPicker in the project dialog lists the projects by name, length and
        // reward.
        NumberPicker names = (NumberPicker) views.stream().filter(v -> v instanceof NumberPicker).findFirst().get();
        assertEquals("房产认证30分钟20元零钱", names.getDisplayedValues()[0]);

        DetailActivity authorization = open(release, DetailActivity.DETAIL_TYPE_AUTHORIZATION);
        TestSupport.click(authorization, R.id.detail_bottom_order_info);
        assertEquals(5, started().getIntExtra("detail_type", 0));

        // Logged out, the actions open the login screen.
        UserModel.unLogin();
        // With the user logged out, the follow button starts the login screen instead of acting.
        assertEquals("LoginActivity", tap(authorization, R.id.detail_look));
    }

    @Test
    public void missingReleaseClosesTheDetail() throws Exception {
        launch("13900030003");
        // No release with this id is in the store, so loading fails with a toast and the detail
        // closes itself.
        DetailActivity.start(host(), "999999", 1, 0);
        DetailActivity detail = TestSupport.next(DetailActivity.class);
        TestSupport.awaitToast("发布信息不存在");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void sharingARewardReleaseToMomentsPaysTheSharer() throws Exception {
        // The poster pays 2 per share; the poster is given 10 below.
        Map<String, Object> release = release("13900030004", 1, "isShareReward", 1, "rewardFlower", 2, "intervalDate", 1, "upperLimit", 5);
        member(release.get("memberId")).put("flowerCount", 10.0);
        LoginBean me = launch("13900030005");
        DetailActivity detail = open(release, DetailActivity.DETAIL_TYPE_FRIEND);
        assertTrue(TestSupport.text(detail, R.id.detail_share).startsWith("分享朋友圈奖励2元零钱"));

        menu(detail, R.id.pop_share);
        TestSupport.await(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        // Choosing item 0 of the share dialog goes on to WXEntryActivity, and the reward is
        // booked.
        chooseItem(0);
        TestSupport.next(WXEntryActivity.class);
        // The sharer goes from 0 to 2, and the poster pays from 10 down to 8.
        TestSupport.await(() -> Store.num(member(me.getId()), "flowerCount").doubleValue() == 2);
        assertEquals(8.0, Store.num(member(release.get("memberId")), "flowerCount").doubleValue(), 0);
    }

    @Test
    public void shareRewardRulesWarnOfTheShortPosterAndKeepTheScreenOnErrors() throws Exception {
        // No flowerCount is set for this poster, so the reward cannot be paid.
        Map<String, Object> release = release("13900030006", 1, "isShareReward", 1, "rewardFlower", 2);
        launch("13900030007");
        DetailActivity detail = open(release, DetailActivity.DETAIL_TYPE_FRIEND);

        // The poster has no 零钱 to pay the reward.
        menu(detail, R.id.pop_share);
        TestSupport.await(() -> dialog() instanceof AlertDialog && dialog().isShowing());
        assertEquals("由于对方零钱不足,无法获得奖励,是否继续分享", message(dialog()));
        // Confirming the warning still goes on to WXEntryActivity.
        confirm();
        assertEquals(WXEntryActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        // The release was removed meanwhile: the message shows and the detail stays.
        store().remove("releases", x -> x == release);
        menu(detail, R.id.pop_share);
        TestSupport.awaitToast("发布信息不存在");
        assertFalse(detail.isFinishing());
    }

    @Test
    public void menuOpensReportAndBlockForThePoster() throws Exception {
        Map<String, Object> release = release("13900030008", 1);
        String onlyId = (String) member(release.get("memberId")).get("onlyId");
        launch("13900030009");
        DetailActivity detail = open(release, DetailActivity.DETAIL_TYPE_FRIEND);

        menu(detail, R.id.pop_report);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
        // The report carries the poster's onlyId, category 1 and the release id as its relation.
        assertEquals(onlyId, report.getStringExtra(ReportActivity.REPORT_MEMBER_ID));
        assertEquals(1, report.getIntExtra(ReportActivity.REPORT_CATEGORY, 0));
        assertEquals(release.get("id"), report.getStringExtra(ReportActivity.REPORT_RELATION_ID));

        menu(detail, R.id.pop_black);
        assertEquals(BlackActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    /** Counts the publish status events. */
    public static class StatusEvents {
        int count;

        @Subscribe
        public void on(PublishStatusChangeEvent event) {
            count++;
        }
    }

    @Test
    public void ownerSwitchesTheReleaseOff() throws Exception {
        Map<String, Object> release = release("13900030010", 1);
        // The same mobile as the poster makes the viewer the owner.
        launch("13900030010");
        StatusEvents events = new StatusEvents();
        EventBus.getDefault().register(events);
        // The six-argument start opens the owner's view: the visitor bar is hidden, and the switch
        // reflects status 1 as checked.
        DetailActivity.start(host(), (String) release.get("id"), 1, 0, 1, 1);
        DetailActivity detail = TestSupport.next(DetailActivity.class);
        TestSupport.await(() -> detail.beanDetail != null);
        assertEquals(View.GONE, detail.findViewById(R.id.detail_bottom_parent).getVisibility());
        assertTrue(detail.switchHead.isChecked());

        detail.switchHead.performClick();
        // Posting PublishStatusChangeEvent marks the end of the change; the store row then has
        // status 2 and the switch is unchecked.
        TestSupport.await(() -> events.count == 1);
        // The counter is unregistered right after the first event, so the second click below is
        // not counted.
        EventBus.getDefault().unregister(events);
        assertEquals(2, release.get("status"));
        assertFalse(detail.switchHead.isChecked());

        // A refused change shows the message and puts the switch back.
        store().remove("releases", x -> x == release);
        detail.switchHead.performClick();
        TestSupport.awaitToast("发布信息不存在");
        assertFalse(detail.switchHead.isChecked());
    }

    @Test
    public void ownerSeesOnlyTheAdoptNoteWhileTheReleaseIsNotAdopted() throws Exception {
        Map<String, Object> release = release("13900030019", 1);
        launch("13900030019");
        // This start differs from ownerSwitchesTheReleaseOff only in its last argument, 0 instead
        // of 1. With 0, the adopt note shows while the switch and the menu button are hidden.
        DetailActivity.start(host(), (String) release.get("id"), 1, 0, 1, 0);
        DetailActivity detail = TestSupport.next(DetailActivity.class);
        TestSupport.await(() -> detail.beanDetail != null);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.switch_adopt).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.switch_parent).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.img).getVisibility());
    }

    @Test
    public void appointmentIsPaidWithChangeOnceThereIsEnough() throws Exception {
        Map<String, Object> release = release("13900030011", 1, "projectList", PROJECTS);
        LoginBean me = launch("13900030012");
        DetailActivity detail = open(release, DetailActivity.DETAIL_TYPE_FRIEND);
        TestSupport.click(detail, R.id.detail_bottom_friends_order);
        AppointmentActivity appointment = TestSupport.next(AppointmentActivity.class);
        // The money field fills from the first project's reward of 20 once the screen loads.
        TestSupport.await(() -> "20".equals(((CommonEdit) appointment.findViewById(R.id.appointment_money)).getText()));
        assertEquals("微信", ((CommonEdit) appointment.findViewById(R.id.appointment_phone)).getTitleTv().getText().toString());

        appointment.findViewById(R.id.appointment_time_apply).performClick();
        // Puts next year into the picker's first column, so the chosen time lies in the future.
        pick(Calendar.getInstance().get(Calendar.YEAR) + 1);
        type(appointment, R.id.appointment_phone, "wx-me");
        // A gift of 5 on top of the reward of 20 gives the stored money of "25".
        type(appointment, R.id.appointment_gift, "5");
        ((CheckBox) appointment.findViewById(R.id.appointment_cb)).setChecked(true);
        ((CompoundButton) appointment.findViewById(R.id.appointment_switch)).setChecked(true);

        // No 零钱 yet: the recharge prompt shows and nothing is stored.
        TestSupport.click(appointment, R.id.appointment_button);
        // The viewer has no 零钱 yet: the toast and a recharge dialog appear, and no order row is
        // written.
        TestSupport.awaitToast("零钱不足");
        assertTrue(message(dialog()).startsWith("零钱不足"));
        assertTrue(store().find("orders", o -> Store.is(o, "memberId", me.getId())).isEmpty());

        // 30 is enough for the 25 due; after booking, 30 - 25 = 5 is left.
        member(me.getId()).put("flowerCount", 30.0);
        TestSupport.click(appointment, R.id.appointment_button);
        TestSupport.await(() -> dialog().isShowing() && message(dialog()).startsWith("您的预约已提交"));
        Map<String, Object> order = store().first("orders", o -> Store.is(o, "memberId", me.getId()));
        assertEquals("加微信", order.get("matterName"));
        // The order fields are stored as strings, except type, which is compared through
        // String.valueOf.
        assertEquals("3", String.valueOf(order.get("type")));
        assertEquals("2", order.get("appointType"));
        assertEquals("25", order.get("money"));
        assertEquals(5.0, Store.num(member(me.getId()), "flowerCount").doubleValue(), 0);
        confirm();
        assertTrue(appointment.isFinishing());

        // The remembered WeChat id fills the contact of the next appointment.
        TestSupport.click(detail, R.id.detail_bottom_friends_order);
        AppointmentActivity again = TestSupport.next(AppointmentActivity.class);
        // The next appointment screen fills the contact field with the WeChat id typed before.
        TestSupport.await(() -> "wx-me".equals(((CommonEdit) again.findViewById(R.id.appointment_phone)).getText()));
    }

    @Test
    public void appointmentChecksTheFormInOrder() throws Exception {
        Map<String, Object> release = release("13900030013", 1);
        launch("13900030014");
        DetailActivity detail = open(release, DetailActivity.DETAIL_TYPE_FRIEND);
        TestSupport.click(detail, R.id.detail_bottom_friends_order);
        AppointmentActivity appointment = TestSupport.next(AppointmentActivity.class);
        // Lets the appointment's first answers arrive before the form is checked.
        shadowOf(Looper.getMainLooper()).idle();

        // Each tap fails on the first unmet rule in this order: agreement, time, contact, phone
        // length, custom length, minimum money, balance.
        TestSupport.click(appointment, R.id.appointment_button);
        assertEquals("请阅读并同意《预约须知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) appointment.findViewById(R.id.appointment_cb)).setChecked(true);
        TestSupport.click(appointment, R.id.appointment_button);
        assertEquals("请选择时间", ShadowToast.getTextOfLatestToast());
        appointment.findViewById(R.id.appointment_time_apply).performClick();
        pick(Calendar.getInstance().get(Calendar.YEAR) + 1);
        TestSupport.click(appointment, R.id.appointment_button);
        assertEquals("请输入联络号码", ShadowToast.getTextOfLatestToast());

        // No projects: the custom item is chosen from the dictionary (交换电话), which wants 11 digits.
        appointment.findViewById(R.id.appointment_project_custom).performClick();
        // Without projects, value 7 in the custom picker's first column selects 交换电话, which
        // expects an 11-digit number.
        pick(7);
        type(appointment, R.id.appointment_phone, "1390000");
        TestSupport.click(appointment, R.id.appointment_button);
        assertEquals("电话号码需为11位", ShadowToast.getTextOfLatestToast());
        type(appointment, R.id.appointment_phone, "13900000000");
        TestSupport.click(appointment, R.id.appointment_button);
        assertEquals("自定事项时长需大于0", ShadowToast.getTextOfLatestToast());
        type(appointment, R.id.appointment_project_custom_time, "45");
        type(appointment, R.id.appointment_money, "4");
        // The minimum comes with the screen's first answer.
        TestSupport.settle();
        TestSupport.click(appointment, R.id.appointment_button);
        // Money 4 is below the minimum of 5.0 sent with the screen's first answer.
        assertEquals("预约金额不能少于5.0元", ShadowToast.getTextOfLatestToast());
        type(appointment, R.id.appointment_money, "5");
        TestSupport.click(appointment, R.id.appointment_button);
        TestSupport.awaitToast("零钱不足");
        // A balance of exactly 5 covers money of 5, so the booking goes through.
        member(UserModel.getUser().getId()).put("flowerCount", 5.0);
        TestSupport.click(appointment, R.id.appointment_button);
        TestSupport.await(() -> dialog().isShowing() && message(dialog()).startsWith("您的预约已提交"));
        Map<String, Object> order = store().first("orders", o -> Store.is(o, "memberId", UserModel.getUser().getId()));
        assertEquals("交换电话", order.get("matterName"));
        // A custom item is stored with isMatter "1" and the typed length of 45.
        assertEquals("1", order.get("isMatter"));
        assertEquals("45", order.get("lengthTime"));
    }

    @Test
    public void matchmakingContractIsPaidWithBalance() throws Exception {
        Map<String, Object> release = release("13900030015", 4);
        String makerOnlyId = (String) member(release.get("memberId")).get("onlyId");
        LoginBean me = launch("13900030016");
        // A balance of 100 is set; the contract money of 60 leaves 40.
        member(me.getId()).put("smallChange", 100.0);
        DetailActivity detail = open(release, DetailActivity.DETAIL_TYPE_HUNT);
        TestSupport.click(detail, R.id.detail_bottom_hunt_service);
        ContractActivity contract = TestSupport.next(ContractActivity.class);

        // The contract checks content first, then the deadline, then the agreement.
        TestSupport.click(contract, R.id.contract_bt);
        assertEquals("请输入相亲条件及要求", ShadowToast.getTextOfLatestToast());
        ((TextView) contract.findViewById(R.id.contract_content)).setText("30岁以下");
        TestSupport.click(contract, R.id.contract_bt);
        assertEquals("请选择最晚接单时间", ShadowToast.getTextOfLatestToast());
        contract.findViewById(R.id.contract_time).performClick();
        pick(Calendar.getInstance().get(Calendar.YEAR) + 1);
        type(contract, R.id.contract_long, "3");
        type(contract, R.id.contract_number, "4");
        type(contract, R.id.contract_money, "60");
        TestSupport.click(contract, R.id.contract_bt);
        assertEquals("请同意《相亲合同相关细则》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) contract.findViewById(R.id.contract_cb)).setChecked(true);
        TestSupport.click(contract, R.id.contract_bt);

        TestSupport.await(() -> dialog().isShowing() && message(dialog()).startsWith("您的合同已提交"));
        Map<String, Object> order = store().first("orders", o -> Store.is(o, "memberId", me.getId()));
        // The contract is stored as type 8 and points at the maker's member id; meetNum keeps the
        // typed 4 as a number.
        assertEquals("8", String.valueOf(order.get("type")));
        assertEquals(release.get("memberId"), order.get("relationIdMemberId"));
        assertEquals(4, order.get("meetNum"));
        assertEquals(40.0, Store.num(member(me.getId()), "smallChange").doubleValue(), 0);
        // After submitting, the contract id field shows the maker's onlyId.
        assertEquals(makerOnlyId, ((CommonText) contract.findViewById(R.id.contract_id)).getText());
        confirm();
        assertTrue(contract.isFinishing());
    }

    @Test
    public void contractOfAnOrderIsShownReadOnly() {
        // An order row built from JSON opens the contract read-only: fields are filled and
        // disabled, and the submit button is hidden.
        OrderInfoListBean.RowsBean row = new Gson().fromJson("{\"omContent\":\"条件\",\"omReceiptOrderEndDate\":0,"
                + "\"monthNum\":3,\"meetNum\":4,\"omMoney\":60,\"rmiOnlyid\":\"M1\"}", OrderInfoListBean.RowsBean.class);
        ContractActivity.start(host(), row);
        ContractActivity contract = TestSupport.next(ContractActivity.class);
        // meetNum 4 is shown with the unit as "4次".
        assertEquals("4次", ((CommonEdit) contract.findViewById(R.id.contract_number)).getEditText().getText().toString());
        assertEquals("M1", ((CommonText) contract.findViewById(R.id.contract_id)).getText());
        assertFalse(contract.findViewById(R.id.contract_content).isEnabled());
        assertEquals(View.GONE, contract.findViewById(R.id.contract_bt).getVisibility());
        // The contract started nothing further: TestSupport.next consumed its own start intent,
        // and no other intent is queued.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
