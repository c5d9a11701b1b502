/*
 * Checks an agent's distribution screen: what it totals and counts for today from seeded cashback,
 * member and promote rows, and which cards it shows and opens. Rows go straight into the test
 * backend's store, the screen is started from a bare host activity, and TestSupport.next picks up
 * the activity that start launched. The cashback helper is public so the income-detail tests can
 * seed the same rows.
 */
package com.normevia.ui.me.distribution;

import android.app.Activity;
import android.view.View;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.me.apply_agent.ApplyAgentActivity;
import com.normevia.ui.me.income_detail.IncomeDetailedActivity;
import com.normevia.ui.me.mycode.MyCodeActivity;
import com.normevia.ui.me.register_list.RegisterListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DistributionActivityTest {

    /**
     * kv is read as alternating key and value, so an odd count throws at kv[i + 1]. The result of
     * store.add is returned so callers can read the stored row, including its id.
     */
    private static Map<String, Object> seed(String table, Object... kv) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return TestSupport.backend().store().add(table, row);
    }

    /**
     * Starts the screen through its static start from a bare host and returns the activity that
     * start launched.
     */
    private static DistributionActivity open(String clerkId) {
        DistributionActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), clerkId);
        return TestSupport.next(DistributionActivity.class);
    }

    /** An income row of the agent: a cashback it earned from a payment of the member with the onlyId. */
    public static Map<String, Object> cashback(String agentId, String onlyId, double topUp, String amount) {
        // Every row gets commissionPercentage 0.125 and selectStatus 0; cashbackAmount is passed
        // as text while topUpAmount is a number.
        return seed("cashbacks", "accountId", agentId, "onlyId", onlyId, "topUpAmount", topUp,
                "cashbackAmount", amount, "commissionPercentage", 0.125, "selectStatus", 0);
    }

    @Test
    public void agentSeesTodaysIncomeAndRegistrationsAndOpensItsScreens() throws Exception {
        LoginBean agent = TestSupport.login("13960000801");
        LoginBean invitee = TestSupport.login("13960000802");
        // The invitee's invitationId names the agent, which gives the one registration counted
        // today.
        TestSupport.backend().store().get("members", invitee.getId()).put("invitationId", agent.getId());
        seed("promotes", "memberId", agent.getId(), "applyStatus", "启用");
        // Two rows are seeded without a createDate and one is dated 1000 ms after the epoch;
        // today's income counts only the first two: 12.50 + 1.25 = 13.75.
        cashback(agent.getId(), invitee.getOnlyId(), 100, "12.50");
        cashback(agent.getId(), invitee.getOnlyId(), 10, "1.25");
        seed("cashbacks", "accountId", agent.getId(), "onlyId", invitee.getOnlyId(), "cashbackAmount", "9.00", "createDate", 1000L);
        // Each login switches the current member, so the agent logs in again after the invitee.
        TestSupport.login("13960000801");

        DistributionActivity screen = open(agent.getId());
        TestSupport.await(() -> TestSupport.text(screen, R.id.tv_money).equals("13.75"));
        TestSupport.await(() -> TestSupport.text(screen, R.id.tv_register).equals("今日注册1人"));
        TestSupport.await(() -> TestSupport.text(screen, R.id.tv_apply).equals("查看我的代理信息"));
        // With the enabled promote row, the agent text appears and the code card is visible.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.card_my_code).getVisibility());
        // Each card opens its own screen.
        TestSupport.click(screen, R.id.card_my_code);
        TestSupport.next(MyCodeActivity.class);
        TestSupport.click(screen, R.id.card_money_detailed);
        TestSupport.next(IncomeDetailedActivity.class);
        TestSupport.click(screen, R.id.card_register_list);
        TestSupport.next(RegisterListActivity.class);
        TestSupport.click(screen, R.id.card_apply_agent);
        TestSupport.next(ApplyAgentActivity.class);
    }

    @Test
    public void memberWithoutAgentOrInviterSeesNeitherCard() throws Exception {
        TestSupport.login("13960000803");
        // No promote row and no inviter: both cards end up hidden, and waiting on the apply card
        // lets the load finish first.
        DistributionActivity screen = open("");
        TestSupport.await(() -> screen.findViewById(R.id.card_apply_agent).getVisibility() == View.GONE);
        assertEquals(View.GONE, screen.findViewById(R.id.card_my_code).getVisibility());
    }
}
