/*
 * Walks from the launch screen to the main screen, and from there to the letter, dynamic and mine
 * screens, checking each screen by its title or its first tab. A member is logged in before
 * launch. Each TestSupport.next call follows the click that should start that screen, so the
 * clicks must keep this order.
 */
package com.normevia.ui;

import android.os.Looper;
import android.support.design.widget.TabLayout;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.ui.dynamic.DynamicActivity;
import com.normevia.ui.launch.LaunchActivity;
import com.normevia.ui.letter.LetterActivity;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.me.mine.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppWalkTest {

    @Test
    public void launchLeadsToTheMainScreenAndEachOfItsEntries() throws Exception {
        TestSupport.login("13900000001");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Idling the main looper for two simulated seconds runs the work the launch screen has
        // queued with a delay, before its next button is tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TestSupport.click(launch, R.id.ll_next);
        MainActivity main = TestSupport.next(MainActivity.class);
        assertEquals(main.getString(R.string.title_main), TestSupport.text(main, R.id.titleTv));

        // Each entry is tapped on the same main activity, which stays in place while the other
        // screens are started from it.
        TestSupport.click(main, R.id.main_letter);
        LetterActivity letter = TestSupport.next(LetterActivity.class);
        assertEquals("收件箱", ((TabLayout) letter.findViewById(R.id.letter_tab)).getTabAt(0).getText());

        TestSupport.click(main, R.id.main_dynamic);
        DynamicActivity dynamic = TestSupport.next(DynamicActivity.class);
        assertEquals(main.getString(R.string.title_dynamic), TestSupport.text(dynamic, R.id.titleTv));

        TestSupport.click(main, R.id.main_mine);
        MineActivity mine = TestSupport.next(MineActivity.class);
        assertEquals(main.getString(R.string.title_mine), TestSupport.text(mine, R.id.titleTv));
    }
}
