/*
 * Robolectric tests of the agent application screen, which open ApplyAgentActivity with the page
 * text and salesman id as extras. Each test seeds the logged-in member and any promotes row, then
 * waits for the screen to pick its panel. The panel is the edit form for a first application, the
 * refusal panel with reason and salesman, or the description with a reward countdown. Each test
 * checks the result in the backend store, in toasts, or in the view texts.
 */
package com.normevia.ui.me.apply_agent;

import android.content.Intent;
import android.view.View;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import static com.normevia.TestSupport.type;
import static com.normevia.TestSupport.await;
import static com.normevia.TestSupport.awaitToast;
import static com.normevia.TestSupport.click;
import static com.normevia.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Applying to become an agent: first application, status panels and resubmitting, the timed reward. */
@RunWith(RobolectricTestRunner.class)
public class ApplyAgentActivityTest {

    private static ApplyAgentActivity open(String webStr, String clerkId) {
        // An empty webStr gives the application form; a non-empty one shows the description.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ApplyAgentActivity.class)
                .putExtra("webStr", webStr).putExtra("id", "1").putExtra("clerkId", clerkId);
        return Robolectric.buildActivity(ApplyAgentActivity.class, intent).setup().get();
    }


    private static Map<String, Object> promote(LoginBean me) {
        // The first promotes row of the member, or null when the member has none.
        return TestSupport.backend().store().first("promotes", p -> me.getId().equals(p.get("memberId")));
    }

    @Test
    public void firstApplicationNeedsAName() throws Exception {
        LoginBean me = TestSupport.login("13900070601");
        ApplyAgentActivity apply = open("", null);
        // With no application stored, the edit form is shown.
        await(() -> apply.findViewById(R.id.lay_edit).getVisibility() == View.VISIBLE);
        click(apply, R.id.setting_bt);
        // Submitting with an empty name is rejected before anything is sent.
        awaitToast("请填写姓名");
        type(apply, R.id.tv_name, "张三");
        type(apply, R.id.tv_company, "某公司");
        type(apply, R.id.tv_phone, "13700000001");
        type(apply, R.id.edt_apply_reason, "想做代理");
        click(apply, R.id.setting_bt);
        awaitToast("申请成功");
        // A successful application closes the screen.
        assertTrue(apply.isFinishing());
        Map<String, Object> p = promote(me);
        assertEquals("张三", p.get("applyName"));
        assertEquals("某公司", p.get("applyCom"));
        assertEquals("13700000001", p.get("mobile"));
        // A new application is stored as pending review.
        assertEquals("待审核", p.get("applyStatus"));
    }

    @Test
    public void aRefusedApplicationShowsItsReasonAndSalesmanAndCanBeResubmitted() throws Exception {
        LoginBean clerk = TestSupport.login("13900070602");
        LoginBean me = TestSupport.login("13900070603");
        // Linking the member to the clerk through invitationId is what makes the clerk appear as
        // salesman.
        TestSupport.backend().store().get("members", me.getId()).put("invitationId", clerk.getId());
        Map<String, Object> p = new HashMap<>();
        p.put("memberId", me.getId());
        p.put("applyName", "李四");
        p.put("applyStatus", "拒绝");
        p.put("denyReason", "资料不全");
        TestSupport.backend().store().add("promotes", p);
        ApplyAgentActivity apply = open("", clerk.getId());
        // The phone text is longer than its 3-character prefix "电话：" only once the number has
        // loaded.
        await(() -> "资料不全".equals(text(apply, R.id.tv_refuse_reason)) && text(apply, R.id.tv_salesman_phone).length() > 3);
        assertEquals(View.VISIBLE, apply.findViewById(R.id.lay_examine_fail).getVisibility());
        assertEquals("业务：" + clerk.getNickName(), text(apply, R.id.tv_salesman_name));
        assertEquals("电话：13900070602", text(apply, R.id.tv_salesman_phone));
        assertEquals("李四", text(apply, R.id.tv_name));

        // Resubmitting reopens the edit form with the stored name kept.
        click(apply, R.id.button_update_two);
        // ButterKnife takes the next click once the main looper has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, apply.findViewById(R.id.lay_edit).getVisibility());
        type(apply, R.id.tv_job, "销售");
        type(apply, R.id.tv_phone, "13700000002");
        click(apply, R.id.setting_bt);
        awaitToast("申请成功");
        // These checks read the same map handed to add, so they rely on the store updating that
        // row in place.
        assertEquals("待审核", p.get("applyStatus"));
        assertEquals("销售", p.get("applyJob"));
        assertEquals("13700000002", p.get("mobile"));
    }

    @Test
    public void theDescriptionCountsDownToATimedReward() throws Exception {
        LoginBean clerk = TestSupport.login("13900070604");
        LoginBean me = TestSupport.login("13900070605");
        ApplyAgentActivity apply = open("<p>代理说明</p>", clerk.getId());
        // A 60-second interval is shown together with the countdown line.
        await(() -> "60秒".equals(text(apply, R.id.jljg)) && text(apply, R.id.jlsjdjs).startsWith("请等待领取奖励时间"));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.lay_jlsjdjs).getVisibility());
        // Advancing the clock 61 seconds carries the 60-second countdown past its end, which
        // claims the reward.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        awaitToast("获取奖励成功");
        // The reward adds 1.0 to the member's small change.
        assertEquals(1.0, (Double) TestSupport.backend().store().get("members", me.getId()).get("smallChange"), 1e-9);
    }

    @Test
    public void aRefusedStateRequestIsShown() throws Exception {
        LoginBean me = TestSupport.login("13900070606");
        // Replacing the user with an empty memberToken makes the server treat the request as not
        // logged in, which the toast then shows.
        UserModel.setUser(new Gson().fromJson("{\"id\":\"" + me.getId() + "\",\"memberToken\":\"\"}", LoginBean.class));
        open("", null);
        awaitToast("您还未登录");
    }
}
