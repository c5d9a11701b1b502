/*
 * Covers identity verification paid from the member's balance. Each run opens the screen from a
 * bare host, waits for the fee notice of 2.0 per check, then fills in name and ID number and
 * submits. A match shows a pass dialog and deducts the fee; a mismatch shows a failure toast and
 * keeps the screen open.
 */
package com.normevia.ui.me.verification;

import android.app.Activity;
import android.content.DialogInterface;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.widget.CommonEdit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class VerificationActivityTest {

    private static VerificationActivity open() {
        VerificationActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        VerificationActivity screen = TestSupport.next(VerificationActivity.class);
        // The fee notice is taken as the sign that loading is done, so nothing is submitted before
        // it appears.
        TestSupport.await(() -> TestSupport.text(screen, R.id.tv_need_monny).equals("温馨提示: 验证费每次2.0元"));
        return screen;
    }

    private static void fill(VerificationActivity screen, String name, String id) {
        ((CommonEdit) screen.findViewById(R.id.verification_name)).getEditText().setText(name);
        ((CommonEdit) screen.findViewById(R.id.verification_id)).getEditText().setText(id);
        TestSupport.click(screen, R.id.verification_bt);
    }

    @Test
    public void matchingIdentityPassesAndIsPaidFromTheBalance() throws Exception {
        LoginBean me = TestSupport.login("13960000601");
        Map<String, Object> member = TestSupport.backend().store().get("members", me.getId());
        member.put("smallChange", 5.0);
        VerificationActivity screen = open();
        fill(screen, "张三", "11010519491231002X");
        TestSupport.awaitDialog("验证通过").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(screen::isFinishing);
        // A balance of 5.0 less the 2.0 fee leaves 3.0.
        assertEquals(3.0, Store.num(member, "smallChange").doubleValue(), 0.001);

        screen = open();
        // This ID differs from the passing one only in its last character, and the check fails.
        fill(screen, "张三", "110105194912310021");
        TestSupport.awaitToast("验证失败！");
        assertFalse(screen.isFinishing());
    }

    @Test
    public void emptyFieldsAndAShortBalanceAreRefused() throws Exception {
        TestSupport.login("13960000602");
        VerificationActivity screen = open();
        // Checks come in order: empty name, then empty ID, then the balance, which was never
        // seeded for this member.
        fill(screen, "", "");
        TestSupport.awaitToast("请输入姓名");
        fill(screen, "李四", "");
        TestSupport.awaitToast("请输入身份证号");
        fill(screen, "李四", "11010519491231002X");
        TestSupport.awaitToast("余额不足");
    }
}
