/*
 * Exercises the gift screen against the test backend: sending change to a member key, resending
 * from the record list, deleting and clearing records, and the checks that stop a send. Each test
 * logs members in, seeds their change or gift rows, and opens the screen with or without a key. It
 * then checks the screen text and the store rows after each action. The current user is whoever
 * logged in last, so me logs in after the recipient.
 */
package com.normevia.ui.me.gift;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.base.App;
import com.normevia.bean.LoginBean;
import com.normevia.widget.CommonEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.normevia.TestSupport.await;
import static com.normevia.TestSupport.awaitDialog;
import static com.normevia.TestSupport.awaitToast;
import static com.normevia.TestSupport.click;
import static com.normevia.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 送零钱: sending by member key, resending, deleting and clearing the records, the checks. */
@RunWith(RobolectricTestRunner.class)
public class GiftActivityTest {

    /**
     * The store's own row for the member, read after each action to see what the app wrote.
     */
    private static Map<String, Object> member(LoginBean user) {
        return TestSupport.backend().store().get("members", user.getId());
    }

    /**
     * A null phone leaves the PHONE extra out entirely.
     */
    private static GiftActivity open(String phone) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GiftActivity.class);
        if (phone != null) intent.putExtra(GiftActivity.PHONE, phone);
        return Robolectric.buildActivity(GiftActivity.class, intent).setup().get();
    }

    /**
     * The amount field is a CommonEdit, so the text goes into its inner EditText.
     */
    private static void amount(Activity a, String text) {
        ((CommonEdit) a.findViewById(R.id.gift_number)).getEditText().setText(text);
    }

    /**
     * Clicks the positive button without waiting for the dialog to close.
     */
    private static void press(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * The gift records sent by the given member.
     */
    private static List<Map<String, Object>> gifts(LoginBean user) {
        return TestSupport.backend().store().find("gifts", g -> user.getId().equals(g.get("memberId")));
    }

    @Test
    public void sendByMemberKeyThenResendFromTheList() throws Exception {
        LoginBean to = TestSupport.login("13900070201");
        LoginBean me = TestSupport.login("13900070202");
        // Me has 50 to give, and with the recipient's key as the extra, the recipient field is
        // filled in.
        member(me).put("flowerCount", 50.0);
        GiftActivity gift = open(to.getOnlyId());
        await(() -> "*当前可送: 50元零钱".equals(TestSupport.text(gift, R.id.gift_can)));
        assertEquals(to.getOnlyId(), TestSupport.text(gift, R.id.gift_phone));
        amount(gift, "20");
        click(gift, R.id.gift_check);
        // Sending 20 leaves 50 - 20 = 30, credits the recipient 20 and stores a record with
        // showType 2.
        click(gift, R.id.gift_button);
        awaitToast("送零钱成功");
        await(() -> "*当前可送: 30元零钱".equals(TestSupport.text(gift, R.id.gift_can)));
        assertEquals(20.0, (Double) member(to).get("flowerCount"), 1e-9);
        assertEquals(2, gifts(me).get(0).get("showType"));

        RecyclerView list = gift.findViewById(R.id.gift_list);
        // One record plus two extra adapter items; row 1 is the record.
        await(() -> list.getAdapter().getItemCount() == 1 + 2);
        View row = row(list, 1);
        assertEquals(to.getOnlyId(), ((TextView) row.findViewById(R.id.item_gift_id)).getText().toString());
        assertEquals("20元零钱", ((TextView) row.findViewById(R.id.item_gift_number)).getText().toString());
        // Resending repeats the same 20 after a confirm: 30 - 20 = 10 left, the recipient reaches
        // 40, and a second record is added.
        row.findViewById(R.id.item_gift_send).performClick();
        press(awaitDialog("继续送给ta 20 元零钱吗?"));
        await(() -> "*当前可送: 10元零钱".equals(TestSupport.text(gift, R.id.gift_can)));
        assertEquals(40.0, (Double) member(to).get("flowerCount"), 1e-9);
        assertEquals(2, gifts(me).size());
    }

    @Test
    public void deleteOneRecordThenClearAll() throws Exception {
        LoginBean me = TestSupport.login("13900070203");
        // Three records, with keys ending 1, 2 and 3 and createDate rising with i.
        for (int i = 1; i <= 3; i++) {
            Map<String, Object> g = new HashMap<>();
            g.put("memberId", me.getId());
            g.put("acceptKey", "1390000000" + i);
            g.put("flowerCount", (long) i);
            g.put("createDate", 1600000000000L + i);
            TestSupport.backend().store().add("gifts", g);
        }
        GiftActivity gift = open(null);
        RecyclerView list = gift.findViewById(R.id.gift_list);
        await(() -> list.getAdapter().getItemCount() == 3 + 2);
        // Item 0 of the row's dialog deletes the record, so the count drops from 3 + 2 to 2 + 2,
        // and the key ending 2 is then first in the store.
        row(list, 1).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        awaitToast("删除成功");
        await(() -> list.getAdapter().getItemCount() == 2 + 2);
        assertEquals("13900000002", gifts(me).get(0).get("acceptKey"));

        // The text button asks to clear, and confirming removes every record of this member,
        // leaving only the two extra items.
        click(gift, R.id.text);
        press(awaitDialog("是否清空？"));
        await(() -> list.getAdapter().getItemCount() == 2);
        assertTrue(gifts(me).isEmpty());
    }

    @Test
    public void checksBeforeSendingAndAShortChangeOffersARecharge() throws Exception {
        LoginBean to = TestSupport.login("13900070204");
        LoginBean me = TestSupport.login("13900070205");
        GiftActivity gift = open(null);
        // Without a key from the caller the screen starts on "phone from contacts".
        assertEquals(View.VISIBLE, gift.findViewById(R.id.gift_book).getVisibility());
        // The checks run in order: recipient, agreement, then the amount.
        click(gift, R.id.gift_button);
        awaitToast("请输入收件人");
        ((EditText) gift.findViewById(R.id.gift_phone)).setText("13900070204");
        click(gift, R.id.gift_button);
        awaitToast("请同意《送零钱须知》");
        click(gift, R.id.gift_check);
        // An empty amount counts as 0, below the minimum (proportion type 9) that the screen loads.
        TestSupport.settle();
        // The toast is read right after the click, with no await.
        click(gift, R.id.gift_button);
        assertEquals("最低送ta 1.0元零钱", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // More digits than a whole number holds are refused, not a crash.
        amount(gift, "99999999999");
        click(gift, R.id.gift_button);
        assertEquals("请输入正确的数量", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Me holds no change, so 5 is more than can be sent: the recharge offer and toast appear
        // and the recipient gets nothing.
        amount(gift, "5");
        click(gift, R.id.gift_button);
        awaitDialog("零钱不足，是否前去充值零钱？");
        awaitToast("零钱不足");
        assertEquals(0.0, (Double) member(to).get("flowerCount"), 1e-9);

        // The notice link opens the web page with web_type 10.
        click(gift, R.id.gift_know);
        assertEquals(10, shadowOf(gift).getNextStartedActivity().getIntExtra("web_type", 0));
        // The contacts button sets App.isBook to 1 and starts a pick; a cancelled result sets it
        // back to 0 and keeps the number typed earlier.
        click(gift, R.id.gift_book);
        assertEquals("1", App.isBook);
        Intent pick = shadowOf(gift).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(gift).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("0", App.isBook);
        assertEquals("13900070204", TestSupport.text(gift, R.id.gift_phone));
    }
}
