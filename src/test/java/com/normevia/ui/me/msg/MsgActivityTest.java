/*
 * Robolectric tests for the system message list and its detail screen, working on message rows
 * seeded straight into the backend store. The first test checks that only my messages are listed,
 * with unread dots and a time string. It then opens a detail, which marks the message read, and
 * deletes it. The second test loads ten messages per page, shows that a failed load-more does not
 * skip a page, and clears all of my messages after confirmation while another member's message
 * stays. The adapter counts two items beyond the messages, so row position 1 holds the first
 * message.
 */
package com.normevia.ui.me.msg;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.ui.me.msg.detail.MsgDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.Map;

import static com.normevia.TestSupport.await;
import static com.normevia.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** My system messages: the list, reading and deleting one, clearing all. */
@RunWith(RobolectricTestRunner.class)
public class MsgActivityTest {

    /**
     * Adds a message row for memberId and returns the stored row. Its content is "内容" plus the
     * title; for example, "新消息" gives "内容新消息", the text the detail test waits for.
     */
    private static Map<String, Object> message(Object memberId, String title, int isRead) {
        Map<String, Object> m = new HashMap<>();
        m.put("memberId", memberId);
        m.put("title", title);
        m.put("msgContent", "内容" + title);
        m.put("isRead", isRead);
        return TestSupport.backend().store().add("messages", m);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listShowsUnreadDotsAndADetailReadsAndDeletes() throws Exception {
        LoginBean me = TestSupport.login("13900070101");
        message(me.getId(), "旧消息", 1);
        Map<String, Object> fresh = message(me.getId(), "新消息", 0);
        // This message belongs to a different member id and must not be listed.
        message("999999", "别人的", 0);
        MsgActivity msg = Robolectric.buildActivity(MsgActivity.class).setup().get();
        RecyclerView list = msg.findViewById(R.id.msg_list);
        // Two of my messages plus the two extra adapter items make 4; the other member's message
        // is not counted.
        await(() -> list.getAdapter().getItemCount() == 2 + 2);
        View first = row(list, 1);
        // The message added last, which is also the unread one, is at the top row.
        assertEquals("新消息", text(first, R.id.item_msg_title));
        // Only the length of the time text is checked; a format such as yyyy-MM-dd HH:mm has 16
        // characters.
        assertEquals(16, text(first, R.id.item_msg_time).length());
        assertEquals(View.VISIBLE, first.findViewById(R.id.item_msg_dot).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.item_msg_dot).getVisibility());

        first.performClick();
        MsgDetailActivity detail = TestSupport.next(MsgDetailActivity.class);
        await(() -> "内容新消息".equals(TestSupport.text(detail, R.id.msg_content)));
        // Opening the detail marks the message read in its stored row.
        assertEquals(1, fresh.get("isRead"));
        TestSupport.click(detail, R.id.text);
        TestSupport.awaitToast("删除成功");
        assertTrue(detail.isFinishing());
        // Deleting from the detail removes the row from the store, not just from the list.
        assertNull(TestSupport.backend().store().get("messages", fresh.get("id")));
    }

    @Test
    public void clearAllAfterConfirmAndPagingByTen() throws Exception {
        LoginBean me = TestSupport.login("13900070102");
        // Eleven messages are one more than a page of ten, so the eleventh can only arrive through
        // load-more.
        for (int i = 1; i <= 11; i++) message(me.getId(), "消息" + i, 0);
        Map<String, Object> other = message("999998", "别人的", 0);
        ActivityController<MsgActivity> screen = Robolectric.buildActivity(MsgActivity.class).create();
        MsgActivity msg = screen.get();
        RecyclerView list = msg.findViewById(R.id.msg_list);
        // Only onCreate has run so far, and its first page gives ten messages plus the two extra
        // items.
        await(() -> list.getAdapter().getItemCount() == 10 + 2);
        // onResume loads page one again; its answer comes before paging on.
        screen.start().postCreate(null).resume().visible();
        // settle lets the reload of page one started by onResume finish before the list is
        // scrolled.
        TestSupport.settle();
        // This waits until position 11, the last adapter item while ten messages are loaded, is
        // laid out, so the idle event below is sent with the list at its end.
        row(list, 11);
        // A load-more that fails (no token) leaves the next one asking for the same page.
        JsonObject noToken = new Gson().toJsonTree(me).getAsJsonObject();
        noToken.addProperty("memberToken", "");
        UserModel.setUser(new Gson().fromJson(noToken, LoginBean.class));
        // Calling onScrollStateChanged with SCROLL_STATE_IDLE directly is what triggers the
        // load-more.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TestSupport.awaitToast("您还未登录");
        UserModel.setUser(me);
        row(list, 11);
        // The idle event is repeated until the eleventh message arrives; that requires the retry
        // to ask for page two again after the failed attempt.
        await(() -> {
            list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
            return list.getAdapter().getItemCount() == 11 + 2;
        });

        TestSupport.click(msg, R.id.text);
        TestSupport.awaitDialog("是否清除全部消息？").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Once all messages are cleared, only the two extra adapter items are left.
        await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(TestSupport.backend().store().find("messages", m -> me.getId().equals(m.get("memberId"))).isEmpty());
        // The other member's message is still stored and unchanged, so clearing touched only my
        // rows.
        assertEquals(other, TestSupport.backend().store().get("messages", other.get("id")));
    }
}
