/*
 * Tests the city picker opened from the main screen: the hot city row, the list of all cities with
 * letter headers, search by name, the side letter bar, and how each choice is stored in UserModel
 * and reloads the main list. One main activity is kept in the field main for the whole test, so
 * the city screen can be opened from it several times. It is paused and stopped while the city
 * screen is up and resumed after a pick, so the test can check what it shows. names() turns the
 * laid-out rows into a list, so a whole screen of the list can be compared at once.
 */
package com.normevia.ui.city;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.SystemCityRegionAjaxAllBean;
import com.normevia.http.UserModel;
import com.normevia.ui.main.MainActivity;
import com.normevia.ui.main.MainActivityTest;
import com.normevia.widget.SideLetterBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CityActivityTest {

    private ActivityController<MainActivity> main;

    @Before
    public void setUp() {
        // Releases are cleared so each test sees only the posts it adds itself on the main list.
        TestSupport.backend().store().table("releases").clear();
    }

    /** Taps the city row of the main screen (opened first if need be) and builds the city screen. */
    private CityActivity openCity() {
        // The first call opens the main screen and waits until the current city and the hot cities
        // have loaded, since the city screen shows both.
        if (main == null) {
            main = MainActivityTest.openMain();
            TestSupport.await(() -> CityModel.getCity() != null && !HotCityModel.getInstance().getHotCityListBean().isEmpty());
        }
        TestSupport.click(main.get(), R.id.main_city);
        // Pausing and stopping the main activity puts it in the background behind the city screen;
        // start().resume() brings it back after a pick.
        main.pause().stop();
        CityActivity city = TestSupport.next(CityActivity.class);
        // The frames run so the list has laid-out rows before names() reads them.
        MainActivityTest.frames();
        return city;
    }

    private static ListView list(CityActivity city) {
        return city.findViewById(R.id.city_list);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The city names of the rows laid out, each after "[X]" when the row shows its letter header. */
    private static List<String> names(CityActivity city) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list(city).getChildCount(); i++) {
            View row = list(city).getChildAt(i);
            // Rows without a city text view are skipped.
            if (row.findViewById(R.id.item_city_text) == null) continue;
            // A header shows on a row only when the expected lists below include its letter, for
            // example [B] 北京市 then [C] 成都市 重庆市.
            if (row.findViewById(R.id.item_city_head).getVisibility() == View.VISIBLE) {
                out.add("[" + text(row, R.id.item_city_title) + "]");
            }
            out.add(text(row, R.id.item_city_text));
        }
        return out;
    }

    private static void search(CityActivity city, String name) {
        ((EditText) city.findViewById(R.id.city_search)).setText(name);
        MainActivityTest.frames();
    }

    @Test
    public void pickedCityIsStoredAndTheListsReloadForIt() {
        // Posts in two cities, 440100 and 110100, let the test see the main list narrow to the
        // picked city.
        MainActivityTest.release(1, "440100", 1, "广州的帖子");
        MainActivityTest.release(1, "110100", 1, "北京的帖子");
        main = MainActivityTest.openMain();
        MainActivityTest.awaitTexts(MainActivityTest.list(main.get(), 0), R.id.item_home_title, "北京的帖子", "广州的帖子");

        CityActivity city = openCity();
        search(city, "广州");
        TestSupport.await(() -> names(city).equals(Arrays.asList("[G]", "广州市")));
        list(city).getChildAt(1).findViewById(R.id.item_view).performClick();
        assertTrue(city.isFinishing());
        // Picking a city finishes the picker and stores the city, its id and its province in
        // UserModel.
        assertEquals("广州市", UserModel.getCity().getNameCn());
        assertEquals("440100", UserModel.getLocationCityId());
        assertEquals("广东省", UserModel.getProvince().getNameCn());

        main.start().resume();
        assertEquals("广州市", TestSupport.text(main.get(), R.id.main_city));
        MainActivityTest.awaitTexts(MainActivityTest.list(main.get(), 0), R.id.item_home_title, "广州的帖子");
    }

    @Test
    @Config(qualifiers = "h1200dp")
    public void showsHotCitiesAndTheCityListWithLetterHeaders() {
        CityActivity city = openCity();
        ViewGroup hot = city.findViewById(R.id.item_city_header_tab);
        assertEquals(HotCityModel.getInstance().getHotCityListBean().size(), hot.getChildCount());
        assertEquals("北京市", ((TextView) hot.getChildAt(0)).getText().toString());
        // The expected names are grouped under letters in alphabetical order, with each letter
        // shown once, before its first city.
        assertEquals(Arrays.asList("[B]", "北京市", "[C]", "成都市", "重庆市", "[F]", "佛山市"), names(city).subList(0, 7));

        search(city, "州");
        // A search keeps the cities whose names contain the text, each under its letter header,
        // and a name with no match leaves no rows.
        TestSupport.await(() -> names(city).equals(Arrays.asList("[G]", "广州市", "[H]", "杭州市", "[S]", "苏州市",
                "[W]", "温州市")));
        search(city, "拉萨");
        TestSupport.await(() -> names(city).isEmpty());
    }

    @Test
    public void headerChoicesStoreTheLocatedCityAHotCityOrAll() {
        CityActivity city = openCity();
        assertEquals("当前城市: 北京市", TestSupport.text(city, R.id.item_city_header_now));
        // The located-city header stores the id of the current location, 110100 here.
        TestSupport.click(city, R.id.item_city_header_now);
        assertTrue(city.isFinishing());
        assertEquals("110100", UserModel.getLocationCityId());
        main.start().resume();

        // The second hot city of the stand-in is 上海市.
        city = openCity();
        ((ViewGroup) city.findViewById(R.id.item_city_header_tab)).getChildAt(1).performClick();
        assertTrue(city.isFinishing());
        assertEquals("310100", UserModel.getLocationCityId());
        assertEquals("上海市", UserModel.getProvince().getNameCn());
        main.start().resume();
        assertEquals("上海市", TestSupport.text(main.get(), R.id.main_city));

        city = openCity();
        TestSupport.click(city, R.id.item_city_header_all);
        assertTrue(city.isFinishing());
        // The all choice clears the city, leaving no name and an empty id, and the main screen
        // then shows 全部.
        assertNull(UserModel.getCity().getNameCn());
        assertEquals("", UserModel.getLocationCityId());
        main.start().resume();
        assertEquals("全部", TestSupport.text(main.get(), R.id.main_city));
    }

    @Test
    public void letterBarShowsTheFirstCityOfTheLetter() {
        CityActivity city = openCity();
        SideLetterBar bar = city.findViewById(R.id.city_bar);
        // "G" is the 7th of the bar's 27 letters.
        float y = bar.getHeight() * 6.5f / 27;
        // Touching at 6.5 of the 27 bands lands in the middle of the G band, away from the borders
        // with its neighbours.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        MainActivityTest.frames();
        ListView list = list(city);
        // The list scrolls so the first G city becomes the top visible row.
        assertEquals("广州市", ((SystemCityRegionAjaxAllBean) list.getItemAtPosition(list.getFirstVisiblePosition())).getNameCn());

        // After a search the letter finds its first city among the rows shown: "S" (19th) gives 苏州市.
        search(city, "州");
        TestSupport.await(() -> names(city).contains("苏州市"));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, bar.getHeight() * 18.5f / 27, 0));
        MainActivityTest.frames();
        assertEquals("苏州市", ((SystemCityRegionAjaxAllBean) list.getItemAtPosition(list.getSelectedItemPosition())).getNameCn());
    }
}
