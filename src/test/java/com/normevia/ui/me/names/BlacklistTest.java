/*
 * Robolectric tests for blocking members and for the blacklist screen, checked on screen and in
 * the blacks table of the backend store. BlackActivity started with a member's onlyId blocks that
 * member, shows a toast, opens NamesActivity and finishes. Started without an id, it opens the
 * list directly. The first test checks the listed row and then removes it. The second test opens
 * the list and then checks that blocking oneself is refused without opening any screen.
 */
package com.normevia.ui.me.names;

import android.app.Activity;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.me.black.BlackActivity;
import com.normevia.widget.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import backend.Store;

import static com.normevia.ui.main.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BlacklistTest {

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void blockingAMemberListsThemAndRemovingUnblocks() throws Exception {
        LoginBean other = TestSupport.login("13960000201");
        LoginBean me = TestSupport.login("13960000202");
        // The last login is the session user, so the member logged in second blocks the one logged
        // in first.
        BlackActivity.start(host(), other.getOnlyId());
        BlackActivity black = TestSupport.next(BlackActivity.class);
        TestSupport.awaitToast("拉黑成功");
        NamesActivity names = TestSupport.next(NamesActivity.class);
        assertEquals(true, black.isFinishing());

        XRecyclerView list = names.findViewById(R.id.names_list);
        TestSupport.await(() -> texts(list, R.id.names_phone).equals(Collections.singletonList(other.getOnlyId())));
        // The block date shown is today's date in yyyy-MM-dd form, computed when the assertion
        // runs.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), texts(list, R.id.names_time).get(0));

        // Child 1 is the first data row of the list; its remove button unblocks the member.
        list.getChildAt(1).findViewById(R.id.names_rm).performClick();
        TestSupport.await(() -> texts(list, R.id.names_phone).isEmpty());
        // After removal, no block row with my memberId is left in the store.
        assertNull(TestSupport.backend().store().first("blacks", k -> Store.is(k, "memberId", me.getId())));
    }

    @Test
    public void meOpensTheBlacklistAndAFailedBlockOpensNothing() throws Exception {
        LoginBean me = TestSupport.login("13960000203");
        // Started without an id, BlackActivity goes straight on to the blacklist screen.
        BlackActivity.start(host());
        TestSupport.next(BlackActivity.class);
        TestSupport.next(NamesActivity.class);

        BlackActivity.start(host(), me.getOnlyId());
        BlackActivity black = TestSupport.next(BlackActivity.class);
        TestSupport.awaitToast("不能拉黑自己");
        assertEquals(true, black.isFinishing());
        // A refused block finishes the screen and starts nothing more.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
