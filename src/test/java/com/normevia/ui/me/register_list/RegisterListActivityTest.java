/*
 * Tests the list of members whose invitationId points at the logged-in user. invitee inserts such
 * member rows, optionally with a creation time parsed from a "yyyy-MM-dd HH:mm" string. Each count
 * check adds 2 to the number of members, the adapter's two items beyond the member rows, and rows
 * are read from index 1. A selection, the delete buttons or the day search each change what the
 * list and the two counters show.
 */
package com.normevia.ui.me.register_list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

import static com.normevia.TestSupport.await;
import static com.normevia.TestSupport.click;
import static com.normevia.TestSupport.row;
import static com.normevia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The users registered under my invitation: list, counts, date filter, deleting. */
@RunWith(RobolectricTestRunner.class)
public class RegisterListActivityTest {

    private static Map<String, Object> invitee(LoginBean me, String onlyId, String date) throws Exception {
        Map<String, Object> m = new HashMap<>();
        m.put("invitationId", me.getId());
        m.put("onlyId", onlyId);
        // The date is parsed in the JVM's default time zone into epoch milliseconds; without one
        // the row keeps whatever creation time the store gives it.
        if (date != null) m.put("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(date).getTime());
        return TestSupport.backend().store().add("members", m);
    }

    private static RegisterListActivity open() {
        return Robolectric.buildActivity(RegisterListActivity.class).setup().get();
    }

    @Test
    public void listWithCountsThenDeleteSelectedAndAll() throws Exception {
        LoginBean me = TestSupport.login("13900070401");
        Map<String, Object> old = invitee(me, "20200105777", "2020-01-05 10:00");
        invitee(me, "12345678901", null);
        Map<String, Object> today = invitee(me, "55500000000", null);
        RegisterListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        // Three members give 3 + 2 adapter items; the two added without a date are the 2 counted
        // for the day, and the total is 3.
        await(() -> list.getAdapter().getItemCount() == 3 + 2 && "2".equals(text(screen, R.id.tv_by_day))
                && "3".equals(text(screen, R.id.tv_all)));
        View first = row(list, 1);
        // The newest member shows first, its 11-digit onlyId masked to the first and last four
        // digits: 55500000000 becomes 5550****0000.
        assertEquals("5550****0000", ((TextView) first.findViewById(R.id.tv_code)).getText().toString());
        assertEquals(View.GONE, first.findViewById(R.id.iv_select).getVisibility());

        // This press comes before edit mode; only one member is removed in the steps below, so it
        // deletes nothing.
        click(screen, R.id.tv_delete);
        click(screen, R.id.text);
        assertEquals("完成", text(screen, R.id.text));
        row(list, 1).findViewById(R.id.iv_select).performClick();
        // Only the tapped row switches to the selected circle; its neighbour keeps the empty one.
        assertEquals(R.drawable.icon_circle_select, shadowOf(((ImageView) row(list, 1).findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_circle_no_select, shadowOf(((ImageView) row(list, 2).findViewById(R.id.iv_select)).getDrawable()).getCreatedFromResId());
        click(screen, R.id.tv_delete);
        TestSupport.awaitToast("删除成功");
        // Deleting clears the member's invitationId instead of removing the member row, while the
        // untouched member keeps it.
        assertNull(today.get("invitationId"));
        await(() -> list.getAdapter().getItemCount() == 2 + 2);
        assertEquals(me.getId(), old.get("invitationId"));

        click(screen, R.id.tv_delete_all);
        // Delete-all first asks for confirmation; only the positive button detaches the remaining
        // members, leaving just the 2 extra items.
        TestSupport.awaitDialog("是否全部删除").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertNull(old.get("invitationId"));
    }

    @Test
    public void searchByAPickedDay() throws Exception {
        LoginBean me = TestSupport.login("13900070402");
        invitee(me, "20200105777", "2020-01-05 10:00");
        invitee(me, "12345678901", null);
        RegisterListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 2 + 2 && "1".equals(text(screen, R.id.tv_by_day)));

        click(screen, R.id.tv_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The three pickers are met in year, month, day order; the column index sits in an array
        // so the lambda can advance it.
        int[] day = {2020, 1, 5};
        int[] column = {0};
        visit(picker.getWindow().getDecorView(), v -> {
            if (v instanceof NumberPicker) ((NumberPicker) v).setValue(day[column[0]++]);
        });
        visit(picker.getWindow().getDecorView(), v -> {
            if (v instanceof TextView && "确认".contentEquals(((TextView) v).getText())) v.performClick();
        });
        // The picked day is shown as 2020-01-05, so the month picker's value 1 stands for January.
        assertEquals("2020-01-05", text(screen, R.id.tv_time));
        click(screen, R.id.tv_search);
        // Only the 2020 member matches the picked day, giving 1 + 2 items; its onlyId is masked to
        // 2020****5777.
        await(() -> list.getAdapter().getItemCount() == 1 + 2);
        assertEquals("2020****5777", ((TextView) row(list, 1).findViewById(R.id.tv_code)).getText().toString());
        // After the search the day counter reads 1 for that date and the total stays 2.
        await(() -> "1".equals(text(screen, R.id.tv_by_day)) && "2".equals(text(screen, R.id.tv_all)));
    }

    @Test
    public void loadingMoreEndsItsFooter() throws Exception {
        LoginBean me = TestSupport.login("13900070403");
        // Eleven members with no date; only ten show first (10 + 2 items).
        for (int i = 0; i < 11; i++) invitee(me, "1000000000" + i, null);
        RegisterListActivity screen = open();
        RecyclerView list = screen.findViewById(R.id.recycle_view);
        await(() -> list.getAdapter().getItemCount() == 10 + 2);
        TestSupport.settle();
        // Reaches row 11 before the idle scroll signal is raised again and again until the
        // eleventh member loads.
        row(list, 11);
        await(() -> {
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return list.getAdapter().getItemCount() == 11 + 2;
        });
        // The footer, shown while loading, is folded away again.
        assertEquals(0, row(list, 12).getLayoutParams().height);
    }

    /**
     * Applies the action to the view and then to every descendant in depth-first pre-order.
     */
    private static void visit(View view, java.util.function.Consumer<View> action) {
        action.accept(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) visit(((ViewGroup) view).getChildAt(i), action);
        }
    }
}
