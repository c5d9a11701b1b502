/*
 * Tests an agent's income-detail list: how each cashback row is shown and masked, deleting chosen
 * rows or all of them, loading the next page on scroll, and filtering by a picked day. Rows come
 * from the distribution tests' cashback helper, and the screen starts from a bare host. Deletions
 * are checked against the store by the row ids the helper returned.
 */
package com.normevia.ui.me.income_detail;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.widget.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.Map;

import backend.Store;

import static com.normevia.ui.main.MainActivityTest.frames;
import static com.normevia.ui.main.MainActivityTest.texts;
import static com.normevia.ui.me.distribution.DistributionActivityTest.cashback;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IncomeDetailedActivityTest {

    /**
     * Starts the screen from a bare host and returns the activity that start launched.
     */
    private static IncomeDetailedActivity open() {
        IncomeDetailedActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        return TestSupport.next(IncomeDetailedActivity.class);
    }

    @Test
    public void incomeRowsAreMaskedAndDeletedBySelectionOrAll() throws Exception {
        LoginBean agent = TestSupport.login("13960000804");
        // The two onlyIds are 8 and 12 characters long, to show the masking on both lengths.
        Map<String, Object> a = cashback(agent.getId(), "12345678", 100, "12.50");
        Map<String, Object> b = cashback(agent.getId(), "1234567890AB", 10, "1.25");
        IncomeDetailedActivity income = open();
        XRecyclerView list = income.findViewById(R.id.recycle_view);
        TestSupport.await(() -> texts(list, R.id.tv_number).size() == 2);
        // The number keeps the first and last four characters with four stars between:
        // 1234567890AB becomes 1234****90AB and 12345678 becomes 1234****5678. Row b, seeded
        // later, is listed first.
        assertEquals(Arrays.asList("1234****90AB", "1234****5678"), texts(list, R.id.tv_number));
        // Row b shows its top-up as ￥10.0 and its cashback text as 1.25, and the 0.125 commission
        // appears as 12.50, that is, times 100 to two places.
        assertEquals(Arrays.asList("￥10.0", "1.25", "12.50"), Arrays.asList(texts(list, R.id.tv_topup_amount).get(0),
                texts(list, R.id.tv_cashbackAmount).get(0), texts(list, R.id.tv_commissionPercentage).get(0)));

        // The text button turns on selection; child 1 is the first record row, row b.
        TestSupport.click(income, R.id.text);
        frames();
        list.getChildAt(1).findViewById(R.id.iv_select).performClick();
        frames();
        assertEquals(R.drawable.icon_circle_select, shadowOf(((ImageView) list.getChildAt(1).findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_circle_no_select, shadowOf(((ImageView) list.getChildAt(2).findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());
        // Deleting the selection removes only b from the store.
        TestSupport.click(income, R.id.tv_delete);
        TestSupport.awaitToast("删除成功");
        TestSupport.await(() -> texts(list, R.id.tv_number).size() == 1);
        Store store = TestSupport.backend().store();
        assertEquals(null, store.get("cashbacks", b.get("id")));

        // Delete all asks first, and confirming removes a as well.
        TestSupport.click(income, R.id.tv_delete_all);
        TestSupport.awaitDialog("是否全部删除").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> texts(list, R.id.tv_number).isEmpty());
        assertEquals(null, store.get("cashbacks", a.get("id")));
    }

    @Test
    public void nextPageIsAppendedAndTheLoadingFooterGoes() throws Exception {
        LoginBean agent = TestSupport.login("13960000805");
        // Twelve rows, more than the first page of 10.
        for (int i = 0; i < 12; i++) cashback(agent.getId(), "123456789", i, "1.00");
        XRecyclerView list = open().findViewById(R.id.recycle_view);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 10 + 2);
        // Lets the first load finish before scrolling.
        TestSupport.settle();
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames();
        // Calling the idle scroll state by hand at the bottom loads the next page, which appends
        // the last two rows.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestSupport.await(() -> list.getAdapter().getItemCount() == 12 + 2);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames();
        // With no further pages, the footer at the last position has height 0.
        View footer = list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertEquals(0, footer.getLayoutParams().height);
    }

    @Test
    public void aPickedDayFiltersTheRowsOnSearch() throws Exception {
        LoginBean agent = TestSupport.login("13960000806");
        cashback(agent.getId(), "123456789", 100, "12.50");
        // The second row is dated 2 * 86400000 ms, that is, two days back.
        cashback(agent.getId(), "987654321", 10, "1.25").put("createDate", System.currentTimeMillis() - 2 * 86400000L);
        IncomeDetailedActivity income = open();
        XRecyclerView list = income.findViewById(R.id.recycle_view);
        TestSupport.await(() -> texts(list, R.id.tv_number).size() == 2);

        TestSupport.click(income, R.id.tv_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The picker starts on today, so confirming it sets the field to today's date.
        confirm(picker.getWindow().getDecorView());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), TestSupport.text(income, R.id.tv_time));
        // Search keeps only today's row, whose 123456789 is shown as 1234****6789.
        TestSupport.click(income, R.id.tv_search);
        TestSupport.await(() -> texts(list, R.id.tv_number).equals(Collections.singletonList("1234****6789")));
    }

    /**
     * Walks the view tree depth first and clicks every TextView, buttons included, whose text is
     * the confirm label, then descends into each child of a ViewGroup.
     */
    private static void confirm(View view) {
        if (view instanceof TextView && "确认".contentEquals(((TextView) view).getText())) view.performClick();
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) confirm(((ViewGroup) view).getChildAt(i));
    }
}
