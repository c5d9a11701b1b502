/*
 * Tests the app's small utilities in a Robolectric activity. Time-based behaviour runs on the
 * paused main looper, which `idleFor` advances, so the 60-second countdown takes no real time. The
 * follow test makes asynchronous backend calls: it polls the label with `TestSupport.await` and
 * then reads the backend store's follows rows directly. The age test builds its dates from today's
 * calendar, so it needs no fixed clock.
 */
package com.normevia.util;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Calendar;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Rules of the app's utilities the screens rest on: ages, city index letters, the pay digest,
 * the SMS-code countdown and the follow button.
 */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

    @Test
    public void ageCountsOnlyFullYears() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -30);
        assertEquals(30, DateGetAge.getAge(birthday.getTime()));
        // One day later puts this year's birthday tomorrow, so the 30th year is not yet complete
        // and the age drops from 30 to 29.
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        assertEquals("birthday still to come this year", 29, DateGetAge.getAge(birthday.getTime()));
    }

    @Test
    public void cityIndexLetterIsTheUpperCaseFirstLetterOrHash() {
        assertEquals("B", PinyinUtils.getFirstLetter("beijing"));
        // A leading digit and an empty string both give "#"; only a letter is upper-cased, as
        // "beijing" gives "B".
        assertEquals("#", PinyinUtils.getFirstLetter("3dcity"));
        assertEquals("#", PinyinUtils.getFirstLetter(""));
    }

    @Test
    public void md5IsLowerCaseHexWithLeadingZeros() {
        // The expected value has 32 characters, two per byte. Its second byte, 0x01, must appear
        // as "01", with its leading zero kept.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5.getMessageDigest("abc".getBytes()));
    }

    @Test
    public void codeButtonIsDisabledDuringTheCountdownAndRestoredAfter60s() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Button button = new Button(activity);
        button.setText("获取验证码");
        CodeHelper.getCodeCountDown(button);
        assertFalse(button.isEnabled());

        // Halfway through the 60 s, the button is still disabled and its label shows the seconds
        // left, "30s".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(button.isEnabled());
        assertEquals("30s", button.getText().toString());

        // After the full 60 s the button is enabled again, and the text set before the countdown
        // is back in place.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue(button.isEnabled());
        assertEquals("获取验证码", button.getText().toString());
    }

    @Test
    public void followThenUnfollowTogglesTheLabelAndTheFollow() throws Exception {
        // The follow row checked below must have the later login, 301, as followId and 302 as
        // memberId, so the order of these two logins matters.
        String other = TestSupport.login("13900000302").getId();
        LoginBean me = TestSupport.login("13900000301");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView label = new TextView(activity);
        label.setText("+关注");
        Store store = TestSupport.backend().store();

        // The result arrives asynchronously, so the label is polled before the store is read.
        AddFollowUtil.addFollow(label, other);
        TestSupport.await(() -> "已关注".equals(label.getText().toString()));
        assertTrue(store.first("follows", f -> Store.is(f, "followId", me.getId()) && Store.is(f, "memberId", other)) != null);

        // Calling it again on the same member unfollows: the label goes back to "+关注" and the
        // follows row is gone.
        AddFollowUtil.addFollow(label, other);
        TestSupport.await(() -> "+关注".equals(label.getText().toString()));
        assertTrue(store.first("follows", f -> Store.is(f, "followId", me.getId()) && Store.is(f, "memberId", other)) == null);
    }
}
