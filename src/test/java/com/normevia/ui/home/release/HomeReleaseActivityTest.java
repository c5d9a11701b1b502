/*
 * Robolectric tests that drive the post form from the main screen's publish menu and from the
 * user's post list, then read what the in-process backend stored. `setUp` empties the releases
 * table, so each test starts with no rows. The helpers form one path: `openFromMain` or
 * `editFromMyPublish` opens the form. `photo`, `pick`, `project`, `contacts` and `answer` fill it
 * by feeding fake picker results, turning number-picker dialogs and replying for the child
 * screens. `submitted` publishes and returns the stored row. Each test then checks refusals
 * through dialogs or toasts, or checks the stored fields as JSON substrings.
 */
package com.normevia.ui.home.release;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.detail.DetailActivityTest;
import com.normevia.ui.home.release.choose.ChooseActivity;
import com.normevia.ui.home.release.order.OrderActivity;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.main.MainActivityTest;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.ui.me.info.InfoActivity;
import com.normevia.ui.me.publish.MyPublishActivity;
import com.normevia.ui.web.WebActivity;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;
import com.normevia.widget.XRecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPickerActivity;

import static com.normevia.ui.detail.DetailActivityTest.message;
import static com.normevia.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publishing and editing posts of each type (photos to the object store stand-in, projects with
 * the minimum price, conditions and requirements screens) and their form rules.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeReleaseActivityTest {

    @Before
    public void setUp() {
        // Tests look up the first row matching a title and some assert the table is empty, so rows
        // left by an earlier test would make those checks pass or fail wrongly.
        TestSupport.backend().store().table("releases").clear();
    }

    /** Logs in, opens the main screen and picks the publish menu's item (0 friend, 1 marriage, 2 order). */
    static HomeReleaseActivity openFromMain(String mobile, int item) throws Exception {
        // Logging in first means the main screen opens as this user, and the posts it creates
        // belong to the member the later lookups expect.
        TestSupport.login(mobile);
        MainActivity main = MainActivityTest.openMain().get();
        // The camera and storage permissions are granted before the menu is used, so the form is
        // already holding them when photos are picked later.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        TestSupport.click(main, R.id.main_release);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, item, item);
        return TestSupport.next(HomeReleaseActivity.class);
    }

    /** Taps the image slot and hands the picker's answer back: a small picture file in the app's files dir. */
    static void photo(Activity activity, int id, String name) throws Exception {
        // The picture goes in the app's files dir under the given name, so the same name used
        // twice in a test overwrites the earlier file.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // A fresh `BufferedImage` has all pixels zero (black); only a real readable PNG is needed,
        // not its content.
        ImageIO.write(new BufferedImage(32, 18, BufferedImage.TYPE_INT_RGB), "png", file);
        TestSupport.click(activity, id);
        // `getNextStartedActivity` removes the intent from the queue, so this must be the picker
        // the tap just started, which the next line checks.
        Intent picker = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), picker.getComponent().getClassName());
        // `putStringArrayListExtra` needs an `ArrayList`, hence the copy of the one-element list;
        // the path is what the form reads back.
        Intent answer = new Intent().putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(file.getPath())));
        // Passing the picker's own intent lets the shadow reply with the request code the activity
        // used when it started it.
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, answer);
    }

    /** Turns the columns of the open picker to the rows and confirms; answers the first column's row shown. */
    static String pick(int... rows) {
        // Works on whatever dialog opened last, so callers must open the picker right before
        // calling.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ArrayList<View> views = new ArrayList<>();
        // `collect` lists views depth-first with parents before children, which fixes the column
        // order: `rows[0]` goes to the first `NumberPicker` met, e.g. `pick(25, 30)` sets the left
        // age column to 25 and the right one to 30.
        collect(dialog.getWindow().getDecorView(), views);
        int column = 0;
        String shown = null;
        for (View view : views) {
            if (view instanceof NumberPicker) {
                NumberPicker picker = (NumberPicker) view;
                // Giving fewer rows than there are pickers throws
                // `ArrayIndexOutOfBoundsException`; extra rows are ignored.
                picker.setValue(rows[column++]);
                // Only the first picker's label is kept, and it needs displayed values set,
                // otherwise this throws a `NullPointerException`; with no pickers the method
                // returns null.
                if (shown == null) shown = picker.getDisplayedValues()[picker.getValue()];
            }
        }
        for (View view : views) {
            // Every text view (buttons included) whose text equals the confirm label is clicked,
            // so the choice is applied before the label is returned.
            if (view instanceof TextView && "确认".contentEquals(((TextView) view).getText())) view.performClick();
        }
        return shown;
    }

    /**
     * Pre-order recursion: a view is added before its children, which gives `pick` its
     * left-to-right column order.
     */
    private static void collect(View view, ArrayList<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** The message dialog, once it shows. */
    static AlertDialog alert() {
        // Polls until the newest dialog is an `AlertDialog` and showing, so the cast below holds
        // unless another dialog opens in between.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Adds a project in the editor: row of the project picker, minutes, money. */
    static void project(HomeReleaseActivity release, int row, String minutes, String money) {
        // Opens the project editor, then the project-type picker inside it.
        TestSupport.click(release, R.id.home_release_project_add);
        TestSupport.click(release, R.id.home_release_project_type);
        // The project taken is the one the picker showed.
        assertEquals(pick(row), ((CommonText) release.findViewById(R.id.home_release_project_type)).getText());
        type(release, R.id.home_release_project_time, minutes);
        type(release, R.id.home_release_project_money, money);
        // Adding a row may not be immediate, so callers wait on `projectRows` rather than counting
        // at once.
        TestSupport.click(release, R.id.home_release_project_bt);
    }

    /**
     * Fills the title, the rules tick, QQ, WeChat and phone: the fields the form checks before
     * asking for a cover picture.
     */
    static void contacts(HomeReleaseActivity release, String title) {
        type(release, R.id.home_release_title, title);
        // The rules box is set directly; without it the form refuses with the agree-to-rules
        // toast.
        release.<android.widget.CheckBox>findViewById(R.id.home_release_cb).setChecked(true);
        type(release, R.id.home_release_qq, "10001");
        type(release, R.id.home_release_wx, "wx10001");
        type(release, R.id.home_release_phone, "13900000000");
    }

    static String opens(Activity activity, int id) {
        TestSupport.click(activity, id);
        // The started intent is taken off the queue, so the next call sees only what its own click
        // starts; a click that starts nothing gives a `NullPointerException` here.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName();
    }

    static int projectRows(HomeReleaseActivity release) {
        // Each added project is one child of this container, so the child count is the number of
        // project rows.
        return ((ViewGroup) release.findViewById(R.id.home_release_project_content)).getChildCount();
    }

    /** Opens the screen the activity started for a result, lets the user act on it and hands its answer back. */
    static <A extends Activity> A answer(Activity parent, Class<A> type, Consumer<A> action) {
        // The form must already have started the child screen; its intent is consumed here and
        // checked against the expected class.
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), request.getComponent().getClassName());
        // Building the child from the same intent gives it the extras the form sent; `setup` takes
        // it through create, start and resume before the action runs.
        A child = Robolectric.buildActivity(type, request).setup().get();
        action.accept(child);
        // Whatever result code and intent the action left on the child go back under the original
        // request, so the form's result handler sees its own request code.
        shadowOf(parent).receiveResult(request, shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        return child;
    }

    static List<String> tags(Activity activity, int id) {
        ViewGroup flow = activity.findViewById(id);
        List<String> out = new ArrayList<>();
        // Every child of the tag container must be a `TextView`, or the cast throws; tags come
        // back in layout order.
        for (int i = 0; i < flow.getChildCount(); i++) out.add(((TextView) flow.getChildAt(i)).getText().toString());
        return out;
    }

    static Map<String, Object> submitted(HomeReleaseActivity release, String title) {
        // Publishes, then waits for the success message, so the row exists before the lookup;
        // `first` returns the stored map for the given title.
        TestSupport.click(release, R.id.home_release_bt);
        assertEquals("发布成功", message(alert()));
        return TestSupport.backend().store().first("releases", x -> title.equals(x.get("title")));
    }

    @Test
    public void publishFriendPostWithPhotosFromTheMainScreen() throws Exception {
        // Item 0 of the publish menu, the friend post.
        HomeReleaseActivity release = openFromMain("13900000701", 0);
        contacts(release, "周末看电影");
        // Slot 1 is the cover: in `formChecksStopAtTheFirstMissingField` the cover toast goes away
        // once this slot has a picture. Slot 3 adds one more picture.
        photo(release, R.id.home_release_pic_1, "cover.png");
        photo(release, R.id.home_release_pic_3, "second.png");

        // Below the minimum price of proportion 31 (5): refused in a dialog.
        project(release, 1, "30", "3");
        assertEquals("最低预约价格 5.0元", message(alert()));
        // After the dialog closes the editor still holds the project and minutes, so only the
        // money is retyped before confirming again.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(release, R.id.home_release_project_money, "8");
        TestSupport.click(release, R.id.home_release_project_bt);
        TestSupport.await(() -> projectRows(release) == 1);
        assertEquals("看电影 30分钟 8元零钱", TestSupport.text(release, R.id.view_project_content));
        // The same project again at another price: deleting its row keeps the first.
        project(release, 1, "30", "9");
        TestSupport.await(() -> projectRows(release) == 2);
        ((ViewGroup) release.findViewById(R.id.home_release_project_content)).getChildAt(1)
                .findViewById(R.id.view_project_delete).performClick();
        assertEquals("看电影 30分钟 8元零钱", TestSupport.text(release, R.id.view_project_content));

        // The rules link, the profile title and the auth prompt (not yet authenticated) open their screens.
        assertEquals(WebActivity.class.getName(), opens(release, R.id.home_release_cb_tv));
        assertEquals(InfoActivity.class.getName(), opens(release, R.id.home_release_me_title));
        assertEquals(AuthActivity.class.getName(), opens(release, R.id.home_release_recommend_cb_tv));

        Map<String, Object> stored = submitted(release, "周末看电影");
        // Confirming the success dialog closes the form, which the wait on `isFinishing` checks.
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.await(release::isFinishing);
        // The friend post is stored as type 1.
        assertEquals(1, ((Number) stored.get("type")).intValue());
        String head = (String) stored.get("headUrl");
        String image = (String) stored.get("imageUrl");
        // Both pictures must have been uploaded: the saved URLs start with the `normevia.ossUrl`
        // system property.
        assertTrue(head.startsWith(System.getProperty("normevia.ossUrl")));
        // One extra picture was chosen, so `imageUrl` holds one URL and no comma.
        assertTrue(image.startsWith(System.getProperty("normevia.ossUrl")) && !image.contains(","));
        // The saved URLs give back the uploaded pictures.
        for (String url : new String[]{head, image}) {
            // The object key is the part of the URL after its last slash; the stored bytes must
            // equal what the URL serves.
            byte[] uploaded = TestSupport.objectStore().get("anlianwang", url.substring(url.lastIndexOf('/') + 1));
            assertArrayEquals(uploaded, new URL(url).openStream().readAllBytes());
        }
        // `projectList` is stored as a JSON string; project row 1 shows up as id 502 and is
        // checked as a substring.
        assertTrue(((String) stored.get("projectList")).contains("\"projectId\":\"502\""));
    }

    @Test
    public void publishMarriagePostWithConditionsChosen() throws Exception {
        // Item 1 of the publish menu, the marriage post.
        HomeReleaseActivity release = openFromMain("13900000702", 1);
        contacts(release, "诚心相亲");
        photo(release, R.id.home_release_pic_1, "cover.png");
        TestSupport.click(release, R.id.home_release_marry_title);
        // The first visit confirms at once, saving an empty description, which the second visit
        // then checks.
        answer(release, ChooseActivity.class, choose -> TestSupport.click(choose, R.id.release_dy_bt));
        TestSupport.click(release, R.id.home_release_marry_title);
        answer(release, ChooseActivity.class, choose -> {
            // A description saved empty reopens empty: 不限 is only its hint.
            assertEquals("", ((CommonEdit) choose.findViewById(R.id.choose_content)).getText());
            type(choose, R.id.choose_content, "不抽烟");
            // Age takes two columns, 25 and 30, which becomes the tag "25~30 岁" and the stored age
            // "25~30".
            TestSupport.click(choose, R.id.choose_age);
            pick(25, 30);
            TestSupport.click(choose, R.id.choose_high);
            pick(0);
            TestSupport.click(choose, R.id.choose_state);
            // Row 2 of the state picker is stored as marriage 2.
            pick(2);
            TestSupport.click(choose, R.id.choose_child_no);
            // No-children and no-smoking give isChildren 0 and isSmoke 0; drinking is left
            // untouched and is stored as -1.
            TestSupport.click(choose, R.id.choose_smoke_no);
            TestSupport.click(choose, R.id.release_dy_bt);
        });
        // Tags follow the form's own order, with each unset condition shown as unlimited, not in
        // the order the choices were made.
        assertEquals(Arrays.asList("25~30 岁", "身高不限", "月薪不限", "无小孩", "离异", "工作地区不限"),
                tags(release, R.id.home_release_marry_tag));

        // The project picker lists the projects only, also after the conditions screen was open.
        project(release, 1, "60", "6");
        TestSupport.await(() -> projectRows(release) == 1);
        assertEquals("看电影 60分钟 6元零钱", TestSupport.text(release, R.id.view_project_content));

        // The conditions are stored as a JSON string; the substring checks don't depend on key
        // order, and the message argument prints the whole string on failure.
        String conditions = (String) submitted(release, "诚心相亲").get("matchmakingBean");
        for (String part : new String[]{"\"content\":\"不抽烟\"", "\"age\":\"25~30\"", "\"marriage\":2", "\"isChildren\":0", "\"isSmoke\":0", "\"isDrink\":-1"}) {
            assertTrue(conditions, conditions.contains(part));
        }
    }

    @Test
    public void publishOrderPostWithRequirementsAndShareReward() throws Exception {
        // Item 2 of the publish menu, the order post.
        HomeReleaseActivity release = openFromMain("13900000703", 2);
        contacts(release, "派单找人");
        photo(release, R.id.home_release_pic_1, "cover.png");
        TestSupport.click(release, R.id.home_release_order_title);
        answer(release, OrderActivity.class, order -> {
            TestSupport.click(order, R.id.order_sex);
            // Sex row 2 becomes the tag "女" and sex 2; auth row 2 becomes "已认证" and isAuth "1".
            pick(2);
            TestSupport.click(order, R.id.order_auth);
            pick(2);
            TestSupport.click(order, R.id.order_age);
            pick(20, 35);
            type(order, R.id.order_job, "设计师");
            TestSupport.click(order, R.id.release_dy_bt);
        });
        assertEquals(Arrays.asList("已认证", "爵位不限", "女", "20~35 岁", "地区不限", "学历不限"),
                tags(release, R.id.home_release_order_tag));

        // Orders check against proportion 26 (10).
        project(release, 2, "60", "9");
        assertEquals("最低预约价格 10.0元", message(alert()));
        alert().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        type(release, R.id.home_release_project_money, "12");
        TestSupport.click(release, R.id.home_release_project_bt);
        TestSupport.await(() -> projectRows(release) == 1);
        // Project row 3 at 20 is added as a second row below the row 2 project.
        project(release, 3, "30", "20");
        TestSupport.await(() -> projectRows(release) == 2);
        assertEquals("逛街 60分钟奖励 12元余额", TestSupport.text(release, R.id.view_project_content));
        // `click` hits the first delete button, removing the first row (the row 2 project, id
        // 503), so the row 3 project (id 504) is what stays.
        TestSupport.click(release, R.id.view_project_delete);
        assertEquals(1, projectRows(release));
        assertEquals("唱歌 30分钟奖励 20元余额", TestSupport.text(release, R.id.view_project_content));

        // Share interval and limit are fixed for orders.
        release.<android.widget.CheckBox>findViewById(R.id.home_release_share_cb).setChecked(true);
        // Only the reward is typed; interval 1 and limit 10000 come from the form for orders,
        // giving "2 1 10000".
        type(release, R.id.home_release_share_money, "2");
        Map<String, Object> stored = submitted(release, "派单找人");
        // The order post is stored as type 3.
        assertEquals(3, ((Number) stored.get("type")).intValue());
        assertEquals("2 1 10000", stored.get("rewardFlower") + " " + stored.get("intervalDate") + " " + stored.get("upperLimit"));
        assertTrue(((String) stored.get("projectList")).contains("\"projectId\":\"504\""));
        assertTrue(!((String) stored.get("projectList")).contains("\"projectId\":\"503\""));
        String requirement = (String) stored.get("requirementBean");
        // isAuth is stored as the string "1" while sex is the number 2, so the substrings carry
        // different quoting.
        for (String part : new String[]{"\"isAuth\":\"1\"", "\"sex\":2", "\"age\":\"20~35\"", "\"occupation\":\"设计师\""}) {
            assertTrue(requirement, requirement.contains(part));
        }
    }

    /** In my posts: switches to editing, ticks the only post and taps edit; the form opens with the post loaded. */
    static HomeReleaseActivity editFromMyPublish() {
        // Opens the post list as the user already logged in by the caller.
        MyPublishActivity mine = Robolectric.buildActivity(MyPublishActivity.class).setup().get();
        XRecyclerView list = mine.findViewById(R.id.my_publish_list);
        // The list counts one more item than the single post; position 1 is then taken as the post
        // itself.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 1 + 1);
        // The tap on `text` switches the list into editing so the per-post checkboxes appear.
        TestSupport.click(mine, R.id.text);
        // `frames` lets layout run so the view holder at position 1 exists before it is looked up.
        MainActivityTest.frames();
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_publish_cb).performClick();
        TestSupport.click(mine, R.id.my_publish_edit);
        // Editing may start the form only after some work, so this waits; `peek` leaves the intent
        // queued for `next`.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        HomeReleaseActivity release = TestSupport.next(HomeReleaseActivity.class);
        // More frames let the loaded post fill the form before callers read it.
        MainActivityTest.frames();
        return release;
    }

    @Test
    public void editAuthPostFromMyPublishKeepsItsProjectsAndUnlockPrices() throws Exception {
        LoginBean user = TestSupport.login("13900000704");
        MainActivityTest.openMain();
        // Seeds a type 5 post straight through the API with old local picture URLs, QQ hidden
        // (isQq 0) but with a flower of 3, and one quota-based project.
        TestSupport.api("rest/release/info/add.do", user.getMemberToken(), "type", "5", "title", "学历认证服务", "content", "十年经验",
                "qq", "20002", "weChat", "wx20002", "telephone", "13900000704", "isQq", "0", "qqFlower", "3", "isWeChat", "1",
                "isTelephone", "1", "rewardFlower", "0", "intervalDate", "0", "upperLimit", "0", "status", "1",
                "headUrl", "http://127.0.0.1/old-cover.png", "imageUrl", "http://127.0.0.1/old-1.png",
                "projectList", "[{\"projectId\":\"402\",\"lengthTime\":0,\"reward\":100,\"quotaStart\":1000,\"quotaEnd\":5000}]");
        HomeReleaseActivity release = editFromMyPublish();
        assertEquals("学历认证服务", ((CommonEdit) release.findViewById(R.id.home_release_title)).getText());
        // Auth projects show quota start and end and the price, not a duration.
        assertEquals("房产认证 额度1000~5000 价格100以上", TestSupport.text(release, R.id.view_project_content));
        assertEquals(View.VISIBLE, release.findViewById(R.id.home_release_qq_flower).getVisibility());
        // The QQ flower field shows and keeps 3 even though isQq is 0.
        assertEquals("3", ((CommonEdit) release.findViewById(R.id.home_release_qq_flower)).getText());

        type(release, R.id.home_release_title, "学历认证新版");
        release.<android.widget.CheckBox>findViewById(R.id.home_release_cb).setChecked(true);
        Map<String, Object> stored = submitted(release, "学历认证新版");
        // Still one row for this member, so saving the edit updated the post rather than adding
        // one; `memberId` goes through `String.valueOf` because it may be stored as a number.
        assertEquals(1, TestSupport.backend().store().find("releases", x -> user.getId().equals(String.valueOf(x.get("memberId")))).size());
        // The old local URLs are replaced by object-store URLs when the post is saved again.
        assertTrue(((String) stored.get("headUrl")).startsWith(System.getProperty("normevia.ossUrl")));
        assertTrue(((String) stored.get("imageUrl")).startsWith(System.getProperty("normevia.ossUrl")));
        assertEquals("0 3", stored.get("isQq") + " " + stored.get("qqFlower"));
        assertTrue(((String) stored.get("projectList")).contains("\"quotaEnd\":5000"));
    }

    static void says(HomeReleaseActivity release, int button, String toast) {
        // The latest toast is the last one shown so far, so each step here expects a text
        // different from the one before.
        TestSupport.click(release, button);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void formChecksStopAtTheFirstMissingField() throws Exception {
        HomeReleaseActivity release = openFromMain("13900000705", 0);
        // Each refusal names the first missing field, and filling it moves the check to the next:
        // title, rules, QQ, WeChat, phone, cover, projects.
        says(release, R.id.home_release_bt, "请输入主题");
        type(release, R.id.home_release_title, "检查");
        says(release, R.id.home_release_bt, "请同意相关规则");
        release.<android.widget.CheckBox>findViewById(R.id.home_release_cb).setChecked(true);
        says(release, R.id.home_release_bt, "请输入QQ号");
        type(release, R.id.home_release_qq, "1");
        says(release, R.id.home_release_bt, "请输入微信号");
        type(release, R.id.home_release_wx, "w");
        says(release, R.id.home_release_bt, "请输入电话号");
        type(release, R.id.home_release_phone, "2");
        says(release, R.id.home_release_bt, "请选择封面图片");
        photo(release, R.id.home_release_pic_1, "cover.png");
        says(release, R.id.home_release_bt, "请设置项目");

        TestSupport.click(release, R.id.home_release_project_add);
        says(release, R.id.home_release_project_bt, "请选择项目");
        TestSupport.click(release, R.id.home_release_project_type);
        pick(0);
        // A duration of 0 counts as missing, giving the same toast as an empty field.
        type(release, R.id.home_release_project_time, "0");
        says(release, R.id.home_release_project_bt, "请输入时长(分钟)");
        type(release, R.id.home_release_project_time, "30");
        says(release, R.id.home_release_project_bt, "请输入零钱(元)");
        // Exactly the minimum is accepted.
        type(release, R.id.home_release_project_money, "5");
        TestSupport.click(release, R.id.home_release_project_bt);
        TestSupport.await(() -> projectRows(release) == 1);

        // With sharing on, reward, interval and limit are each refused first when empty, then when
        // 0, in that order.
        release.<android.widget.CheckBox>findViewById(R.id.home_release_share_cb).setChecked(true);
        says(release, R.id.home_release_bt, "分享奖励不能为空");
        type(release, R.id.home_release_share_money, "0");
        says(release, R.id.home_release_bt, "分享奖励不能为0");
        type(release, R.id.home_release_share_money, "1");
        says(release, R.id.home_release_bt, "分享间隔时间不能为空");
        type(release, R.id.home_release_share_time, "0");
        says(release, R.id.home_release_bt, "分享间隔时间不能为0");
        type(release, R.id.home_release_share_time, "1");
        says(release, R.id.home_release_bt, "分享奖励上限不能为空");
        type(release, R.id.home_release_share_max, "0");
        says(release, R.id.home_release_bt, "分享奖励上限不能为0");
        // None of the refused attempts stored a row.
        assertTrue(TestSupport.backend().store().table("releases").isEmpty());

        // Auth projects take a quota range instead of a duration.
        HomeReleaseActivity.start(release, HomeReleaseActivity.RELEASE_TYPE_AUTH);
        HomeReleaseActivity auth = TestSupport.next(HomeReleaseActivity.class);
        TestSupport.click(auth, R.id.home_release_project_add);
        TestSupport.click(auth, R.id.home_release_project_type);
        // Row 0 of the auth picker is shown as the returned label.
        assertEquals("学历认证", pick(0));
        // Auth projects check start quota, then end quota, then money.
        says(auth, R.id.home_release_project_bt, "请输入起始额度");
        type(auth, R.id.home_release_project_money_start, "1000");
        says(auth, R.id.home_release_project_bt, "请输入终止额度");
        type(auth, R.id.home_release_project_money_end, "5000");
        says(auth, R.id.home_release_project_bt, "请输入零钱(元)");
    }

    @Test
    public void recommendedPostIsPaidFromTheBalance() throws Exception {
        HomeReleaseActivity release = openFromMain("13900000706", 0);
        contacts(release, "推荐一下");
        photo(release, R.id.home_release_pic_1, "cover.png");
        // Row 0 at 30 minutes and 6 passes the minimum, so one row is added.
        project(release, 0, "30", "6");
        TestSupport.await(() -> projectRows(release) == 1);
        release.<android.widget.CheckBox>findViewById(R.id.home_release_recommend_cb).setChecked(true);
        // Ticking the box shows the recommend price of 10 on its own label.
        assertEquals("我要推荐 10元余额", release.<TextView>findViewById(R.id.home_release_recommend_cb).getText().toString());

        TestSupport.click(release, R.id.home_release_bt);
        // With too little balance the form shows both a top-up dialog and a toast, and stores
        // nothing.
        assertEquals("余额不足，是否前去充值余额？", message(alert()));
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertTrue(TestSupport.backend().store().table("releases").isEmpty());
        // The negative button closes the top-up prompt and leaves the form as it was.
        alert().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // The member row is changed in place in the backend store, and the same map is read again
        // after publishing, so it shows the charge.
        Map<String, Object> me = TestSupport.backend().store().first("members", m -> "13900000706".equals(m.get("mobile")));
        me.put("smallChange", 25);
        Map<String, Object> stored = submitted(release, "推荐一下");
        assertEquals("1 10.0", stored.get("isRecommend") + " " + stored.get("recommendPrice"));
        // 25 minus the recommend price 10 leaves 15; the project's price is not taken from the
        // balance here.
        assertEquals(15.0, ((Number) me.get("smallChange")).doubleValue(), 0);
    }

    static boolean enabled(Activity activity, int id) {
        return activity.findViewById(id).isEnabled();
    }

    @Test
    public void detailShowsConditionsRequirementsAndOrderSheetReadOnly() throws Exception {
        // Seeds a marriage post and an order post for two users, then opens the detail screens as
        // a third.
        Map<String, Object> marry = DetailActivityTest.release("13900000707", 2, "matchmakingBean", "{\"content\":\"爱运动\","
                + "\"age\":\"25~30\",\"height\":\"170\",\"educationId\":\"103\",\"income\":\"8000\",\"marriage\":2,"
                + "\"provinceName\":\"北京\",\"cityName\":\"北京市\",\"isChildren\":0,\"isWantChildren\":1,\"isSmoke\":-1,\"isDrink\":0}");
        Map<String, Object> order = DetailActivityTest.release("13900000708", 3, "requirementBean", "{\"isAuth\":\"1\","
                + "\"peerageId\":\"2\",\"peerage\":\"子爵\",\"sex\":2,\"age\":\"20~35\",\"educationId\":\"103\","
                + "\"education\":\"大专\",\"occupation\":\"设计师\",\"provinceName\":\"北京\",\"cityName\":\"北京市\"}");
        DetailActivityTest.launch("13900000709");

        DetailActivity marryDetail = DetailActivityTest.open(marry, DetailActivity.DETAIL_TYPE_MARRY);
        TestSupport.click(marryDetail, R.id.detail_tag_marry_title);
        ChooseActivity choose = TestSupport.next(ChooseActivity.class);
        assertEquals("爱运动", ((CommonEdit) choose.findViewById(R.id.choose_content)).getText());
        // Age is shown as "25~30" and split on the tilde to check both ends.
        assertEquals(Arrays.asList("25", "30"), Arrays.asList(((CommonText) choose.findViewById(R.id.choose_age)).getText().split("~")));
        // educationId 103 shows as "大专", marriage 2 as "离异", and province and city are joined with
        // a slash.
        assertEquals(Arrays.asList("170", "大专", "8000", "离异", "北京/北京市"), Arrays.asList(
                ((CommonText) choose.findViewById(R.id.choose_high)).getText(), ((CommonText) choose.findViewById(R.id.choose_study)).getText(),
                ((CommonText) choose.findViewById(R.id.choose_income)).getText(), ((CommonText) choose.findViewById(R.id.choose_state)).getText(),
                ((CommonText) choose.findViewById(R.id.choose_area)).getText()));
        // isChildren 0 checks "no", isWantChildren 1 checks "yes", isSmoke -1 the default, and
        // isDrink 0 "no".
        for (int id : new int[]{R.id.choose_child_no, R.id.choose_want_child_yes, R.id.choose_smoke_def, R.id.choose_drink_no}) {
            assertTrue(((android.widget.RadioButton) choose.findViewById(id)).isChecked());
        }
        // In this read-only view the pickers and radio buttons are disabled and the confirm button
        // is hidden.
        assertTrue(!enabled(choose, R.id.choose_age) && !enabled(choose, R.id.choose_child_yes));
        assertEquals(View.GONE, choose.findViewById(R.id.release_dy_bt).getVisibility());

        DetailActivity orderDetail = DetailActivityTest.open(order, DetailActivity.DETAIL_TYPE_AUTHORIZATION);
        TestSupport.click(orderDetail, R.id.detail_tag_auth_title);
        OrderActivity requirement = TestSupport.next(OrderActivity.class);
        // isAuth "1" shows as "是", and the peerage name is shown as stored.
        assertEquals(Arrays.asList("是", "子爵", "女", "北京/北京市", "大专"), Arrays.asList(
                ((CommonText) requirement.findViewById(R.id.order_auth)).getText(), ((CommonText) requirement.findViewById(R.id.order_level)).getText(),
                ((CommonText) requirement.findViewById(R.id.order_sex)).getText(), ((CommonText) requirement.findViewById(R.id.order_area)).getText(),
                ((CommonText) requirement.findViewById(R.id.order_study)).getText()));
        // The age range is read through `getChooseTo`, not `getText`.
        assertEquals("20~35", ((CommonText) requirement.findViewById(R.id.order_age)).getChooseTo());
        assertEquals("设计师", ((CommonEdit) requirement.findViewById(R.id.order_job)).getText());
        assertTrue(!enabled(requirement, R.id.order_sex) && !((CommonEdit) requirement.findViewById(R.id.order_job)).getEditText().isEnabled());
        assertEquals(View.GONE, requirement.findViewById(R.id.release_dy_bt).getVisibility());

        // The order sheet shows its fixed rows.
        TestSupport.click(orderDetail, R.id.detail_order);
        // A different `OrderActivity`, fully qualified to tell it apart from the requirements
        // screen imported above.
        com.normevia.ui.order.OrderActivity sheet = TestSupport.next(com.normevia.ui.order.OrderActivity.class);
        assertEquals("2018-10-04 14:02", ((CommonText) sheet.findViewById(R.id.order_end)).getText());
    }

    @Test
    public void editHuntPostKeepsItsProjectsWithTheProjectEditorHidden() throws Exception {
        LoginBean user = TestSupport.login("13900000710");
        MainActivityTest.openMain();
        // Seeds a type 4 post with one project and a WeChat field but no second picture.
        TestSupport.api("rest/release/info/add.do", user.getMemberToken(), "type", "4", "title", "红娘牵线", "qq", "3", "weChat", "w3",
                "telephone", "13900000710", "rewardFlower", "0", "intervalDate", "0", "upperLimit", "0", "status", "1",
                "headUrl", "http://127.0.0.1/hunt.png", "projectList", "[{\"projectId\":\"501\",\"lengthTime\":60,\"reward\":30}]");
        HomeReleaseActivity release = editFromMyPublish();
        assertEquals("介绍", TestSupport.text(release, R.id.home_release_content_title));
        // For this type the project editor is hidden while the loaded project row is still shown.
        assertEquals(View.GONE, release.findViewById(R.id.home_release_project_parent_p).getVisibility());
        assertEquals(View.VISIBLE, release.findViewById(R.id.home_release_wx_cb).getVisibility());
        assertEquals("一起吃饭 60分钟 30元零钱", TestSupport.text(release, R.id.view_project_content));

        release.<android.widget.CheckBox>findViewById(R.id.home_release_cb).setChecked(true);
        // Unticking WeChat and typing a flower of 4 stores isWeChat 0 with weChatFlower 4, and the
        // post keeps type 4.
        release.<android.widget.CheckBox>findViewById(R.id.home_release_wx_cb).setChecked(false);
        type(release, R.id.home_release_wx_flower, "4");
        Map<String, Object> stored = submitted(release, "红娘牵线");
        assertEquals("4 0 4", stored.get("type") + " " + stored.get("isWeChat") + " " + stored.get("weChatFlower"));
    }
}
