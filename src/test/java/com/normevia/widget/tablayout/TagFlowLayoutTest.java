/*
 * Builds a TagFlowLayout from a TagAdapter whose views are fixed 60×20 px TextViews and checks
 * three things. The layout's children follow the adapter's order, and a tap reports the tapped
 * position. `notifyDataChanged`, after items are added to the same list, rebuilds the children.
 * Measuring at 100 px width puts each tag on its own line.
 */
package com.normevia.widget.tablayout;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Tag rows as the hot-city header and the detail screen use them: the adapter's views, taps by
 * position, redraw on notifyDataChanged, and wrapping to a new line.
 */
@RunWith(RobolectricTestRunner.class)
public class TagFlowLayoutTest {

    @Test
    public void tagsAreTheAdapterViewsTapsGiveThePositionAndNotifyRedraws() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // A mutable list, because the test adds a city to it later and then calls
        // `notifyDataChanged` to show it.
        List<String> cities = new ArrayList<>(Arrays.asList("北京市", "上海市"));
        TagFlowLayout layout = new TagFlowLayout(activity);
        TagAdapter<String> adapter = new TagAdapter<String>(cities) {
            @Override
            public View getView(FlowLayout parent, int position, String city) {
                TextView view = new TextView(activity);
                // Zero-margin 60×20 params fix each tag's size, and the wrapping numbers below
                // depend on them.
                view.setLayoutParams(new ViewGroup.MarginLayoutParams(60, 20));
                view.setText(city);
                return view;
            }
        };
        layout.setAdapter(adapter);
        List<Integer> taps = new ArrayList<>();
        layout.setOnTagClickListener((view, position, parent) -> taps.add(position));

        assertEquals(2, layout.getChildCount());
        assertEquals("上海市", ((TextView) layout.getChildAt(1)).getText().toString());
        layout.getChildAt(1).performClick();
        assertEquals(Arrays.asList(1), taps);

        cities.add("广州市");
        adapter.notifyDataChanged();
        // A third child now exists, placed after the first two in list order.
        assertEquals(3, layout.getChildCount());
        assertEquals("广州市", ((TextView) layout.getChildAt(2)).getText().toString());

        // 100 px wide: two 60 px tags don't fit on one line.
        layout.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        layout.layout(0, 0, 100, layout.getMeasuredHeight());
        // Three tags, one per 20 px line, give 3 × 20 = 60 px. The second tag starts the second
        // line at top 20 and left 0.
        assertEquals(60, layout.getMeasuredHeight());
        assertEquals(20, layout.getChildAt(1).getTop());
        assertEquals(0, layout.getChildAt(1).getLeft());
    }
}
