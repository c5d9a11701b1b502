/*
 * Robolectric tests for the personal hub screen. Rows are seeded straight into the backend store,
 * then the test checks the unread badges, whether the distribution entry shows, how the agreement
 * checkbox and its preference stay in step, and where each row navigates. Badges are read through
 * reflection on private fields, and every started activity is taken from the application shadow in
 * click order. The logged-out test prepares only the backend, so the screen sends a row click to
 * the login screen instead.
 */
package com.normevia.ui.me.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.ui.account.login.LoginActivity;
import com.normevia.ui.me.album.AlbumActivity;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.ui.me.black.BlackActivity;
import com.normevia.ui.me.distribution.DistributionActivity;
import com.normevia.ui.me.follow.FollowActivity;
import com.normevia.ui.me.invite.InviteActivity;
import com.normevia.ui.me.look.LookActivity;
import com.normevia.ui.me.publish.MyPublishActivity;
import com.normevia.ui.me.verification.VerificationActivity;
import com.normevia.ui.me.wallet.MyWalletActivity;
import com.normevia.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MineActivityTest {

    /**
     * Builds a row from alternating key and value arguments and adds it to the table, returning
     * the stored row. For example, ("isRead", 0) gives {isRead: 0}. Keys must be Strings, and an
     * odd count of arguments throws ArrayIndexOutOfBoundsException.
     */
    private static Map<String, Object> seed(String table, Object... kv) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return TestSupport.backend().store().add(table, row);
    }

    private static MineActivity open() {
        MineActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        return TestSupport.next(MineActivity.class);
    }

    /** The number the badge of the field shows; "" when it is hidden or not made yet. */
    private static String badge(MineActivity mine, String field) {
        // The badge is read from the named private TextView field by reflection; a wrong field
        // name becomes an IllegalStateException, so a renamed field fails the test loudly.
        try {
            java.lang.reflect.Field f = MineActivity.class.getDeclaredField(field);
            f.setAccessible(true);
            TextView badge = (TextView) f.get(mine);
            return badge != null && badge.getVisibility() == View.VISIBLE ? badge.getText().toString() : "";
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void hubShowsUnreadCountsAndTheDistributionNotice() throws Exception {
        LoginBean me = TestSupport.login("13960000001");
        Store store = TestSupport.backend().store();
        // Giving me an inviter is what separates this member from the next test's, where the
        // distribution row stays gone.
        store.get("members", me.getId()).put("invitationId", TestSupport.login("13960000002").getId());
        // The inviter's login inside the line above replaces the session user, so me is set back
        // before the screen opens.
        UserModel.setUser(me);
        // Two unread messages and one read one give a message badge of 2.
        seed("messages", "memberId", me.getId(), "isRead", 0);
        seed("messages", "memberId", me.getId(), "isRead", 0);
        seed("messages", "memberId", me.getId(), "isRead", 1);
        seed("orders", "memberId", me.getId(), "readMe", 0);
        seed("orders", "relationIdMemberId", me.getId(), "readOther", 0);
        // One unread report with type 1 and reportId set to me gives a report badge of 1.
        seed("reports", "reportId", me.getId(), "type", 1, "isRead", 0);

        MineActivity mine = open();
        TestSupport.await(() -> mine.findViewById(R.id.my_distribution).getVisibility() == View.VISIBLE);
        assertEquals("分销功能(邀请好友得返佣)", TestSupport.text(mine, R.id.my_distribution));
        // The wait is on the report badge alone, and the other two are read right after it, so the
        // test relies on them being filled no later than that one.
        TestSupport.await(() -> !badge(mine, "reportBadge").isEmpty());
        assertEquals("2", badge(mine, "msgBadge"));
        assertEquals("2", badge(mine, "orderBadge"));
        assertEquals("1", badge(mine, "reportBadge"));
    }

    @Test
    public void memberWithoutClerkSeesNoDistributionEntry() throws Exception {
        TestSupport.login("13960000003");
        MineActivity mine = open();
        TestSupport.await(() -> mine.findViewById(R.id.my_distribution).getVisibility() == View.GONE);
    }

    @Test
    public void agreementBoxStoresTheAcceptanceAndHelpOpensTheAgreement() throws Exception {
        TestSupport.login("13960000004");
        MineActivity mine = open();
        // The checkbox is backed by the "data_key" entry of the "sp_name" preferences. Checking it
        // writes "data", and unchecking it removes the entry, so getString returns null.
        android.content.SharedPreferences sp = mine.getSharedPreferences("sp_name", Context.MODE_PRIVATE);
        CheckBox box = mine.findViewById(R.id.reg_cb);
        // Whatever the stored preference was before the screen opened, the box must start in the
        // matching state.
        assertEquals(sp.getString("data_key", null) != null, box.isChecked());
        box.setChecked(true);
        assertEquals("data", sp.getString("data_key", null));
        box.setChecked(false);
        assertNull(sp.getString("data_key", null));
        TestSupport.click(mine, R.id.reg_help);
        TestSupport.next(WebActivity.class);
    }

    @Test
    public void rowsOpenThePersonalScreens() throws Exception {
        TestSupport.login("13960000005");
        MineActivity mine = open();
        // Pairs each row id with the activity its click must start. Each click takes the next
        // started intent from the application shadow, so every check sees the intent of its own
        // click.
        Object[][] rows = {{R.id.my_album, AlbumActivity.class}, {R.id.my_black, BlackActivity.class},
                {R.id.my_wallet, MyWalletActivity.class}, {R.id.my_verification, VerificationActivity.class},
                {R.id.my_follow, LookActivity.class}, {R.id.my_follow_my, FollowActivity.class},
                {R.id.my_invitation, InviteActivity.class}, {R.id.my_publish, MyPublishActivity.class},
                {R.id.my_info_auth, AuthActivity.class}, {R.id.my_distribution, DistributionActivity.class}};
        for (Object[] row : rows) {
            TestSupport.click(mine, (Integer) row[0]);
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(((Class<?>) row[1]).getName(), intent.getComponent().getClassName());
        }
    }

    @Test
    public void rowsAskForLoginWhenLoggedOut() {
        // Only the backend is prepared and no login is made, so the screen runs logged out.
        TestSupport.backend();
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestSupport.click(mine, R.id.my_wallet);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The queue is empty after the login intent, so the wallet click started the login screen
        // and nothing else.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
