/*
 * Checks two lists built from follow rows in the test backend: the members the current user
 * follows, and the look page of releases. Rows are seeded directly, the current user is whoever
 * logged in last, and the screens start from a bare host activity. Started intents are then read
 * from the application shadow.
 */
package com.normevia.ui.me.follow;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.me.look.LookActivity;
import com.normevia.widget.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import static com.normevia.ui.main.MainActivityTest.frames;
import static com.normevia.ui.main.MainActivityTest.texts;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FollowActivityTest {

    /**
     * Pairs keys and values from kv, so an odd count throws; returns the row that the store added.
     */
    private static Map<String, Object> seed(String table, Object... kv) {
        Map<String, Object> row = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) row.put((String) kv[i], kv[i + 1]);
        return TestSupport.backend().store().add(table, row);
    }

    /**
     * A bare activity that serves only as the context for the static start methods.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void followedMembersAreListedAndOpenTheirReleaseOrProfile() throws Exception {
        LoginBean poster = TestSupport.login("13960000701");
        LoginBean quiet = TestSupport.login("13960000702");
        // Logged in last, so me is the current user.
        LoginBean me = TestSupport.login("13960000703");
        // Me follows quiet first, then poster.
        seed("follows", "followId", me.getId(), "memberId", quiet.getId());
        seed("follows", "followId", me.getId(), "memberId", poster.getId());
        Map<String, Object> release = seed("releases", "memberId", poster.getId(), "type", 4, "title", "婚猎",
                "status", 1, "isAdopt", 1, "isShareReward", "0");

        FollowActivity.start(host());
        FollowActivity follow = TestSupport.next(FollowActivity.class);
        XRecyclerView list = follow.findViewById(R.id.follow_list);
        TestSupport.await(() -> texts(list, R.id.item_follow_id).size() == 2);
        // The list shows the later follow first: poster, then quiet.
        assertEquals(Arrays.asList("ID: " + poster.getOnlyId(), "ID: " + quiet.getOnlyId()), texts(list, R.id.item_follow_id));

        // Position 1 is poster, who has a type 4 release, and the click opens its detail with
        // DETAIL_TYPE 3. The test waits until a start has been recorded before taking it.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(release.get("id"), detail.getStringExtra(DetailActivity.DETAIL_ID));
        assertEquals(3, detail.getIntExtra(DetailActivity.DETAIL_TYPE, 0));

        // Position 2 is quiet, who has no release, so the click opens the profile screen instead.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(InfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void lookShowsOnlyTheReleasesOfMembersFollowingMe() throws Exception {
        LoginBean fan = TestSupport.login("13960000704");
        LoginBean followed = TestSupport.login("13960000705");
        LoginBean me = TestSupport.login("13960000706");
        // Fan follows me and me follows followed, and each of them posts one release.
        seed("follows", "followId", fan.getId(), "memberId", me.getId());
        seed("follows", "followId", me.getId(), "memberId", followed.getId());
        seed("releases", "memberId", fan.getId(), "type", 1, "title", "关注我的帖", "status", 1, "isAdopt", 1, "isShareReward", "0");
        seed("releases", "memberId", followed.getId(), "type", 1, "title", "我关注的帖", "status", 1, "isAdopt", 1, "isShareReward", "0");

        LookActivity.start(host(), LookActivity.HOME_TYPE_LOOK);
        LookActivity look = TestSupport.next(LookActivity.class);
        frames();
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>, so this
        // finds page 0 inside the content fragment.
        Fragment page = look.getSupportFragmentManager().findFragmentById(R.id.content).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_vp + ":0");
        XRecyclerView list = page.getView().findViewById(R.id.home_list);
        TestSupport.await(() -> texts(list, R.id.item_home_title).equals(Collections.singletonList("关注我的帖")));
    }
}
