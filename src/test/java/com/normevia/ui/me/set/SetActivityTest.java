/*
 * Checks the single-field editing screen. It is started for a result with a title, hint and
 * request code. An empty entry is refused with a toast while the screen stays open, and typed text
 * comes back under SET_RESULT with RESULT_OK.
 */
package com.normevia.ui.me.set;

import android.app.Activity;
import android.widget.EditText;

import com.normevia.R;
import com.normevia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    @Test
    public void typedTextIsReturnedAndEmptyTextIsRefused() {
        Activity info = Robolectric.buildActivity(Activity.class).setup().get();
        SetActivity.start(info, "昵称设置", "请输入昵称", 100);
        // peek leaves the recorded start in place for the lookup on the next line.
        assertEquals(100, shadowOf(info).peekNextStartedActivityForResult().requestCode);
        SetActivity set = TestSupport.next(SetActivity.class);
        assertEquals("昵称设置", TestSupport.text(set, R.id.titleTv));
        assertEquals("请输入昵称", ((EditText) set.findViewById(R.id.set_et)).getHint().toString());

        TestSupport.click(set, R.id.text);
        TestSupport.awaitToast("请输入内容");
        assertFalse(set.isFinishing());

        ((EditText) set.findViewById(R.id.set_et)).setText("小王");
        TestSupport.click(set, R.id.text);
        ShadowActivity shadow = shadowOf(set);
        // A non-empty entry finishes the screen at once, with no wait.
        assertTrue(set.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals("小王", shadow.getResultIntent().getStringExtra(SetActivity.SET_RESULT));
    }
}
