/*
 * Covers the settings reached from the mine screen: the about page, changing the password,
 * changing the mobile with an SMS code, and logging out. Each test logs a member in through
 * TestSupport.login; the checks treat that member's password as pw1234. member() looks up the
 * member's row in the backend store by id, so a test can see whether a change was saved. Client
 * checks answer with an immediate toast, while server refusals are awaited and must leave the
 * stored row as it was.
 */
package com.normevia.ui.account.setting;

import android.app.Activity;
import android.content.Context;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.ui.account.pass.PassActivity;
import com.normevia.ui.account.phone.PhoneActivity;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.me.mine.MineActivity;
import com.normevia.ui.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

import static com.normevia.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    /** The settings screen as a logged-in member opens it from the "mine" screen. */
    private static SettingActivity openSettings() {
        // The settings screen is reached by tapping the R.id.text row of MineActivity, and
        // TestSupport.next then takes the activity that click started.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestSupport.click(mine, R.id.text);
        return TestSupport.next(SettingActivity.class);
    }

    private static Map<String, Object> member(LoginBean user) {
        // The row is read by the logged-in user's id, so a saved password or mobile change shows
        // up here.
        return TestSupport.backend().store().get("members", user.getId());
    }


    @Test
    public void settingsOpenAboutPasswordAndPhoneScreens() throws Exception {
        TestSupport.login("13900000201");
        SettingActivity setting = openSettings();
        // Each entry starts its screen on top of the same settings activity, so the three taps run
        // one after another on it.
        TestSupport.click(setting, R.id.setting_about);
        assertEquals("关于我们", TestSupport.text(TestSupport.next(WebActivity.class), R.id.titleTv));
        TestSupport.click(setting, R.id.setting_pass);
        TestSupport.next(PassActivity.class);
        TestSupport.click(setting, R.id.setting_phone);
        TestSupport.next(PhoneActivity.class);
    }

    @Test
    public void passwordIsChanged() throws Exception {
        LoginBean user = TestSupport.login("13900000202");
        TestSupport.click(openSettings(), R.id.setting_pass);
        PassActivity pass = TestSupport.next(PassActivity.class);
        type(pass, R.id.pass_old, "pw1234");
        type(pass, R.id.pass_new, "next99");
        type(pass, R.id.pass_sure, "next99");
        TestSupport.click(pass, R.id.pass_button);
        TestSupport.awaitToast("修改成功");
        assertTrue(pass.isFinishing());
        // The row now holds the new password in place of pw1234.
        assertEquals("next99", member(user).get("userPwd"));
    }

    @Test
    public void passwordChangeChecksAndRefusal() throws Exception {
        LoginBean user = TestSupport.login("13900000203");
        // The password screen is built directly, since its checks do not need the settings screen.
        PassActivity pass = Robolectric.buildActivity(PassActivity.class).setup().get();
        TestSupport.click(pass, R.id.pass_button);
        assertEquals("请输入旧密码", ShadowToast.getTextOfLatestToast());
        type(pass, R.id.pass_old, "wrong0");
        TestSupport.click(pass, R.id.pass_button);
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(pass, R.id.pass_new, "next99");
        TestSupport.click(pass, R.id.pass_button);
        // The checks run in field order and stop at the first empty or mismatched field, so each
        // tap shows the next message.
        assertEquals("再次输入新密码", ShadowToast.getTextOfLatestToast());
        type(pass, R.id.pass_sure, "next98");
        TestSupport.click(pass, R.id.pass_button);
        assertEquals("两次输入密码不正确", ShadowToast.getTextOfLatestToast());
        type(pass, R.id.pass_sure, "next99");
        TestSupport.click(pass, R.id.pass_button);
        // Matching new passwords pass the client checks, but the server refuses the wrong old
        // password.
        TestSupport.awaitToast("原密码错误");
        assertFalse(pass.isFinishing());
        assertEquals("pw1234", member(user).get("userPwd"));
    }

    @Test
    public void phoneIsChangedWithTheSmsCode() throws Exception {
        LoginBean user = TestSupport.login("13900000204");
        TestSupport.click(openSettings(), R.id.setting_phone);
        PhoneActivity phone = TestSupport.next(PhoneActivity.class);
        TestSupport.click(phone, R.id.phone_code_bt);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.phone_new, "13900000205");
        TestSupport.click(phone, R.id.phone_code_bt);
        TestSupport.await(() -> !phone.findViewById(R.id.phone_code_bt).isEnabled());
        Map<String, Object> code = TestSupport.backend().store().first("codes", c -> "13900000205".equals(c.get("mobile")));
        // The backend records the code for the new mobile with kind "mobile".
        assertEquals("mobile", code.get("kind"));

        type(phone, R.id.phone_pass, "pw1234");
        // The login password is filled in before the code, so this tap stops at the missing code.
        TestSupport.click(phone, R.id.phone_button);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.phone_code, (String) code.get("code"));
        TestSupport.click(phone, R.id.phone_button);
        TestSupport.awaitToast("手机号修改成功");
        assertTrue(phone.isFinishing());
        assertEquals("13900000205", member(user).get("mobile"));
    }

    @Test
    public void phoneChangeRefusals() throws Exception {
        // The first login only registers a member who owns 13900000206. The second login replaces
        // the session with the member whose mobile must stay unchanged.
        TestSupport.login("13900000206");
        LoginBean user = TestSupport.login("13900000207");
        PhoneActivity phone = Robolectric.buildActivity(PhoneActivity.class).setup().get();
        type(phone, R.id.phone_new, "13900000206");
        TestSupport.click(phone, R.id.phone_code_bt);
        TestSupport.awaitToast("该手机号已被使用");
        // The refusal comes before any code is sent, so the code button stays enabled.
        assertTrue(phone.findViewById(R.id.phone_code_bt).isEnabled());

        TestSupport.click(phone, R.id.phone_button);
        assertEquals("请输入登录密码", ShadowToast.getTextOfLatestToast());
        type(phone, R.id.phone_pass, "wrong0");
        type(phone, R.id.phone_new, "13900000208");
        type(phone, R.id.phone_code, "123456");
        // Every field is filled in, so only the server can refuse, here because of the wrong login
        // password.
        TestSupport.click(phone, R.id.phone_button);
        TestSupport.awaitToast("登录密码错误");
        assertFalse(phone.isFinishing());
        assertEquals("13900000207", member(user).get("mobile"));
    }

    @Test
    public void logOutForgetsTheUserAndOpensTheMainScreen() throws Exception {
        TestSupport.login("13900000209");
        SettingActivity setting = openSettings();
        Context app = RuntimeEnvironment.getApplication();
        // An alias is written to the push preferences first, so the test can see logout clear it.
        app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).edit().putString("alias", "x").commit();
        TestSupport.click(setting, R.id.setting_bt);
        assertNull(UserModel.getUser().getId());
        assertNull(app.getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        TestSupport.next(MainActivity.class);
        assertFalse(UserModel.isLogin());
    }
}
