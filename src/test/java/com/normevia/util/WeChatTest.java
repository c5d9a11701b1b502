/*
 * Sends a WeChat share and a WeChat payment from a Robolectric activity and checks what reaches
 * the caller's callbacks. After each request, `TestSupport.next` is called with the wxapi entry
 * activity that should receive WeChat's answer. Each callback records its result in `answers`, and
 * the whole list is compared, so an extra or missing callback fails the test.
 */
package com.normevia.util;

import android.app.Activity;

import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.pay.WxPay;
import com.normevia.wxapi.WXEntryActivity;
import com.normevia.wxapi.WXPayEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * A share or payment request goes to WeChat (its stand-in) and WeChat's answer comes back
 * through the app's wxapi entry screens to the caller's listener.
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatTest {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in every test.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() {
        // Called only for its effect; the returned object is discarded.
        TestSupport.backend();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void sharedWebPageReachesTheShareListener() {
        WxUtil.getInstance().shareWeb(activity, "http://www.qq.com", "title", "text", true, () -> answers.add("shared"));
        TestSupport.next(WXEntryActivity.class);
        assertEquals(Arrays.asList("shared"), answers);
    }

    @Test
    public void unpaidWeChatPaymentReachesOnErrorWithTheCancelMessage() throws Exception {
        LoginBean me = TestSupport.login("13900000303");
        // Creates a real unpaid recharge order, with price 10 for 10 flowers and rechargeType 2;
        // doPay pays its orderSn.
        String orderSn = TestSupport.api("rest/recharge/info/insertOrder.do", me.getMemberToken(),
                "price", "10", "flowerCount", "10", "rechargeType", "2").getAsJsonObject("data").get("orderSn").getAsString();

        WxPay.getInstance().doPay(activity, orderSn, 10, new WxPay.WxPayListener() {
            @Override
            public void onSuccess() {
                answers.add("paid");
            }

            @Override
            public void onError(String msg) {
                answers.add(msg);
            }
        });
        // Waits until a callback has already answered or an activity has been started.
        // `peekNextStartedActivity` leaves the started intent in the queue.
        TestSupport.await(() -> !answers.isEmpty() || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        TestSupport.next(WXPayEntryActivity.class);
        // The payment is never completed, so only onError runs, with the cancel message, and
        // onSuccess adds nothing.
        assertEquals(Arrays.asList("支付已取消"), answers);
    }
}
