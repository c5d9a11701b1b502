/*
 * Tests the dating-record lists from the matchmaker's side and from the members' side. record
 * builds the whole chain through the API: a funded client signs, the maker accepts, and the maker
 * adds a record naming the invitee. The maker reaches the list through the order row
 * (MarryListActivity), members reach it through the mine screen (MarryListActivity2). Tests press
 * row buttons, then check both the row labels and the status held in the record map, which they
 * read without fetching it again.
 */
package com.normevia.ui.me.order.marry;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.bean.OrderInfoListBean;
import com.normevia.ui.detail.contract.ContractActivity;
import com.normevia.ui.me.auth.detail.AuthDetailActivity;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.http.UserModel;
import com.normevia.ui.me.mine.MineActivity;
import com.normevia.ui.me.order.OrderActivityTest;
import com.normevia.ui.me.order.invite.InviteActivity;
import com.normevia.widget.ninegrid.PicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

import backend.Store;

import static com.normevia.ui.me.order.OrderActivityTest.frames;
import static com.normevia.ui.me.order.OrderActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MarryListActivityTest {

    /**
     * The client signs a matchmaking contract with the matchmaker (paying the balance seeded
     * here), the matchmaker accepts it and invites the invitee; returns the dating record.
     */
    static Map<String, Object> record(LoginBean client, LoginBean maker, LoginBean invitee) throws Exception {
        Store store = TestSupport.backend().store();
        store.get("members", client.getId()).put("smallChange", 100.0);
        TestSupport.api("rest/order/matchmaking/insertOrder.do", client.getMemberToken(), "matchmakerOnlyId", maker.getOnlyId(),
                "money", "100", "monthNum", "3", "meetNum", "2", "content", "找对象");
        Map<String, Object> order = store.find("orders", o -> Store.is(o, "memberId", client.getId())).get(0);
        TestSupport.api("rest/order/info/receiptOrder.do", maker.getMemberToken(), "id", (String) order.get("id"));
        // The invitee's onlyId goes in the matchmakerOnlyId field; the meeting date is far ahead
        // and imageUrl is later expected back unchanged in the picture viewer.
        TestSupport.api("rest/order/matchmaking/record/add.do", maker.getMemberToken(), "orderId", (String) order.get("id"),
                "address", "咖啡馆", "content", "本科", "matchmakerOnlyId", invitee.getOnlyId(), "meetDate", "2030-01-02 10:00:00",
                "imageUrl", "http://127.0.0.1:9/a.png");
        return store.find("records", c -> Store.is(c, "orderId", order.get("id"))).get(0);
    }

    /**
     * Calls frames() after the lookup so pending drawing runs before the rows are read.
     */
    private static RecyclerView list(android.app.Activity screen) {
        RecyclerView list = screen.findViewById(R.id.marry_list);
        frames();
        return list;
    }

    @Test
    public void matchmakerMovesTheRecordsOfAnOrderAndOpensOne() throws Exception {
        LoginBean client = TestSupport.login("13900050101");
        LoginBean invitee = TestSupport.login("13900050103");
        LoginBean maker = TestSupport.login("13900050102");
        Map<String, Object> record = record(client, maker, invitee);
        RecyclerView orders = OrderActivityTest.list(OrderActivityTest.open(), "谁约了我", 1);
        assertEquals("相亲记录", text(orders, R.id.item_order_bt_2));
        OrderActivityTest.click(orders, R.id.item_order_bt_2);
        MarryListActivity marry = TestSupport.next(MarryListActivity.class);
        RecyclerView list = list(marry);

        assertEquals("见面地点: 咖啡馆", text(list, R.id.item_ml_area));
        assertEquals("相亲状态: 待同意见面", text(list, R.id.item_ml_status));
        // The first press of the third button moves status to 1, shown as 同意见面; the second press
        // marks the meeting done and raises the order's haveMetNum from 0 to 1.
        OrderActivityTest.click(list, R.id.item_ml_3);
        TestSupport.awaitToast("提交成功");
        assertEquals(1, Store.num(record, "status").intValue());
        TestSupport.await(() -> "相亲状态: 同意见面".equals(text(list, R.id.item_ml_status)));
        OrderActivityTest.click(list, R.id.item_ml_3);
        TestSupport.await(() -> "相亲状态: 见面完成".equals(text(list, R.id.item_ml_status)));
        assertEquals(1, Store.num(TestSupport.backend().store().get("orders", record.get("orderId")), "haveMetNum").intValue());

        // Marking the client authenticated in the store is what makes the form opened next show
        // 已认证.
        TestSupport.backend().store().get("members", client.getId()).put("isAuth", 1);
        // Clicking the row at adapter position 1 opens the invite form for the existing record in
        // view mode.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        InviteActivity invite = TestSupport.next(InviteActivity.class);
        TestSupport.await(() -> "已认证".equals(((TextView) invite.findViewById(R.id.invite_marry_auth)
                .findViewById(R.id.comment_text_content)).getText().toString()));
        TestSupport.click(invite, R.id.invite_marry_auth);
        Intent auth = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AuthDetailActivity.class.getName(), auth.getComponent().getClassName());
        // The authentication detail is opened with auth_detail_type 1.
        assertEquals(1, auth.getIntExtra("auth_detail_type", 0));
        assertEquals("咖啡馆", ((TextView) invite.findViewById(R.id.invite_marry_area).findViewById(R.id.comment_edit_text)).getText().toString());
        assertEquals("本科", TestSupport.text(invite, R.id.invite_marry_content));
        // The send button is hidden, so an existing record cannot be sent again from this form.
        assertEquals(android.view.View.GONE, invite.findViewById(R.id.invite_marry_bt).getVisibility());
        TestSupport.click(invite, R.id.invite_marry_img);
        Intent pictures = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The photo opens the picture viewer with the record's stored imageUrl as a one-item list.
        assertEquals(Arrays.asList("http://127.0.0.1:9/a.png"), pictures.getStringArrayListExtra(PicActivity.IMG_LIST));
        TestSupport.click(invite, R.id.invite_marry_person);
        assertEquals(InfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void meetingNeedsTheOtherSidesConsent() throws Exception {
        LoginBean maker = TestSupport.login("13900050112");
        LoginBean invitee = TestSupport.login("13900050113");
        LoginBean client = TestSupport.login("13900050111");
        Map<String, Object> record = record(client, maker, invitee);
        // One mine screen is reused for both users; each click starts a new list that loads for
        // the user set at that time.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestSupport.click(mine, R.id.my_marry);
        RecyclerView list = list(TestSupport.next(MarryListActivity2.class));
        assertEquals("见面", text(list, R.id.item_ml_3));
        OrderActivityTest.click(list, R.id.item_ml_3);
        TestSupport.awaitToast("提交成功");
        assertEquals(9, Store.num(record, "status").intValue());
        TestSupport.await(() -> "相亲状态: 等待对方同意见面".equals(text(list, R.id.item_ml_status)));

        // Switches the session user to the invitee without logging in again.
        UserModel.setUser(invitee);
        TestSupport.click(mine, R.id.my_marry);
        RecyclerView theirs = list(TestSupport.next(MarryListActivity2.class));
        // The invitee sees the same record as 用户同意见面 with an 同意见面 button, which moves status from
        // 9 to 1.
        assertEquals("相亲状态: 用户同意见面", text(theirs, R.id.item_ml_status));
        assertEquals("同意见面", text(theirs, R.id.item_ml_2));
        OrderActivityTest.click(theirs, R.id.item_ml_2);
        TestSupport.await(() -> Store.num(record, "status").intValue() == 1);
    }

    @Test
    public void eachRowOpensItsOwnContract() throws Exception {
        LoginBean maker1 = TestSupport.login("13900050122");
        LoginBean maker2 = TestSupport.login("13900050123");
        LoginBean invitee = TestSupport.login("13900050124");
        LoginBean client = TestSupport.login("13900050121");
        record(client, maker1, invitee);
        record(client, maker2, invitee);
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestSupport.click(mine, R.id.my_marry);
        RecyclerView list = list(TestSupport.next(MarryListActivity2.class));
        // More than two children means both record rows are laid out beside at least one other
        // child.
        TestSupport.await(() -> list.getChildCount() > 2);
        for (int row = 1; row <= 2; row++) {
            list.getChildAt(row).findViewById(R.id.item_ml_1).performClick();
            Intent contract = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Child 1 holds the record made second (maker2) and child 2 the first, so the list
            // shows newest first.
            assertEquals((row == 1 ? maker2 : maker1).getOnlyId(), ((OrderInfoListBean.RowsBean) contract
                    .getSerializableExtra(ContractActivity.MATCH_MAKER_BEAN)).getRmiOnlyid());
        }
    }
}
