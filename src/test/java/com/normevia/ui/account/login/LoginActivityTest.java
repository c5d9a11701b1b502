/*
 * Exercises the account screens against the test backend: login, the password visibility toggle,
 * registration with an SMS code and resetting a forgotten password, each with its client checks
 * and server refusals. member() seeds a user row straight into the backend store and returns that
 * map, so tests can later read changes to it, such as a new password or the id and token written
 * at login. sentCode() reads the code the backend recorded for a mobile instead of a real SMS.
 * Client checks show their toast at once, while server answers come later and are waited for with
 * awaitToast.
 */
package com.normevia.ui.account.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.http.UserModel;
import com.normevia.ui.account.forget.ForgetActivity;
import com.normevia.ui.account.reg.RegActivity;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.me.mine.MineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

import static com.normevia.TestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Before
    public void setUp() {
        TestSupport.backend();
    }

    /** A member in the stand-in's store, as registration leaves it. */
    private static Map<String, Object> member(String mobile, String password) {
        // The nickname takes the digits after the seventh, so 13900000101 gives 用户0101.
        Map<String, Object> m = new HashMap<>();
        m.put("mobile", mobile);
        m.put("userPwd", password);
        m.put("nickName", "用户" + mobile.substring(7));
        // The tests read id, memberToken and userPwd from the returned map after server calls, so
        // it must be the row the backend itself updates.
        return TestSupport.backend().store().add("members", m);
    }

    /** The login screen as the app opens it when a screen needs a logged-in user. */
    private static LoginActivity openLogin() {
        // Fails early if a member is still logged in, since the login tests rely on starting
        // logged out.
        assertFalse(UserModel.isLogin());
        return TestSupport.next(LoginActivity.class);
    }


    /** The latest SMS code the stand-in sent to the mobile. */
    private static String sentCode(String mobile) {
        // Sending the code completes asynchronously after the tap, so the helper first waits for a
        // codes row for this mobile, then reads the code of the first matching row.
        TestSupport.await(() -> TestSupport.backend().store().first("codes", c -> mobile.equals(c.get("mobile"))) != null);
        return (String) TestSupport.backend().store().find("codes", c -> mobile.equals(c.get("mobile"))).get(0).get("code");
    }

    @Test
    public void loginStoresTheUserAndOpensTheMainScreen() {
        Map<String, Object> m = member("13900000101", "secret1");
        // The balance is set on the member row so the test can check that the account lookup after
        // login carries 3.5 into UserModel.
        m.put("smallChange", 3.5);
        LoginActivity login = openLogin();
        type(login, R.id.login_id, "13900000101");
        type(login, R.id.login_pass, "secret1");
        TestSupport.click(login, R.id.login_button);
        TestSupport.awaitToast("登录成功");
        assertEquals(m.get("id"), UserModel.getUser().getId());
        assertEquals(m.get("memberToken"), UserModel.getUser().getMemberToken());
        // The member row now holds devType "1", which shows the login request sent it.
        assertEquals("1", m.get("devType"));
        // After login, the member id is stored as the alias in the push preferences.
        assertEquals(m.get("id"), RuntimeEnvironment.getApplication()
                .getSharedPreferences("jpush_stand_in", Context.MODE_PRIVATE).getString("alias", null));
        assertTrue(login.isFinishing());
        TestSupport.next(MainActivity.class);
        // User info and the member account load asynchronously once the main screen opens, so the
        // test waits until both belong to this member.
        TestSupport.await(() -> m.get("id").equals(UserModel.getUserInfo().getId())
                && UserModel.getFindMemberAccountBean().getSmallChange() == 3.5);
    }

    @Test
    public void loginFromAnotherScreenGoesBackToIt() {
        member("13900000109", "secret1");
        // Here login is started from MineActivity. A successful login only finishes the login
        // screen and starts no other activity, which leaves MineActivity on top.
        MineActivity mine = Robolectric.buildActivity(MineActivity.class).setup().get();
        TestSupport.click(mine, R.id.text);
        LoginActivity login = TestSupport.next(LoginActivity.class);
        type(login, R.id.login_id, "13900000109");
        type(login, R.id.login_pass, "secret1");
        TestSupport.click(login, R.id.login_button);
        TestSupport.awaitToast("登录成功");
        assertTrue(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void loginChecksTheFieldsAndShowsTheServerRefusal() {
        member("13900000102", "secret1");
        LoginActivity login = openLogin();
        // Empty fields are refused on the client with an immediate toast, so no wait is needed.
        // Only the wrong password reaches the server.
        TestSupport.click(login, R.id.login_button);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_id, "13900000102");
        TestSupport.click(login, R.id.login_button);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_pass, "wrong1");
        TestSupport.click(login, R.id.login_button);
        TestSupport.awaitToast("手机号或密码错误");
        assertFalse(login.isFinishing());
        // A refused login leaves the stored user without an id.
        assertNull(UserModel.getUser().getId());
    }

    @Test
    public void passwordToggleShowsAndMasksThePassword() {
        LoginActivity login = openLogin();
        EditText pass = login.findViewById(R.id.login_pass);
        pass.setText("abc123");
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        // Showing the password drops the password transformation and moves the cursor to the end:
        // 6, for the six characters of abc123.
        TestSupport.click(login, R.id.login_pass_tb);
        assertFalse(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
        assertEquals(6, pass.getSelectionStart());
        TestSupport.click(login, R.id.login_pass_tb);
        assertTrue(pass.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void registrationComesBackToLoginPreFilled() {
        LoginActivity login = openLogin();
        TestSupport.click(login, R.id.login_reg);
        // Registration is started for a result with REG_REQUEST. Robolectric does not launch the
        // started activity, so RegActivity is built from that intent by hand.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(LoginActivity.REG_REQUEST, started.requestCode);
        RegActivity reg = Robolectric.buildActivity(RegActivity.class, started.intent).setup().get();

        type(reg, R.id.reg_phone, "13900000103");
        // Until the agreement box is checked, the code button only shows the agreement toast.
        TestSupport.click(reg, R.id.reg_code_bt);
        assertEquals("请阅读并同意《暗恋网服务协议和个人信息保护》", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.reg_cb)).setChecked(true);
        TestSupport.click(reg, R.id.reg_code_bt);
        String code = sentCode("13900000103");
        // Once the code is sent, the code button disables itself for its countdown.
        TestSupport.await(() -> !reg.findViewById(R.id.reg_code_bt).isEnabled());

        type(reg, R.id.reg_pass, "newpw1");
        TestSupport.click(reg, R.id.reg_button);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.reg_code, code);
        ((RadioGroup) reg.findViewById(R.id.reg_man).getParent()).getChildAt(1).performClick();
        TestSupport.click(reg, R.id.reg_button);
        TestSupport.awaitToast("注册成功");
        assertTrue(reg.isFinishing());
        Map<String, Object> m = TestSupport.backend().store().first("members", x -> "13900000103".equals(x.get("mobile")));
        assertEquals("newpw1", m.get("userPwd"));
        assertEquals(2, m.get("sex"));

        assertEquals(Activity.RESULT_OK, shadowOf(reg).getResultCode());
        // The result intent of RegActivity is passed back to the login screen, which fills in the
        // mobile and password just registered.
        shadowOf(login).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(reg).getResultIntent());
        assertEquals("13900000103", TestSupport.text(login, R.id.login_id));
        assertEquals("newpw1", TestSupport.text(login, R.id.login_pass));
    }

    @Test
    public void registrationRefusalsFromTheServer() {
        member("13900000104", "secret1");
        RegActivity reg = Robolectric.buildActivity(RegActivity.class).setup().get();
        ((CheckBox) reg.findViewById(R.id.reg_cb)).setChecked(true);
        // A known number counts as sent: the countdown starts without a message.
        type(reg, R.id.reg_phone, "13900000104");
        TestSupport.click(reg, R.id.reg_code_bt);
        TestSupport.await(() -> !reg.findViewById(R.id.reg_code_bt).isEnabled());
        assertNull(ShadowToast.getTextOfLatestToast());

        // A new mobile with a code that was never sent is refused by the server, and no member row
        // is created for it.
        type(reg, R.id.reg_phone, "13900000105");
        type(reg, R.id.reg_code, "000000");
        type(reg, R.id.reg_pass, "newpw1");
        TestSupport.click(reg, R.id.reg_button);
        TestSupport.awaitToast("验证码错误");
        assertFalse(reg.isFinishing());
        assertNull(TestSupport.backend().store().first("members", x -> "13900000105".equals(x.get("mobile"))));
    }

    @Test
    public void forgottenPasswordIsResetWithTheSmsCode() {
        Map<String, Object> m = member("13900000106", "secret1");
        LoginActivity login = openLogin();
        TestSupport.click(login, R.id.login_forget_pass);
        ForgetActivity forget = TestSupport.next(ForgetActivity.class);
        // Asking for a code with no mobile entered is caught on the client.
        TestSupport.click(forget, R.id.reg_code_bt);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.reg_phone, "13900000106");
        TestSupport.click(forget, R.id.reg_code_bt);
        String code = sentCode("13900000106");
        TestSupport.await(() -> !forget.findViewById(R.id.reg_code_bt).isEnabled());

        type(forget, R.id.reg_code, code);
        TestSupport.click(forget, R.id.reg_button);
        // With a code filled in but no new password, the client stops before sending.
        assertEquals("请输入新密码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.reg_pass, "fresh22");
        TestSupport.click(forget, R.id.reg_button);
        TestSupport.awaitToast("找回密码成功");
        assertTrue(forget.isFinishing());
        // The member map shows the reset password.
        assertEquals("fresh22", m.get("userPwd"));
    }

    @Test
    public void forgottenPasswordRefusals() {
        ForgetActivity forget = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(forget, R.id.reg_phone, "13900000107");
        TestSupport.click(forget, R.id.reg_code_bt);
        // An unregistered mobile is refused, and the code button stays enabled because no
        // countdown started.
        TestSupport.awaitToast("该手机号未注册");
        assertTrue(forget.findViewById(R.id.reg_code_bt).isEnabled());

        Map<String, Object> m = member("13900000108", "secret1");
        type(forget, R.id.reg_phone, "13900000108");
        TestSupport.click(forget, R.id.reg_button);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(forget, R.id.reg_code, "999999");
        type(forget, R.id.reg_pass, "fresh22");
        TestSupport.click(forget, R.id.reg_button);
        TestSupport.awaitToast("验证码错误");
        // A wrong code leaves the stored password unchanged.
        assertEquals("secret1", m.get("userPwd"));
        assertFalse(forget.isFinishing());
    }
}
