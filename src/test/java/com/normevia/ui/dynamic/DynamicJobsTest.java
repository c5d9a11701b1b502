/*
 * Robolectric tests for the posts feed, the own and other members' post lists, and publishing a
 * post. Each test starts with an empty dynamics table, seeds members and posts in the backend
 * store, and opens screens through open(). open() records each controller so that tearDown can
 * destroy it. Lists are given frames to render, and then the tests tap items, menu popups and
 * dialogs and check started intents, toasts and store rows. Results of pickers and filters are
 * handed back through the activity shadows' receiveResult.
 */
package com.normevia.ui.dynamic;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.FindMemberBean;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.ui.city.CityModel;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.dynamic.me.MyDynamicActivity;
import com.normevia.ui.dynamic.release.ReleaseDyActivity;
import com.normevia.ui.dynamic.search.SearchActivity;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.main.MainActivityTest;
import com.normevia.ui.me.black.BlackActivity;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.report.ReportActivity;
import com.normevia.widget.XRecyclerView;

import me.iwf.photopicker.PhotoPickerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DynamicJobsTest {

    /**
     * Holds the PNG written for the publish test; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Controllers opened in this test, destroyed in tearDown.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        // Only the dynamics table is cleared, so each feed shows only this test's posts, while
        // members and releases from other tests stay.
        TestSupport.backend().store().table("dynamics").clear();
    }

    /** The list screens stay registered on EventBus until destroyed. */
    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
    }

    private <A extends Activity> A open(Class<A> type, Intent intent) {
        // The controller is kept so tearDown can take the screen down, and frames() lets the first
        // layout and posted work run before the test looks at it.
        ActivityController<A> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        MainActivityTest.frames();
        return c.get();
    }

    /** A member in the stand-in's store with one shown post. */
    private static Map<String, Object> post(int sex, String content) {
        Map<String, Object> member = new HashMap<>();
        member.put("sex", sex);
        // Takes the clock in nanoseconds modulo 100000000, giving an id of at most eight digits
        // that differs between calls unless two readings share the same remainder.
        member.put("onlyId", String.valueOf(System.nanoTime() % 100000000));
        member.put("nickName", "会员" + content);
        member.put("headImgUrlPath", "http://127.0.0.1/head.png");
        TestSupport.backend().store().add("members", member);
        // Posts made through this overload are shown, with status 1.
        return post(member.get("id"), content, 1);
    }

    /**
     * Status 1 marks a shown post; status 0 shows as "待审核" in the own list and stays out of
     * another member's list.
     */
    private static Map<String, Object> post(Object memberId, String content, int status) {
        Map<String, Object> d = new HashMap<>();
        d.put("memberId", memberId);
        d.put("content", content);
        d.put("status", status);
        return TestSupport.backend().store().add("dynamics", d);
    }

    private static XRecyclerView feed(Activity activity) {
        // Every screen that is not a DynamicActivity is treated as MyDynamicActivity and uses its
        // list id.
        return activity.findViewById(activity instanceof DynamicActivity ? R.id.dynamic_list : R.id.my_dynamic_list);
    }

    private static void tap(XRecyclerView list, int id) {
        // Taps a view inside the item at adapter position 1, which holds the first post in these
        // lists.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(id).performClick();
    }

    private static void popup(int id) {
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).findViewById(id).performClick();
    }

    private static void press(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        MainActivityTest.frames();
    }

    @Test
    public void feedShowsTheOtherSexFiltersFollowsAndOpensThePoster() throws Exception {
        TestSupport.login("13900004101");
        // The viewer's sex is 1, so the feed lists the sex-2 poster and hides the other post until
        // the filter changes it.
        UserModel.setUserInfo(new Gson().fromJson("{\"sex\":1}", FindMemberBean.class));
        Map<String, Object> her = post(2, "她的动态");
        post(1, "他的动态");
        DynamicActivity dynamic = open(DynamicActivity.class, new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class));
        XRecyclerView list = feed(dynamic);
        MainActivityTest.awaitTexts(list, R.id.item_dynamic_content, "她的动态");

        tap(list, R.id.item_dynamic_look);
        MainActivityTest.awaitTexts(list, R.id.item_dynamic_look, "已关注");
        assertTrue(TestSupport.backend().store().first("follows", f -> her.get("memberId").equals(f.get("memberId"))) != null);

        tap(list, R.id.item_dynamic_head);
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(InfoActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        TestSupport.click(dynamic, R.id.titleTv);
        // The title opens the filter for a result; the second tag's choice is passed back to the
        // feed, which then lists the sex-1 post.
        Intent search = shadowOf(dynamic).getNextStartedActivityForResult().intent;
        SearchActivity filter = open(SearchActivity.class, search);
        ((ViewGroup) filter.findViewById(R.id.search_tag)).getChildAt(1).performClick();
        shadowOf(dynamic).receiveResult(search, Activity.RESULT_OK, shadowOf(filter).getResultIntent());
        MainActivityTest.awaitTexts(list, R.id.item_dynamic_content, "他的动态");
    }

    @Test
    public void posterWithAReleaseOpensItAndIsReportedFromThePostsMenu() throws Exception {
        TestSupport.login("13900004102");
        Map<String, Object> d = post(2, "举报我");
        Map<String, Object> release = new HashMap<>();
        release.put("memberId", d.get("memberId"));
        release.put("type", 4);
        release.put("status", 1);
        release.put("isAdopt", 1);
        // isShareReward is stored as a string here, unlike the number used in the detail tests.
        release.put("isShareReward", "0");
        TestSupport.backend().store().add("releases", release);
        DynamicActivity dynamic = open(DynamicActivity.class, new Intent(RuntimeEnvironment.getApplication(), DynamicActivity.class));
        XRecyclerView list = feed(dynamic);
        MainActivityTest.awaitTexts(list, R.id.item_dynamic_content, "举报我");
        tap(list, R.id.item_dynamic_head);
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(release.get("id"), detail.getStringExtra(DetailActivity.DETAIL_ID));
        // A poster with a release opens its detail with DETAIL_TYPE 3 instead of the info screen.
        assertEquals(3, detail.getIntExtra(DetailActivity.DETAIL_TYPE, 0));
        // The release is removed before reporting, and the report screen still opens from the
        // post's menu.
        TestSupport.backend().store().remove("releases", x -> x == release);
        tap(list, R.id.item_dynamic_more);
        popup(R.id.pop_report);
        Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReportActivity.class.getName(), report.getComponent().getClassName());
    }

    @Test
    public void postWithAPhotoIsPublishedAndTheFeedRefreshed() throws Exception {
        LoginBean me = TestSupport.login("13900004103");
        TestSupport.objectStore();
        MainActivity main = MainActivityTest.openMain().get();
        // The city must be known before publishing, because the stored post takes its cityId from
        // it.
        TestSupport.await(() -> CityModel.getCity() != null);
        // The member's info, whose sex picks the feed, comes with the start's answers.
        TestSupport.settle();
        TestSupport.click(main, R.id.main_dynamic);
        DynamicActivity dynamic = open(DynamicActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        post(2, "她刚发的");
        TestSupport.click(dynamic, R.id.img);
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ReleaseDyActivity release = open(ReleaseDyActivity.class, intent);
        TestSupport.click(release, R.id.release_dy_cb);
        // Without text the submit does nothing: no dialog appears.
        TestSupport.click(release, R.id.release_dy_bt);
        MainActivityTest.frames();
        assertNull(ShadowDialog.getLatestDialog());
        // The second click clears the agreement box, so the next submit fails on the agreement
        // with a toast.
        TestSupport.click(release, R.id.release_dy_cb);
        ((EditText) release.findViewById(R.id.release_dy_et)).setText("今天天气好");
        TestSupport.click(release, R.id.release_dy_bt);
        assertEquals("请阅读并同意《发布动态须知》", ShadowToast.getTextOfLatestToast());

        File photo = folder.newFile("sky.png");
        // Writes a real 40 by 30 PNG so the upload has a file to send; the stored imageUrl ends in
        // ".png".
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", photo);
        ((ViewGroup) release.findViewById(R.id.release_dy_tag)).getChildAt(0).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        ArrayList<String> photos = new ArrayList<>();
        photos.add(photo.getPath());
        // The picked photo comes back under the "SELECTED_PHOTOS" extra as if the picker had
        // returned it.
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        // Adding more opens the picker with the photo held, so confirming it keeps that photo.
        ((ViewGroup) release.findViewById(R.id.release_dy_tag)).getChildAt(1).performClick();
        Intent more = shadowOf(release).getNextStartedActivityForResult().intent;
        PhotoPickerActivity picker = Robolectric.buildActivity(PhotoPickerActivity.class, more).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ((ViewGroup) root.getChildAt(0)).getChildAt(1).performClick();
        // The picker's own result intent is passed back, so the grid keeps the photo it was given.
        shadowOf(release).receiveResult(more, Activity.RESULT_OK, shadowOf(picker).getResultIntent());
        TestSupport.click(release, R.id.release_dy_cb);
        TestSupport.click(release, R.id.release_dy_bt);
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        assertEquals("动态发布成功", ((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // Confirming the success dialog closes the publish screen; the post is stored with the
        // typed text, the photo and the city id.
        assertTrue(release.isFinishing());
        Map<String, Object> d = TestSupport.backend().store().first("dynamics", x -> me.getId().equals(x.get("memberId")));
        assertEquals("今天天气好", d.get("content"));
        assertTrue(((String) d.get("imageUrl")).endsWith(".png"));
        assertEquals("110100", d.get("cityId"));
        // The feed (of the other sex) is reloaded.
        MainActivityTest.awaitTexts(feed(dynamic), R.id.item_dynamic_content, "她刚发的");
    }

    @Test
    public void myPostsShowTheirReviewAndOneIsDeleted() throws Exception {
        LoginBean me = TestSupport.login("13900004104");
        // A status 0 post of the logged-in member appears in the own list marked as awaiting
        // review.
        Map<String, Object> d = post(me.getId(), "我的动态", 0);
        MyDynamicActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        MyDynamicActivity mine = open(MyDynamicActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        XRecyclerView list = feed(mine);
        MainActivityTest.awaitTexts(list, R.id.tv_examine, "待审核");

        tap(list, R.id.item_dynamic_more);
        // The negative button keeps the post; the positive one deletes it, shows a toast, and
        // leaves two adapter items.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(TestSupport.backend().store().table("dynamics").contains(d));
        tap(list, R.id.item_dynamic_more);
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.awaitToast("删除成功");
        assertTrue(TestSupport.backend().store().table("dynamics").isEmpty());
        TestSupport.await(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void anotherMembersPostsHideTheUnreviewedOnesAndOfferReportAndBlock() throws Exception {
        TestSupport.login("13900004105");
        Map<String, Object> shown = post(2, "看得见");
        post(shown.get("memberId"), "待审的", 0);
        // Passing a member id opens that member's posts; only the shown post is listed.
        MyDynamicActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), (String) shown.get("memberId"));
        MyDynamicActivity theirs = open(MyDynamicActivity.class, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("动态", TestSupport.text(theirs, R.id.titleTv));
        XRecyclerView list = feed(theirs);
        MainActivityTest.awaitTexts(list, R.id.item_dynamic_content, "看得见");
        tap(list, R.id.item_dynamic_more);
        // For another member's post, the more button opens a popup with report and block instead
        // of the delete dialog.
        assertNull(ShadowDialog.getLatestDialog());
        popup(R.id.pop_report);
        assertEquals(ReportActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        tap(list, R.id.item_dynamic_more);
        popup(R.id.pop_black);
        Intent black = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BlackActivity.class.getName(), black.getComponent().getClassName());
    }

    @Test
    public void addTileOpensThePickerUntilNinePhotosAreHeld() throws Exception {
        TestSupport.login("13900004106");
        ReleaseDyActivity release = open(ReleaseDyActivity.class, new Intent(RuntimeEnvironment.getApplication(), ReleaseDyActivity.class));
        ViewGroup grid = release.findViewById(R.id.release_dy_tag);
        ArrayList<String> photos = new ArrayList<>();
        // Eight picked photos fill the grid to nine children: eight photos and the add tile at
        // index 8.
        for (int i = 0; i < 8; i++) photos.add("/sdcard/p" + i + ".png");
        grid.getChildAt(0).performClick();
        Intent pick = shadowOf(release).getNextStartedActivityForResult().intent;
        shadowOf(release).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photos));
        assertEquals(9, grid.getChildCount());
        grid.getChildAt(8).performClick();
        // The add tile opens the same picker component as before, while tapping a photo at index 7
        // starts a different screen.
        assertEquals(pick.getComponent(), shadowOf(release).getNextStartedActivityForResult().intent.getComponent());
        grid.getChildAt(7).performClick();
        assertTrue(!pick.getComponent().equals(shadowOf(release).getNextStartedActivityForResult().intent.getComponent()));
    }
}
