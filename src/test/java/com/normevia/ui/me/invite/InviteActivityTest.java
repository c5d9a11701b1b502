/*
 * Robolectric tests for the invite screen, checked both on screen and through the invitationId
 * field of the member rows in the backend store. The first test lists an existing invitee, then
 * adds a member by ID. It checks the refusals for an empty field and for a member who already has
 * an inviter, then clears all invitations after confirmation. The second test binds the current
 * member to the owner of an invitation code and shows that a second bind is refused. Each test
 * logs in its own members, and the last login is the session the screen runs as.
 */
package com.normevia.ui.me.invite;

import android.app.Activity;
import android.content.DialogInterface;
import android.widget.EditText;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.widget.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

import backend.Store;

import static com.normevia.ui.main.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    /**
     * The screen is launched through its own static start from a throwaway host activity.
     * TestSupport.next then builds the activity that start requested, so the launch intent the app
     * uses is exercised too.
     */
    private static InviteActivity open() {
        InviteActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        return TestSupport.next(InviteActivity.class);
    }

    /**
     * Returns the member's stored row, so reads after an action see what the backend wrote.
     */
    private static Map<String, Object> member(LoginBean user) {
        return TestSupport.backend().store().get("members", user.getId());
    }

    @Test
    public void invitingByIdListsTheInviteeAndClearingDropsThem() throws Exception {
        LoginBean first = TestSupport.login("13960001001");
        LoginBean second = TestSupport.login("13960001002");
        LoginBean me = TestSupport.login("13960001003");
        // The seeded smallChange of 8.5 appears after the first label of the account line, and the
        // second amount reads 0, as the await below shows.
        member(me).put("smallChange", 8.5);
        // The first member is made my invitee up front, so the list starts with exactly one row.
        member(first).put("invitationId", me.getId());
        InviteActivity invite = open();
        XRecyclerView list = invite.findViewById(R.id.invite_list);
        // texts, from MainActivityTest, collects the item_invite_id text of the laid-out rows;
        // each row shows "ID: " followed by the member's onlyId.
        TestSupport.await(() -> texts(list, R.id.item_invite_id).equals(Collections.singletonList("ID: " + first.getOnlyId())));
        TestSupport.await(() -> TestSupport.text(invite, R.id.invite_account).equals("余额: 8.5元    零钱: 0元"));

        TestSupport.click(invite, R.id.invite_add);
        // Adding with an empty ID field only prompts for an ID and changes nothing.
        TestSupport.awaitToast("请输入对方ID");
        ((EditText) invite.findViewById(R.id.invite_id)).setText(second.getOnlyId());
        TestSupport.click(invite, R.id.invite_add);
        TestSupport.awaitToast("邀请成功");
        TestSupport.await(() -> texts(list, R.id.item_invite_id).size() == 2);
        // The invite is entered by onlyId, but the invitee's row stores the inviter's internal id.
        assertEquals(me.getId(), member(second).get("invitationId"));
        ((EditText) invite.findViewById(R.id.invite_id)).setText(first.getOnlyId());
        TestSupport.click(invite, R.id.invite_add);
        // Inviting a member who already has an inviter is refused with its own toast.
        TestSupport.awaitToast("该用户已有邀请人");

        TestSupport.click(invite, R.id.text);
        TestSupport.awaitDialog("是否清空邀请记录?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.awaitToast("删除成功");
        TestSupport.await(() -> texts(list, R.id.item_invite_id).isEmpty());
        // Both invitees are compared in one assertion. After clearing, each invitationId reads
        // null, which Map.get also returns for a removed key.
        assertEquals(Arrays.asList(null, null), Arrays.asList(member(first).get("invitationId"), member(second).get("invitationId")));
    }

    @Test
    public void anInvitationCodeBindsMeToItsOwnerOnce() throws Exception {
        LoginBean owner = TestSupport.login("13960001004");
        LoginBean me = TestSupport.login("13960001005");
        InviteActivity invite = open();
        TestSupport.click(invite, R.id.invite_send);
        TestSupport.awaitToast("请输入邀请码");
        ((EditText) invite.findViewById(R.id.invite_code)).setText("00000000");
        TestSupport.click(invite, R.id.invite_send);
        TestSupport.awaitToast("邀请码不存在");
        assertNull(member(me).get("invitationId"));

        ((EditText) invite.findViewById(R.id.invite_code)).setText(owner.getOnlyId());
        TestSupport.click(invite, R.id.invite_send);
        TestSupport.awaitToast("转换成功");
        assertEquals(owner.getId(), member(me).get("invitationId"));
        ((EditText) invite.findViewById(R.id.invite_code)).setText(owner.getOnlyId());
        TestSupport.click(invite, R.id.invite_send);
        TestSupport.awaitToast("您已有邀请人");
        // Exactly one member points at the owner after the refused second attempt, so the repeat
        // added no binding.
        assertEquals(1, TestSupport.backend().store().find("members", m -> Store.is(m, "invitationId", owner.getId())).size());
    }
}
