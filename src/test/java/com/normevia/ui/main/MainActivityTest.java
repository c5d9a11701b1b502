/*
 * Robolectric tests of the main screen, driven through a backend store that each test fills with
 * members and releases. openMain goes through LaunchActivity first and builds MainActivity from
 * the intent that launch starts. list() then finds each pager page's list by its fragment tag, and
 * the tests wait on the card texts, which load asynchronously. MainFragment.nowSearchFlag is
 * static state shared by the fragment, the filter screen and these tests, so setUp resets it along
 * with the releases table.
 */
package com.normevia.ui.main;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.ui.account.login.LoginActivity;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.launch.LaunchActivity;
import com.normevia.ui.main.search.SearchActivity;
import com.normevia.widget.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** Pages of MainFragment: 交友, 红娘, 分发. */
    private static final int FRIENDS = 0, MATCHMAKERS = 2, DISTRIBUTION = 5;

    @Before
    public void setUp() {
        // Only releases are cleared, so members made by earlier tests stay in the store, but no
        // earlier release can appear on a card.
        TestSupport.backend().store().table("releases").clear();
        // Without this, a filter chosen in one test would still narrow the lists loaded in the
        // next.
        MainFragment.nowSearchFlag = new ArrayList<>();
    }

    /** Launches the app (agreement accepted before) and builds the main screen it starts. */
    public static ActivityController<MainActivity> openMain() {
        TestSupport.backend();
        // The flag must be committed before LaunchActivity's setup runs, because setup runs the
        // launch screen's whole start-up at once.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_name", Context.MODE_PRIVATE)
                .edit().putString("data_key", "data").commit();
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // The launch screen's move to the main screen is delayed, so the looper must advance
        // before the started intent can be read.
        frames();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Building from the captured intent keeps whatever extras the launch screen added.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, intent).setup();
        frames();
        return main;
    }

    /** Lets delayed tasks and layout run. */
    public static void frames() {
        // Advances the paused main looper's clock by 1.5 s, running every task posted with a delay
        // up to that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    /** A poster in the stand-in's store with one shown release of the given type. */
    public static Map<String, Object> release(int sex, String cityId, int type, String title) {
        // The poster is stored first because the release refers to it by id.
        Map<String, Object> member = new HashMap<>();
        member.put("sex", sex);
        member.put("cityId", cityId);
        member.put("nickName", "会员" + title);
        member.put("age", 30);
        TestSupport.backend().store().add("members", member);
        Map<String, Object> release = new HashMap<>();
        // The id is read after add, so this depends on add setting it on the map.
        release.put("memberId", member.get("id"));
        release.put("type", type);
        release.put("title", title);
        release.put("content", "内容" + title);
        // status 1 and isAdopt 1 are the values that make the release appear in lists.
        release.put("status", 1);
        release.put("isAdopt", 1);
        release.put("isShareReward", "0");
        return TestSupport.backend().store().add("releases", release);
    }

    /** The list of a page of the main screen's pager. */
    public static XRecyclerView list(MainActivity main, int page) {
        // Uses the tag format FragmentPagerAdapter gives its pages; a page the pager has not
        // created yet gives null here.
        Fragment fragment = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getChildFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.main_vp + ":" + page);
        int[] ids = {R.id.home_list, R.id.hunting_list, R.id.ad_list};
        // Pages 0 and 1 use home_list, pages 2 to 4 use hunting_list and page 5 on uses ad_list;
        // for example page 3 resolves to hunting_list.
        return fragment.getView().findViewById(ids[page < 2 ? 0 : page < 5 ? 1 : 2]);
    }

    /** The texts of the views with the id on the cards laid out, top to bottom. */
    public static List<String> texts(RecyclerView list, int id) {
        List<String> out = new ArrayList<>();
        // Only children currently attached are read, so cards scrolled off screen are missing, and
        // rows without the id, such as header or footer rows, are skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView view = list.getChildAt(i).findViewById(id);
            if (view != null) out.add(view.getText().toString());
        }
        return out;
    }

    /** Runs the main looper until the cards laid out show these texts. */
    public static void awaitTexts(RecyclerView list, int id, String... texts) {
        // Passes only when the whole ordered list matches, so an extra or reordered card keeps it
        // waiting.
        TestSupport.await(() -> texts(list, id).equals(Arrays.asList(texts)));
    }

    /**
     * Clicks the row at an adapter position and returns the intent it started, or null if nothing
     * was started.
     */
    private static Intent tap(RecyclerView list, int position) {
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void assertDetail(Map<String, Object> release, int type, Intent intent) {
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        // Compares the release's store id with the id extra the detail screen receives.
        assertEquals(release.get("id"), intent.getStringExtra(DetailActivity.DETAIL_ID));
        // A missing type extra reads as 0, which matches none of the expected types.
        assertEquals(type, intent.getIntExtra(DetailActivity.DETAIL_TYPE, 0));
    }

    @Test
    public void eachPageShowsItsReleasesAndOpensThemWithItsDetailType() throws Exception {
        // Logged in, so the distribution page opens details instead of the login screen.
        TestSupport.login("13900000603");
        List<Map<String, Object>> releases = new ArrayList<>();
        // Releases of types 1 to 5 in order, so releases.get(t - 1) has type t.
        for (int type = 1; type <= 5; type++) releases.add(release(1, "110100", type, "类型" + type));
        MainActivity main = openMain().get();

        // By page: the text shown on its card, the release type it lists and the detail type it opens.
        String[] shown = {"类型1", "类型2", "内容类型4", "内容类型5", "内容类型3", "类型3"};
        int[] textIds = {R.id.item_home_title, R.id.item_home_title, R.id.item_hunting_content, R.id.item_hunting_content,
                R.id.item_hunting_content, R.id.item_ad_title};
        int[][] types = {{1, 1}, {2, 2}, {4, 3}, {5, 4}, {3, 5}, {3, 5}};
        for (int page = 0; page < 6; page++) {
            XRecyclerView list = list(main, page);
            // Waiting first matters because each page loads on its own, and the tap needs a
            // laid-out holder.
            awaitTexts(list, textIds[page], shown[page]);
            // Adapter position 1 is the first card; position 0 is one of the two extra rows the
            // adapter counts.
            assertDetail(releases.get(types[page][0] - 1), types[page][1], tap(list, 1));
        }
    }

    @Test
    public void pullToRefreshAndLoadMorePageByTen() {
        // Eleven posts, one more than a page holds; 帖子11 is the newest.
        for (int i = 1; i <= 11; i++) release(1, "110100", 1, "帖子" + i);
        MainActivity main = openMain().get();
        XRecyclerView friends = list(main, FRIENDS);
        // Ten cards plus the two extra adapter rows.
        TestSupport.await(() -> friends.getAdapter().getItemCount() == 10 + 2);
        assertEquals("帖子11", texts(friends, R.id.item_home_title).get(0));

        // Added after the first load, so only a refresh can bring it in.
        release(1, "110100", 1, "新帖");
        // Pulled down at the top of the list.
        friends.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        friends.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 400, 0));
        friends.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 10, 400, 0));
        TestSupport.await(() -> texts(friends, R.id.item_home_title).contains("新帖"));
        // Still 12 rows: the refresh replaces the first page and does not append to it, so it
        // holds 新帖 and 帖子11 down to 帖子3.
        assertEquals(10 + 2, friends.getAdapter().getItemCount());

        // Scrolled to the end: the next page is appended.
        TestSupport.settle();
        friends.scrollToPosition(friends.getAdapter().getItemCount() - 1);
        frames();
        // After the jump to the last row, the idle state makes the list check whether to load
        // more.
        friends.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        // The second page adds the two oldest posts, 帖子2 and 帖子1, giving 12 cards plus 2 rows.
        TestSupport.await(() -> friends.getAdapter().getItemCount() == 12 + 2);
        frames();
        List<String> last = texts(friends, R.id.item_home_title);
        assertEquals("帖子1", last.get(last.size() - 1));
    }

    @Test
    public void distributionCardOpensLoginWhenLoggedOut() {
        // No login in this test, and a type 3 release appears on the distribution page.
        release(1, "110100", 3, "分发");
        MainActivity main = openMain().get();
        XRecyclerView orders = list(main, DISTRIBUTION);
        awaitTexts(orders, R.id.item_ad_title, "分发");

        assertEquals(LoginActivity.class.getName(), tap(orders, 1).getComponent().getClassName());
        // Only the login screen was started, with no detail screen behind it.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /** Opens the filter with the flags, lets the action run and returns the flags it answers. */
    private static ArrayList<String> search(ArrayList<String> flags, Consumer<SearchActivity> action) {
        // The filter screen is started directly with the flags as current, bypassing the main
        // screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class).putExtra(SearchActivity.SEARCH_NOW, flags);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
        action.accept(search);
        // Requires that the action ended the screen with RESULT_OK before the flags are read.
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        return shadowOf(search).getResultIntent().getStringArrayListExtra(SearchActivity.SEARCH_RESULT);
    }

    private static void tag(SearchActivity search, int index) {
        ((ViewGroup) search.findViewById(R.id.search_tag)).getChildAt(index).performClick();
    }

    @Test
    public void filterReloadsTheListsWithTheChosenSex() {
        // One friend post and one matchmaker release per sex, so each list shows exactly one card
        // under either filter.
        release(1, "110100", 1, "他的帖子");
        release(2, "110100", 1, "她的帖子");
        release(1, "110100", 4, "他");
        release(2, "110100", 4, "她");
        // Set before opening, so the very first loads are already filtered.
        MainFragment.nowSearchFlag = new ArrayList<>(Arrays.asList("男"));
        MainActivity main = openMain().get();
        XRecyclerView friends = list(main, FRIENDS);
        XRecyclerView matchmakers = list(main, MATCHMAKERS);
        awaitTexts(friends, R.id.item_home_title, "他的帖子");
        awaitTexts(matchmakers, R.id.item_hunting_content, "内容他");

        TestSupport.click(main, R.id.main_search);
        // The main screen passes its current flags to the filter screen, which the next assertion
        // checks.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Arrays.asList("男"), request.getStringArrayListExtra(SearchActivity.SEARCH_NOW));
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, request).setup().get();
        tag(search, 2);
        // Hands the filter's result back to the main screen as its activity result, which updates
        // the flags and reloads both lists.
        shadowOf(main).receiveResult(request, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());

        assertEquals(Arrays.asList("女"), MainFragment.nowSearchFlag);
        awaitTexts(friends, R.id.item_home_title, "她的帖子");
        awaitTexts(matchmakers, R.id.item_hunting_content, "内容她");
    }

    @Test
    public void filterFlagRules() {
        ArrayList<String> sexAndAge = new ArrayList<>(Arrays.asList("男", "18~30"));
        // Tag 0 replaces all flags with "全部".
        assertEquals(Arrays.asList("全部"), search(sexAndAge, s -> tag(s, 0)));
        // Tag 2 drops the previous sex flag and appends "女" after the kept age flag.
        assertEquals(Arrays.asList("18~30", "女"), search(sexAndAge, s -> tag(s, 2)));
        // An incoming "全部" is dropped when other flags are present, and the typed keyword is
        // appended last on the search action.
        assertEquals(Arrays.asList("男", "18~30", "徒步"), search(new ArrayList<>(Arrays.asList("男", "全部", "18~30")), s -> {
            ((EditText) s.findViewById(R.id.search_et)).setText("徒步");
            ((EditText) s.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        }));
        // A keyword coming in is put into the field, not into the tags.
        assertEquals(Arrays.asList("女", "徒步"), search(new ArrayList<>(Arrays.asList("徒步", "女")),
                s -> ((EditText) s.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH)));
    }
}
