/*
 * Drives the my-reports screen under Robolectric against rows seeded straight into the test
 * backend's reports table. Each tab's list is reached through the pager. A tap on a row is
 * captured as a started-for-result intent, and the detail screen is built by hand from that
 * intent; its result is then fed back to the list. Status and read flags are checked on the seeded
 * maps themselves, so the tests rely on the store handing back the live row.
 */
package com.normevia.ui.me.report;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.me.report.detail.ReportDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.HashMap;
import java.util.Map;

import static com.normevia.TestSupport.await;
import static com.normevia.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** My report records: the three tabs, the unread dot, a detail, withdrawing and appealing. */
@RunWith(RobolectricTestRunner.class)
public class ReportActivityTest {

    /**
     * Seeds one report row that is pending (status 0), unread, category 1 and tied to relation
     * "77". memberId takes the sender and reportId the target; type 1 rows are reports, while type
     * 2 rows land on the appeal tab.
     */
    private static Map<String, Object> report(Object from, Object against, int type, String content) {
        Map<String, Object> p = new HashMap<>();
        p.put("memberId", from);
        p.put("reportId", against);
        p.put("type", type);
        p.put("reportType", "虚假资料");
        p.put("status", 0);
        p.put("isRead", 0);
        p.put("category", 1);
        p.put("relationId", "77");
        p.put("content", content);
        return TestSupport.backend().store().add("reports", p);
    }

    /** The list of a tab, shown. */
    private static RecyclerView tab(ReportActivity screen, int page) {
        // Switching the page and idling the main looper gives that page's fragment a view before
        // record_list is looked up in it.
        ViewPager pager = screen.findViewById(R.id.report_vp);
        pager.setCurrentItem(page);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return ((android.support.v4.app.Fragment) ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(page))
                .getView().findViewById(R.id.record_list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void withdrawMyReportFromItsDetail() throws Exception {
        // Both members exist in the store, and the screen is expected to run as the later login,
        // me.
        LoginBean other = TestSupport.login("13900070301");
        LoginBean me = TestSupport.login("13900070302");
        Map<String, Object> mine = report(me.getId(), other.getId(), 1, "他资料是假的");
        // This appeal row names me on both sides and stays unread. Even so, the dot must stay
        // hidden and tab 0 must count only one record.
        report(me.getId(), me.getId(), 2, "我的申诉");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class).setup().get();
        assertEquals(View.GONE, screen.findViewById(R.id.report_tab_dot).getVisibility());
        RecyclerView list = tab(screen, 0);
        // Every count adds 2 to the number of records, and the first record is read at position 1.
        await(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals(other.getNickName() + "(被举报人)", text(row(list, 1), R.id.item_record_name));
        // Status 0 is shown as pending.
        assertEquals("待处理", text(row(list, 1), R.id.item_record_status));

        row(list, 1).performClick();
        // Robolectric only records the start, so the detail is built from the captured intent.
        ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class, started.intent).setup().get();
        assertEquals("举报详情", TestSupport.text(detail, R.id.titleTv));
        assertEquals("他资料是假的", TestSupport.text(detail, R.id.report_detail_content));
        assertEquals(other.getNickName(), TestSupport.text(detail, R.id.report_detail_name));
        TestSupport.click(detail, R.id.report_detail_button);
        TestSupport.awaitToast("撤销成功");
        // Withdrawing sets the stored status to 3.
        assertEquals(3, mine.get("status"));
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        // Robolectric does not deliver the result on its own, and the row changes to withdrawn
        // only after this call.
        shadowOf(screen).receiveResult(started.intent, Activity.RESULT_OK, null);
        await(() -> "已撤销".equals(text(row(list, 1), R.id.item_record_status)));

        // Tab 2 lists appeals. Their rows name me as the reporter, and their detail switches the
        // title, time label and button to appeal wording.
        RecyclerView appeals = tab(screen, 2);
        await(() -> appeals.getAdapter().getItemCount() == 1 + 2);
        assertEquals(me.getNickName() + "(举报人)", text(row(appeals, 1), R.id.item_record_name));
        row(appeals, 1).performClick();
        ReportDetailActivity appeal = Robolectric.buildActivity(ReportDetailActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("申诉详情", TestSupport.text(appeal, R.id.titleTv));
        assertEquals("申诉时间", TestSupport.text(appeal, R.id.report_detail_time_label));
        assertEquals("撤销申诉", TestSupport.text(appeal, R.id.report_detail_button));
    }

    @Test
    public void aReportAgainstMeShowsUnreadAndItsDetailMarksItReadAndOffersAnAppeal() throws Exception {
        LoginBean other = TestSupport.login("13900070303");
        LoginBean me = TestSupport.login("13900070304");
        Map<String, Object> against = report(other.getId(), me.getId(), 1, "举报我");
        ReportActivity screen = Robolectric.buildActivity(ReportActivity.class).setup().get();
        // An unread type 1 report against me makes the dot show.
        await(() -> screen.findViewById(R.id.report_tab_dot).getVisibility() == View.VISIBLE);
        RecyclerView list = tab(screen, 1);
        await(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.item_record_read).getVisibility());

        row(list, 1).performClick();
        ReportDetailActivity detail = Robolectric.buildActivity(ReportDetailActivity.class,
                shadowOf(screen).getNextStartedActivityForResult().intent).setup().get();
        // Merely opening the detail marks the stored row as read.
        await(() -> Integer.valueOf(1).equals(against.get("isRead")));
        // For a report against me, the button offers an appeal instead of a withdrawal. It opens
        // the reporting screen of the other package with the row's relationId.
        assertEquals("申诉", TestSupport.text(detail, R.id.report_detail_button));
        TestSupport.click(detail, R.id.report_detail_button);
        Intent appeal = shadowOf(detail).getNextStartedActivity();
        assertEquals(com.normevia.ui.report.ReportActivity.class.getName(), appeal.getComponent().getClassName());
        assertEquals("77", appeal.getStringExtra(com.normevia.ui.report.ReportActivity.REPORT_RELATION_ID));

        // A report on an order is appealed on that order.
        report(other.getId(), me.getId(), 1, "订单举报").put("orderId", "5");
        // A fresh screen reloads the list, now with two rows, and the newer row is expected at
        // position 1.
        screen.finish();
        ReportActivity again = Robolectric.buildActivity(ReportActivity.class).setup().get();
        RecyclerView rows = tab(again, 1);
        await(() -> rows.getAdapter().getItemCount() == 2 + 2);
        row(rows, 1).performClick();
        ReportDetailActivity onOrder = Robolectric.buildActivity(ReportDetailActivity.class,
                shadowOf(again).getNextStartedActivityForResult().intent).setup().get();
        TestSupport.click(onOrder, R.id.report_detail_button);
        // With an orderId set, the appeal carries it as the order extra.
        assertEquals("5", shadowOf(onOrder).getNextStartedActivity().getStringExtra(com.normevia.ui.report.ReportActivity.REPORT_ORDER_ID));
    }
}
