/*
 * Drives the launch screen under Robolectric against the test backend. On a first run the
 * agreement row appears only after 1.5 s of looper time. Tapping next with the box unticked only
 * shows a toast. Once the box is ticked, a marker is stored in shared preferences and the main
 * screen starts. A later run that finds the marker never shows the row. A third case empties the
 * static caches of several model classes by reflection, logs in a member with a known balance, and
 * waits until the launch's start-up requests have filled them before checking their contents.
 */
package com.normevia.ui.launch;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.ui.city.HotCityModel;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.report.report.ReportListModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Before
    public void setUp() {
        // Runs before every test so the backend exists before the launch screen sends its first
        // requests.
        TestSupport.backend();
    }

    private static LaunchActivity launch() {
        // setup() takes the activity through create, start and resume; work it posts with a delay
        // is still pending at this point.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // Advancing the main looper's clock by 1500 ms runs the delayed posts, which the first
        // test shows is what reveals the agreement row.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        return launch;
    }

    @Test
    public void firstRunAsksForTheAgreementOnce() {
        // Built inline rather than through launch() so the row can be checked as hidden before the
        // clock moves.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        assertEquals(View.GONE, launch.findViewById(R.id.ll_next).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertEquals(View.VISIBLE, launch.findViewById(R.id.ll_next).getVisibility());
        assertEquals(View.VISIBLE, launch.findViewById(R.id.ll_content).getVisibility());

        ((CheckBox) launch.findViewById(R.id.reg_cb)).setChecked(false);
        TestSupport.click(launch, R.id.ll_next);
        // With the box unticked, next only shows the toast: the screen keeps running and no
        // activity is started.
        assertEquals("请阅读并同意《暗恋网服务协议和个人信息保护》", ShadowToast.getTextOfLatestToast());
        assertFalse(launch.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ((CheckBox) launch.findViewById(R.id.reg_cb)).setChecked(true);
        TestSupport.click(launch, R.id.ll_next);
        // This preferences file, key and value form the marker that the second test seeds to skip
        // the agreement.
        assertEquals("data", launch.getSharedPreferences("sp_name", Context.MODE_PRIVATE).getString("data_key", null));
        TestSupport.next(MainActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void laterLaunchGoesStraightToTheMainScreen() {
        // commit writes synchronously, so the marker is in place before the activity reads its
        // preferences.
        RuntimeEnvironment.getApplication().getSharedPreferences("sp_name", Context.MODE_PRIVATE)
                .edit().putString("data_key", "data").commit();
        LaunchActivity launch = launch();
        // Even after the full delay the agreement row stays hidden when the marker exists.
        assertEquals(View.GONE, launch.findViewById(R.id.ll_next).getVisibility());
        TestSupport.next(MainActivity.class);
        assertTrue(launch.isFinishing());
    }

    @Test
    public void startFillsTheCachesFromTheBackend() throws Exception {
        // Answers of an earlier test's start-up chain may still be on their way: let them land
        // first. The caches are static: empty them so that this launch has to fill them.
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(40);
        }
        // Clearing the singleton and its list means only this launch's requests can make the wait
        // below succeed.
        ReflectionHelpers.setStaticField(HotCityModel.class, "instance", null);
        ReflectionHelpers.setStaticField(HotCityModel.class, "hotCityListBean", null);
        // typeCode and type are set back to the values the assertions below expect: education data
        // and a proportion bean of type 1.
        ReflectionHelpers.setStaticField(SystemModel.class, "typeCode", "education");
        ReflectionHelpers.setStaticField(SystemModel.class, "systemDictionaryListBeanEducation", null);
        ReflectionHelpers.setStaticField(SystemModel.class, "systemDictionaryListBeanOtherPeerage", null);
        ReflectionHelpers.setStaticField(SystemModel.class, "peerageInfoListBeans", null);
        ReflectionHelpers.setStaticField(ProModel.class, "type", 1);
        ReflectionHelpers.setStaticField(ProModel.class, "proportionInfoDetailBean", null);
        ReflectionHelpers.setStaticField(ProModel.class, "backBean", null);
        // An empty list rather than null, because the wait below calls isEmpty on getBeans().
        ReflectionHelpers.setStaticField(ReportListModel.class, "beans", new ArrayList<>());
        UserModel.setFindMemberAccountBean(null);
        LoginBean user = TestSupport.login("13900000601");
        // A non-zero balance lets the wait tell the loaded account from an empty one, and 12.5 is
        // compared exactly at the end.
        TestSupport.backend().store().get("members", user.getId()).put("smallChange", 12.5);

        launch();
        // The caches fill asynchronously, so all seven conditions are polled together instead of
        // being asserted one by one.
        TestSupport.await(() -> ProModel.getBackBean().getType() == 21 && SystemModel.getSystemDictionaryOtherPeerage().size() > 0
                && !SystemModel.getPeerageInfoListBeans().isEmpty() && !ReportListModel.getBeans().isEmpty()
                && UserModel.getFindMemberAccountBean().getSmallChange() > 0 && UserModel.getUserInfo().getId() != null
                && !HotCityModel.getInstance().getHotCityListBean().isEmpty());

        assertEquals("北京市", HotCityModel.getInstance().getHotCityListBean().get(0).getCityName());
        // The fixed sizes and first names come from the data the test backend serves.
        assertEquals(6, SystemModel.getSystemDictionaryEducation().size());
        assertEquals(8, SystemModel.getSystemDictionaryOtherPeerage().size());
        assertEquals(1, ProModel.getProportionInfoDetailBean().getType());
        assertEquals(8, ReportListModel.getBeans().size());
        assertEquals("男爵", SystemModel.getPeerageInfoListBeans().get(0).getName());
        assertEquals(user.getId(), UserModel.getUserInfo().getId());
        assertEquals(12.5, UserModel.getFindMemberAccountBean().getSmallChange(), 0);
    }
}
