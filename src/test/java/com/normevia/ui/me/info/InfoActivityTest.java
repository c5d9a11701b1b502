/*
 * Robolectric tests that drive the profile screen against the in-process backend from TestSupport,
 * checking both what the screen shows and the member row it saves. The first test runs as the
 * logged-in member. It edits the name through a SetActivity round trip, the area through the
 * picker dialog, the income through a dialog and the avatar through a photo-picker result, then
 * saves and reads the fields back from the stored row. The second test opens another member's
 * profile from a MemberBean extra and checks the read-only layout. It then deletes the viewer's
 * own row and checks the toast for a failed load. Each load is awaited, because the screen fills
 * its rows only after the backend answers.
 */
package com.normevia.ui.me.info;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.ui.me.auth.AuthActivity;
import com.normevia.ui.me.auth.detail.AuthDetailActivity;
import com.normevia.ui.me.set.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

import javax.imageio.ImageIO;

import me.iwf.photopicker.PhotoPicker;

import static com.normevia.TestSupport.await;
import static com.normevia.ui.detail.DetailActivityTest.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My profile: editing and saving it, another member's read-only, a failed load. */
@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * Each profile row is a compound view, so this finds the row by id and then its inner
     * comment_text_content TextView, returning that text; a row without that child makes this
     * throw.
     */
    private static String shown(Activity a, int id) {
        return ((android.widget.TextView) a.findViewById(id).findViewById(R.id.comment_text_content)).getText().toString();
    }

    @Test
    public void editNameIncomeAndAvatarThenSave() throws Exception {
        // The assertions at the end read this same map after saving, so they depend on the backend
        // updating the member row in place rather than replacing it.
        LoginBean me = TestSupport.login("13900070501");
        Map<String, Object> stored = TestSupport.backend().store().get("members", me.getId());
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
        // The ID row showing getOnlyId marks the profile load as finished, so the edits below are
        // made on a filled screen.
        await(() -> me.getOnlyId().equals(shown(info, R.id.info_id)));

        TestSupport.click(info, R.id.info_name);
        // The name row starts SetActivity for a result. The test builds SetActivity from that same
        // intent, types a name, confirms, and passes the result code and intent back with
        // receiveResult, because Robolectric does not run that round trip by itself.
        ShadowActivity.IntentForResult forName = shadowOf(info).getNextStartedActivityForResult();
        SetActivity set = Robolectric.buildActivity(SetActivity.class, forName.intent).setup().get();
        ((EditText) set.findViewById(R.id.set_et)).setText("新昵称");
        TestSupport.click(set, R.id.text);
        shadowOf(info).receiveResult(forName.intent, shadowOf(set).getResultCode(), shadowOf(set).getResultIntent());
        assertEquals("新昵称", shown(info, R.id.info_name));

        // The area picker's lists are loaded where the app starts.
        await(() -> {
            // The click is repeated inside await until a dialog appears, because an earlier click
            // may find the picker lists not loaded yet.
            TestSupport.click(info, R.id.info_area);
            return ShadowDialog.getLatestDialog() != null;
        });
        // pick, shared with DetailActivityTest, chooses positions 1, 0 and 0 in the picker's three
        // columns; with the app's area lists this gives the text asserted next.
        pick(1, 0, 0);
        assertEquals("天津市 天津市 和平区", shown(info, R.id.info_area));

        TestSupport.click(info, R.id.info_in);
        AlertDialog income = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) income.findViewById(R.id.view_income_start)).setText("3");
        ((EditText) income.findViewById(R.id.view_income_end)).setText("5");
        // The bounds typed here, 3 and 5, are stored as 30000 and 50000, as the checks after
        // saving show, so the dialog takes income in units of ten thousand.
        income.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        File photo = new File(RuntimeEnvironment.getApplication().getFilesDir(), "head.png");
        // A real 16x16 RGB PNG is written with ImageIO into the app's files directory, so the
        // picked path names an existing image file.
        ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", photo);
        TestSupport.click(info, R.id.info_head);
        Intent picker = shadowOf(info).getNextStartedActivityForResult().intent;
        // The picker result carries one path in a list under PhotoPicker.KEY_SELECTED_PHOTOS, the
        // extra the screen reads the chosen photo from.
        shadowOf(info).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra(
                PhotoPicker.KEY_SELECTED_PHOTOS, new ArrayList<>(Collections.singletonList(photo.getPath()))));

        // The level help and, unverified, the choice of a verification to start.
        TestSupport.click(info, R.id.info_level);
        // Only the web_type extra is checked; because getIntExtra defaults to 0 here, a missing
        // extra fails the assertion.
        assertEquals(16, shadowOf(info).getNextStartedActivity().getIntExtra("web_type", 0));
        assertEquals("未认证", shown(info, R.id.info_auth));
        TestSupport.click(info, R.id.info_auth);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent auth = shadowOf(info).getNextStartedActivity();
        assertEquals(AuthActivity.class.getName(), auth.getComponent().getClassName());
        assertEquals(1, auth.getIntExtra(AuthActivity.AUTH_TYPE, 0));

        // Nothing is saved until the title-bar text button is pressed. The success toast and the
        // finishing activity show that the save completed before the stored row is inspected.
        TestSupport.click(info, R.id.text);
        TestSupport.awaitToast("修改成功");
        assertTrue(info.isFinishing());
        assertEquals("新昵称", stored.get("nickName"));
        // Province and area names are joined with "/" so that one assertion covers both fields.
        assertEquals("天津市/和平区", stored.get("provinceName") + "/" + stored.get("areaName"));
        // The stored numbers may come back as any numeric type, so each one goes through
        // String.valueOf and parseDouble and is compared with a delta of 0, so that 30000 and
        // 30000.0 count as equal.
        assertEquals(30000, Double.parseDouble(String.valueOf(stored.get("incomeStart"))), 0);
        assertEquals(50000, Double.parseDouble(String.valueOf(stored.get("incomeEnd"))), 0);
        String head = (String) stored.get("headImgUrlPath");
        // The URL is passed as the assertion message so a failure shows the actual value. The
        // normevia.ossUrl system property must be set, since startsWith throws on null.
        assertTrue(head, head.startsWith(System.getProperty("normevia.ossUrl")) && head.endsWith(".png"));
    }

    @Test
    public void anotherMembersProfileIsReadOnlyAndAFailedLoadIsShown() throws Exception {
        LoginBean other = TestSupport.login("13900070502");
        // Setting isMatch to 1 on the other member's row before the screen loads is what the
        // verified label and the detail route asserted below rely on.
        TestSupport.backend().store().get("members", other.getId()).put("isMatch", 1);
        // The viewer logs in last, which makes the viewer the session user for both screens opened
        // in this test.
        LoginBean me = TestSupport.login("13900070503");
        // The bean holds only the id, parsed with Gson from a one-field JSON, so the nickname the
        // test waits for must come from the backend.
        ReleaseInfoDetailBean.MemberBean member = new com.google.gson.Gson().fromJson("{\"id\":\"" + other.getId() + "\"}",
                ReleaseInfoDetailBean.MemberBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra(InfoActivity.BEAN, member);
        InfoActivity info = Robolectric.buildActivity(InfoActivity.class, intent).setup().get();
        await(() -> other.getNickName().equals(shown(info, R.id.info_name)));
        // A read-only profile keeps the name row disabled, hides the ID row completely and makes
        // the save button invisible while it keeps its place in the layout.
        assertFalse(info.findViewById(R.id.info_name).isEnabled());
        assertEquals(View.GONE, info.findViewById(R.id.info_id).getVisibility());
        assertEquals(View.INVISIBLE, info.findViewById(R.id.text).getVisibility());
        assertEquals("已认证", shown(info, R.id.info_auth));
        TestSupport.click(info, R.id.info_auth);
        Intent auth = shadowOf(info).getNextStartedActivity();
        assertEquals(AuthDetailActivity.class.getName(), auth.getComponent().getClassName());
        // For a verified member, the auth row leads to AuthDetailActivity with auth_detail_type 2,
        // not to the choice dialog shown on the editable profile.
        assertEquals(2, auth.getIntExtra("auth_detail_type", 0));

        // With the viewer's row deleted, a screen opened without a bean loads the viewer's own
        // profile, which the backend no longer finds, and that produces the toast awaited next.
        TestSupport.backend().store().table("members").remove(TestSupport.backend().store().get("members", me.getId()));
        Robolectric.buildActivity(InfoActivity.class).setup();
        TestSupport.awaitToast("用户不存在");
    }
}
