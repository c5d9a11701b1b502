/*
 * Robolectric tests drive the matchmaker's invitation form against the in-process backend. Each
 * test first has a funded client sign an order that the maker accepts through the API (contract).
 * It then opens the form from the maker's order row (openForm) and fills the time, place, invitee
 * ID, introduction and photo. Each submit waits for a named toast. Success is judged by the record
 * the backend stores for that order and by the uploaded image bytes in the object store.
 */
package com.normevia.ui.me.order.invite;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.me.order.OrderActivityTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import backend.Store;

import static com.normevia.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    /**
     * Gives each test a fresh directory for the generated PNG, removed after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /** The client signs a contract (balance seeded) that the matchmaker accepts; returns the order. */
    private static Map<String, Object> contract(LoginBean client, LoginBean maker) throws Exception {
        Store store = TestSupport.backend().store();
        // Seeds the balance with the same 100 the order below asks, written straight into the
        // stored member row.
        store.get("members", client.getId()).put("smallChange", 100.0);
        TestSupport.api("rest/order/matchmaking/insertOrder.do", client.getMemberToken(), "matchmakerOnlyId", maker.getOnlyId(),
                "money", "100", "monthNum", "3", "meetNum", "2", "content", "找对象");
        // The client owns only this one order, so the first match is the one just created; get(0)
        // throws if the insert produced none.
        Map<String, Object> order = store.find("orders", o -> Store.is(o, "memberId", client.getId())).get(0);
        // The maker's acceptance is what the form test builds on: the order list is then expected
        // to offer the invitation button on this row.
        TestSupport.api("rest/order/info/receiptOrder.do", maker.getMemberToken(), "id", (String) order.get("id"));
        return order;
    }

    /** Opens the invitation form from the matchmaker's order list as the app does. */
    private static InviteActivity openForm() {
        // Each test logs the maker in last, and the list is opened on the 谁约了我 tab where the
        // accepted order appears.
        RecyclerView orders = OrderActivityTest.list(OrderActivityTest.open(), "谁约了我", 1);
        assertEquals("发送邀请", OrderActivityTest.text(orders, R.id.item_order_bt_4));
        OrderActivityTest.click(orders, R.id.item_order_bt_4);
        return TestSupport.next(InviteActivity.class);
    }

    /**
     * Collects the view and every descendant in depth-first pre-order into out, returning it so
     * the call can be iterated directly.
     */
    private static List<View> all(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) all(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }

    /** Picks the meeting time moved the given years from now and confirms; with 0, confirms a moment later. */
    private static void pickTime(InviteActivity invite, int years) throws InterruptedException {
        TestSupport.click(invite, R.id.invite_marry_time);
        Dialog picker = ShadowDialog.getLatestDialog();
        // The short sleep lets the clock pass the moment the picker was opened, so confirming it
        // unchanged yields a time already in the past.
        Thread.sleep(5);
        View confirm = null;
        for (View v : all(picker.getWindow().getDecorView(), new ArrayList<>())) {
            // Only the first NumberPicker met in traversal order is shifted, because years is
            // zeroed after use; with years 1 that picker moves up by one and later pickers stay
            // untouched.
            if (v instanceof NumberPicker && years != 0) {
                ((NumberPicker) v).setValue(((NumberPicker) v).getValue() + years);
                years = 0;
            }
            // The last TextView reading 确认 becomes the confirm button; if none exists, the click
            // below throws a NullPointerException.
            if (v instanceof TextView && "确认".contentEquals(((TextView) v).getText())) confirm = v;
        }
        confirm.performClick();
    }


    /**
     * Pairs each press of the send button with the exact toast expected, so the order of the
     * form's checks is asserted one step at a time.
     */
    private static void submit(InviteActivity invite, String toast) {
        TestSupport.click(invite, R.id.invite_marry_bt);
        TestSupport.awaitToast(toast);
    }

    @Test
    public void matchmakerSendsAnInvitationWithItsPhotos() throws Exception {
        LoginBean client = TestSupport.login("13900050201");
        LoginBean invitee = TestSupport.login("13900050203");
        LoginBean maker = TestSupport.login("13900050202");
        Map<String, Object> order = contract(client, maker);
        InviteActivity invite = openForm();
        pickTime(invite, 1);
        type(invite, R.id.invite_marry_area, "咖啡馆");
        type(invite, R.id.invite_marry_id, invitee.getOnlyId());
        ((EditText) invite.findViewById(R.id.invite_marry_content)).setText("本科，爱旅行");
        File photo = folder.newFile("p.png");
        // A real 40x30 PNG is written so the upload has non-empty bytes to store.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        TestSupport.click(invite, R.id.invite_marry_img);
        // The photo button starts a picker activity; the test takes that intent and feeds back
        // RESULT_OK with SELECTED_PHOTOS holding the file path, as the picker would.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(invite).receiveResult(pick, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));

        submit(invite, "邀请成功");
        // A successful send closes the form.
        assertTrue(invite.isFinishing());
        Map<String, Object> record = TestSupport.backend().store().first("records", c -> Store.is(c, "orderId", order.get("id")));
        assertEquals("咖啡馆", record.get("address"));
        assertEquals(invitee.getId(), record.get("inviteeId"));
        assertUploaded(record);
    }

    /**
     * The last path segment of imageUrl is used as the object key, and the stored object must have
     * at least one byte.
     */
    private static void assertUploaded(Map<String, Object> record) {
        String url = Store.str(record, "imageUrl");
        assertTrue(TestSupport.objectStore().get("anlianwang", url.substring(url.lastIndexOf('/') + 1)).length > 0);
    }

    @Test
    public void formRefusesPastTimesAndEmptyFieldsAndCanBeSentAgainAfterAFailure() throws Exception {
        LoginBean client = TestSupport.login("13900050211");
        LoginBean invitee = TestSupport.login("13900050213");
        LoginBean maker = TestSupport.login("13900050212");
        Map<String, Object> order = contract(client, maker);
        InviteActivity invite = openForm();
        submit(invite, "请选择见面时间");
        // With zero years the confirmed time is already past, which gives the 请选择现在以后的时间 toast
        // instead of accepting it.
        pickTime(invite, 0);
        TestSupport.awaitToast("请选择现在以后的时间");
        pickTime(invite, 1);
        submit(invite, "请输入见面地点");
        type(invite, R.id.invite_marry_area, "咖啡馆");
        submit(invite, "请输入邀请对象ID");
        // A non-empty ID passes the empty-field check but matches no member, which later yields
        // 邀请对象不存在.
        type(invite, R.id.invite_marry_id, "nobody");
        submit(invite, "请输入基本情况介绍");
        ((EditText) invite.findViewById(R.id.invite_marry_content)).setText("本科");
        submit(invite, "请上传照片");

        File photo = folder.newFile("p.png");
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        TestSupport.click(invite, R.id.invite_marry_img);
        shadowOf(invite).receiveResult(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Arrays.asList(photo.getPath()))));
        submit(invite, "邀请对象不存在");
        // Retyping a real ID and sending again succeeds, so a failed send leaves the form usable.
        type(invite, R.id.invite_marry_id, invitee.getOnlyId());
        submit(invite, "邀请成功");
        assertUploaded(TestSupport.backend().store().first("records", c -> Store.is(c, "orderId", order.get("id"))));
    }
}
