/*
 * Exercises the submit-report screen in each way it is opened: from a post's detail menu, bare,
 * for an order, and as an appeal on an order or on a plain report. Form helpers pick a reason,
 * type content and tick the agreement box. Submitting shows a charge prompt that must be confirmed
 * before the answer dialog appears. Each test then reads the stored reports row and the member's
 * balance, so screen behaviour and stored data are checked together.
 */
package com.normevia.ui.report;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.widget.CommonEdit;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store;
import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.PhotoPicker;

import static com.normevia.ui.detail.DetailActivityTest.confirm;
import static com.normevia.ui.detail.DetailActivityTest.dialog;
import static com.normevia.ui.detail.DetailActivityTest.host;
import static com.normevia.ui.detail.DetailActivityTest.launch;
import static com.normevia.ui.detail.DetailActivityTest.member;
import static com.normevia.ui.detail.DetailActivityTest.menu;
import static com.normevia.ui.detail.DetailActivityTest.message;
import static com.normevia.ui.detail.DetailActivityTest.open;
import static com.normevia.ui.detail.DetailActivityTest.pick;
import static com.normevia.ui.detail.DetailActivityTest.release;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Reports on members, posts and orders, and appeals, each charged to the balance.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private static Store store() {
        return TestSupport.backend().store();
    }

    private static void fill(Activity report, int reason, String content) {
        // reason is an index into the reason chooser. The same index gives different reason text
        // for reports and appeals, as the tests below show.
        report.findViewById(R.id.report_add_type).performClick();
        pick(reason);
        ((TextView) report.findViewById(R.id.report_add_content)).setText(content);
        ((CheckBox) report.findViewById(R.id.report_add_cb)).setChecked(true);
    }

    /** Submits, confirms the charge and waits for the answer dialog. */
    private static String submit(Activity report) {
        TestSupport.click(report, R.id.report_add_bt);
        confirm();
        // Both answer texts end with this suffix, so the wait serves reports and appeals alike.
        TestSupport.await(() -> dialog().isShowing() && message(dialog()).endsWith("等待审核。"));
        return message(dialog());
    }

    private static Map<String, Object> order(String memberId, String receiverId) {
        Map<String, Object> order = new HashMap<>();
        order.put("memberId", memberId);
        order.put("relationIdMemberId", receiverId);
        // An order of type 3 and status 2, with memberId on one side and relationIdMemberId on the
        // other.
        order.put("type", 3);
        order.put("status", 2);
        return store().add("orders", order);
    }

    @Test
    public void postIsReportedFromTheDetailWithAPhoto() throws Exception {
        Map<String, Object> release = release("13900031001", 1);
        Map<String, Object> poster = member(release.get("memberId"));
        LoginBean me = launch("13900031002");
        member(me.getId()).put("smallChange", 10.0);
        DetailActivity detail = open(release, DetailActivity.DETAIL_TYPE_FRIEND);
        menu(detail, R.id.pop_report);
        ReportActivity report = TestSupport.next(ReportActivity.class);
        CommonEdit id = report.findViewById(R.id.report_add_id);
        // The poster's onlyId is filled in and locked, matching the stored reportId checked later.
        assertEquals(poster.get("onlyId"), id.getText());
        assertFalse(id.getEditText().isEnabled());

        // The add tile opens the picker; the picked photo is uploaded before the report is sent.
        File photo = folder.newFile("proof.png");
        // A real 20x20 PNG is written so the file is a readable image for the picker result and
        // the upload.
        ImageIO.write(new BufferedImage(20, 20, BufferedImage.TYPE_INT_RGB), "png", photo);
        ((ViewGroup) report.findViewById(R.id.report_add_tag)).getChildAt(0).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(report).getNextStartedActivityForResult();
        // The picker result is fed back by hand, with the file's path as the selected photo list.
        shadowOf(report).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Arrays.asList(photo.getPath()))));
        // The group now holds the photo tile and the add tile, with the photo at index 0.
        assertEquals(2, ((ViewGroup) report.findViewById(R.id.report_add_tag)).getChildCount());
        // A photo tile opens the preview instead.
        ((ViewGroup) report.findViewById(R.id.report_add_tag)).getChildAt(0).performClick();
        assertEquals(PhotoPagerActivity.class.getName(), shadowOf(report).getNextStartedActivityForResult().intent.getComponent().getClassName());

        fill(report, 1, "资料是假的");
        TestSupport.click(report, R.id.report_add_bt);
        // The charge prompt states a cost of 2 from the balance and a reward of 5.
        assertEquals("举报将消耗2元余额，举报成功奖励5元", message(dialog()));
        confirm();
        TestSupport.await(() -> dialog().isShowing() && message(dialog()).equals("您的举报信息已提交，等待审核。"));

        Map<String, Object> row = store().first("reports", p -> Store.is(p, "memberId", me.getId()));
        assertEquals(poster.get("id"), row.get("reportId"));
        assertEquals("虚假资料", row.get("reportType"));
        // Reason index 1 is stored as 虚假资料, and a post report uses category 1 with the post's id
        // as relationId.
        assertEquals(1, row.get("category"));
        assertEquals(release.get("id"), row.get("relationId"));
        String url = (String) row.get("imageUrl");
        assertTrue(url.startsWith(System.getProperty("normevia.ossUrl")));
        // The stored URL is the ossUrl property plus a key, and that key must name an object
        // present in the test object store.
        assertNotNull(TestSupport.objectStore().get("anlianwang", url.substring(System.getProperty("normevia.ossUrl").length())));
        // 10 less the charge of 2 leaves 8.
        assertEquals(8.0, Store.num(member(me.getId()), "smallChange").doubleValue(), 0);
        // Confirming the answer dialog finishes the screen.
        confirm();
        assertTrue(report.isFinishing());
    }

    @Test
    public void reportChecksTheFormAndTheBalance() throws Exception {
        LoginBean me = launch("13900031003");
        LoginBean other = TestSupport.login("13900031004");
        // Logging in as me again makes me the session after the other member's login.
        TestSupport.login("13900031003");

        ReportActivity.start(host(), null, 0, null);
        ReportActivity report = TestSupport.next(ReportActivity.class);
        // The reason and the agreement box are checked at once, before any charge prompt. The
        // target ID and content are only checked after the prompt is confirmed.
        TestSupport.click(report, R.id.report_add_bt);
        assertEquals("请选择举报种类", ShadowToast.getTextOfLatestToast());
        report.findViewById(R.id.report_add_type).performClick();
        pick(0);
        TestSupport.click(report, R.id.report_add_bt);
        assertEquals("请阅读并同意《举报须知》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) report.findViewById(R.id.report_add_cb)).setChecked(true);
        TestSupport.click(report, R.id.report_add_bt);
        confirm();
        assertEquals("举报人ID为空", ShadowToast.getTextOfLatestToast());
        ((CommonEdit) report.findViewById(R.id.report_add_id)).getEditText().setText(me.getOnlyId());
        TestSupport.click(report, R.id.report_add_bt);
        confirm();
        assertEquals("不能举报自己", ShadowToast.getTextOfLatestToast());
        ((CommonEdit) report.findViewById(R.id.report_add_id)).getEditText().setText(other.getOnlyId());
        TestSupport.click(report, R.id.report_add_bt);
        confirm();
        assertEquals("请输入举报内容", ShadowToast.getTextOfLatestToast());

        // No balance: the recharge prompt shows and nothing is stored.
        ((TextView) report.findViewById(R.id.report_add_content)).setText("骚扰");
        TestSupport.click(report, R.id.report_add_bt);
        confirm();
        TestSupport.awaitToast("余额不足");
        assertEquals("余额不足，是否前去充值余额？", message(dialog()));
        // No balance was seeded for me, so the charge fails and no report row is written.
        assertTrue(store().find("reports", p -> Store.is(p, "memberId", me.getId())).isEmpty());
    }

    @Test
    public void orderIsReportedAndAppealed() throws Exception {
        LoginBean other = TestSupport.login("13900031005");
        member(other.getId()).put("smallChange", 10.0);
        LoginBean me = launch("13900031006");
        member(me.getId()).put("smallChange", 10.0);
        // The order links me and the other member, both holding 10.
        Map<String, Object> order = order(me.getId(), other.getId());

        ReportActivity.startOrder(host(), (String) order.get("id"), other.getOnlyId());
        ReportActivity report = TestSupport.next(ReportActivity.class);
        fill(report, 4, "没来");
        assertEquals("您的举报信息已提交，等待审核。", submit(report));
        Map<String, Object> row = store().first("reports", p -> Store.is(p, "memberId", me.getId()));
        // Reason index 4 is stored as 爽约未履行, with the order's id.
        assertEquals(order.get("id"), row.get("orderId"));
        assertEquals("爽约未履行", row.get("reportType"));

        // The other side appeals against it from the order.
        TestSupport.login("13900031005");
        // The appeal runs as the other side. It hides the target ID field and uses appeal wording
        // for its title and toasts.
        ReportActivity.startOrderAppeal(host(), (String) order.get("id"));
        ReportActivity appeal = TestSupport.next(ReportActivity.class);
        assertEquals("申诉", TestSupport.text(appeal, R.id.titleTv));
        assertEquals(View.GONE, appeal.findViewById(R.id.report_add_id).getVisibility());
        TestSupport.click(appeal, R.id.report_add_bt);
        assertEquals("请选择申诉种类", ShadowToast.getTextOfLatestToast());
        fill(appeal, 1, "我去了");
        assertEquals("您的申诉信息已提交，等待审核。", submit(appeal));
        Map<String, Object> answer = store().first("reports", p -> Store.is(p, "memberId", other.getId()));
        // String.valueOf lets the type match whether it was stored as a number or as text; 2 marks
        // an appeal.
        assertEquals("2", String.valueOf(answer.get("type")));
        assertEquals(order.get("id"), answer.get("orderId"));
        assertEquals("已按约定履行", answer.get("reportType"));
        // The appeal is charged too: 10 less 2 leaves 8 for the other side.
        assertEquals(8.0, Store.num(member(other.getId()), "smallChange").doubleValue(), 0);
    }

    @Test
    public void reportWithoutOrderIsAppealedWithItsCategory() throws Exception {
        LoginBean me = launch("13900031007");
        member(me.getId()).put("smallChange", 10.0);

        // An appeal on a report with no order carries the category 2 and relation 77 it was given.
        ReportActivity.startAppeal(host(), "虚假资料", 2, "77");
        ReportActivity appeal = TestSupport.next(ReportActivity.class);
        fill(appeal, 2, "");
        TestSupport.click(appeal, R.id.report_add_bt);
        confirm();
        // Empty content is refused only after the charge prompt is confirmed, and with appeal
        // wording.
        assertEquals("请输入申诉内容", ShadowToast.getTextOfLatestToast());
        ((TextView) appeal.findViewById(R.id.report_add_content)).setText("动态没有问题");
        assertEquals("您的申诉信息已提交，等待审核。", submit(appeal));
        Map<String, Object> row = store().first("reports", p -> Store.is(p, "memberId", me.getId()));
        assertEquals(2, row.get("category"));
        assertEquals("77", row.get("relationId"));
        // The stored reason is the one picked at index 2, not the 虚假资料 passed to startAppeal.
        assertEquals("其他原因", row.get("reportType"));
    }
}
