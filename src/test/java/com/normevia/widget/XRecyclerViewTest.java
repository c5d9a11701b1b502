/*
 * Exercises an XRecyclerView with a one-layout BaseRecyclerAdapter of strings and a
 * LoadingListener that records "refresh" or "more" in `calls`. Gestures are sent straight to
 * `onTouchEvent`. Reaching the end means scrolling to the last position, letting the main looper
 * run, and then reporting SCROLL_STATE_IDLE by hand, since no real fling ends the scroll. The
 * assertions then check which callbacks these steps produced and when the refreshing, loading,
 * no-more and enabled states block them.
 */
package com.normevia.widget;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.base.adapter.BaseRecyclerAdapter;
import com.normevia.base.adapter.BaseRecyclerViewHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The list the paged screens use: refresh, load-more with its loading / no-more states, and item
 * click positions counting the refresh header.
 */
@RunWith(RobolectricTestRunner.class)
public class XRecyclerViewTest {

    /**
     * Callbacks in the order they arrive; tests compare sizes or whole lists, so any extra
     * callback shows up.
     */
    private final List<String> calls = new ArrayList<>();
    private XRecyclerView list;
    private BaseRecyclerAdapter<String> adapter;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new XRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                calls.add("refresh");
            }

            @Override
            public void onLoadMore() {
                calls.add("more");
            }
        });
        adapter = new BaseRecyclerAdapter<String>(activity, new ArrayList<>(), false) {
            @Override
            public int getItemLayoutId(int viewType) {
                return R.layout.item_follow;
            }

            @Override
            public void bindData(BaseRecyclerViewHolder holder, int position, String item) {
                holder.setText(R.id.item_follow_name, item);
            }
        };
        list.setAdapter(adapter);
        // Three rows, set after the adapter is attached. The idle below lays them out, with the
        // refresh header at child 0 and "a", "b", "c" at children 1 to 3.
        adapter.setData(new ArrayList<>(Arrays.asList("a", "b", "c")));
        activity.setContentView(list);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scroll comes to rest with the end of the list in view. */
    private void reachEnd() {
        // Uses the list's own adapter count, the same count the list lays out.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
    }

    private void touch(int action, float y) {
        // The down time is 0 and x stays at 10, so only the action and y change from event to
        // event in a gesture.
        list.onTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, 10, y, 0));
    }

    @Test
    public void pullingDownPastTheHeaderOrRefreshCallsOnRefreshUntilRefreshComplete() {
        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 20);
        touch(MotionEvent.ACTION_UP, 20);
        // A 20 px drag stays below the pull needed to refresh, so nothing is recorded.
        assertEquals("a short pull does not refresh", 0, calls.size());

        touch(MotionEvent.ACTION_DOWN, 0);
        touch(MotionEvent.ACTION_MOVE, 300);
        touch(MotionEvent.ACTION_UP, 300);
        // A 300 px pull, released, calls onRefresh exactly once.
        assertEquals(Arrays.asList("refresh"), calls);

        reachEnd();
        // While the refresh is still running, reaching the end gives no onLoadMore.
        assertEquals("no load-more while refreshing", 1, calls.size());
        // Only after refreshComplete does a programmatic refresh() call onRefresh again.
        list.refreshComplete();
        list.refresh();
        assertEquals(Arrays.asList("refresh", "refresh"), calls);
    }

    @Test
    public void loadMoreAtTheEndOnlyWhenEnabledIdleAndNotNoMore() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 30; i++) {
            rows.add("row" + i);
        }
        adapter.setData(rows);
        // With 30 rows the end is not in view after layout, so reporting idle here must not load
        // more.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        assertEquals("not before the end is in view", 0, calls.size());

        reachEnd();
        reachEnd();
        // The second arrival at the end, while the first load is still running, adds no call.
        assertEquals("once while loading", Arrays.asList("more"), calls);

        list.loadMoreComplete();
        reachEnd();
        assertEquals(2, calls.size());

        list.setNoMore(true);
        reachEnd();
        assertEquals("no more stops load-more", 2, calls.size());

        // A refresh clears the no-more state: after refreshComplete, reaching the end calls
        // onLoadMore again.
        list.refresh();
        list.refreshComplete();
        reachEnd();
        assertEquals("a refresh gives paging back", "more", calls.get(calls.size() - 1));

        // Loading is completed first, so that only the disabled flag can account for zero calls
        // after the clear.
        list.loadMoreComplete();
        list.setLoadingMoreEnabled(false);
        calls.clear();
        reachEnd();
        assertEquals(0, calls.size());
    }

    @Test
    public void itemClickPositionCountsTheHeaderAtZero() {
        List<Integer> clicked = new ArrayList<>();
        adapter.setOnItemClickListener((view, position) -> clicked.add(position));
        // Child 0 is the refresh header, so the first data row, "a", is child 1.
        TextView first = list.getChildAt(1).findViewById(R.id.item_follow_name);
        assertEquals("a", first.getText().toString());

        list.getChildAt(1).performClick();
        list.getChildAt(3).performClick();
        // Clicks report child positions that count the header, here 1 and 3; subtracting one gives
        // the data index, so 3 − 1 = 2 is "c".
        assertEquals(Arrays.asList(1, 3), clicked);
        assertEquals("c", adapter.getData().get(clicked.get(1) - 1));
    }
}
