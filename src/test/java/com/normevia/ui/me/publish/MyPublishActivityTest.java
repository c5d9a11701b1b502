/*
 * Tests the screen listing the logged-in member's own releases. release inserts rows straight into
 * the store with a type, title, adoption flag and status, and open starts the screen through its
 * static start from a bare activity. rows reads the label of each laid-out child that has
 * item_publish_tv, skipping children without one. The tests check label wording and order, the
 * detail intent, and deleting or editing the item picked in edit mode.
 */
package com.normevia.ui.me.publish;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.bean.ReleaseInfoDetailBean;
import com.normevia.ui.detail.DetailActivity;
import com.normevia.ui.home.release.HomeReleaseActivity;
import com.normevia.widget.CommonText;
import com.normevia.widget.XRecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.normevia.ui.main.MainActivityTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyPublishActivityTest {

    private static Map<String, Object> release(String memberId, int type, String title, int isAdopt, int status) {
        Map<String, Object> row = new HashMap<>();
        row.put("memberId", memberId);
        row.put("type", type);
        row.put("title", title);
        row.put("isAdopt", isAdopt);
        row.put("status", status);
        // isShareReward is stored as the string "0" while the other flags are ints.
        row.put("isShareReward", "0");
        // The stored row comes back with its generated id, which tests compare against intent
        // extras and later store lookups.
        return TestSupport.backend().store().add("releases", row);
    }

    private static List<String> rows(XRecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            CommonText row = list.getChildAt(i).findViewById(R.id.item_publish_tv);
            if (row != null) out.add(row.getText());
        }
        return out;
    }

    /**
     * The list is handed back through a one-element array so lambdas passed to await can read it.
     */
    private static MyPublishActivity open(XRecyclerView[] list) {
        MyPublishActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        MyPublishActivity publish = TestSupport.next(MyPublishActivity.class);
        list[0] = publish.findViewById(R.id.my_publish_list);
        return publish;
    }

    @Test
    public void myReleasesShowTheirStateAndOpenTheirDetail() throws Exception {
        LoginBean me = TestSupport.login("13960000501");
        Map<String, Object> order = release(me.getId(), 3, "派单A", 1, 1);
        release(me.getId(), 1, "交友B", 0, 1);
        release(me.getId(), 2, "相亲C", 2, 1);
        release(me.getId(), 4, "婚猎D", 1, 2);
        XRecyclerView[] list = new XRecyclerView[1];
        open(list);
        TestSupport.await(() -> rows(list[0]).size() == 4);
        // Rows come newest first, each label joining a state with the type name: type 4 with
        // status 2 reads 休息, isAdopt 2 reads 已拒绝, isAdopt 0 reads 审核中, and type 3 with isAdopt 1
        // and status 1 reads 发布中.
        assertEquals(Arrays.asList("休息 (婚猎)", "已拒绝 (相亲)", "审核中 (交友)", "发布中 (派单)"), rows(list[0]));

        // Position 4 is the oldest row, the type 3 release, and its detail intent carries
        // DETAIL_TYPE 5 rather than 3.
        list[0].findViewHolderForAdapterPosition(4).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(order.get("id"), detail.getStringExtra(DetailActivity.DETAIL_ID));
        assertEquals(5, detail.getIntExtra(DetailActivity.DETAIL_TYPE, 0));
    }

    @Test
    public void editModeDeletesOrEditsTheSelectedRelease() throws Exception {
        LoginBean me = TestSupport.login("13960000502");
        Map<String, Object> keep = release(me.getId(), 2, "相亲E", 1, 1);
        Map<String, Object> gone = release(me.getId(), 1, "交友F", 1, 1);
        XRecyclerView[] list = new XRecyclerView[1];
        MyPublishActivity publish = open(list);
        TestSupport.await(() -> rows(list[0]).size() == 2);

        // The title button toggles edit mode and turns into 完成; deleting or editing with nothing
        // ticked only shows a toast.
        TestSupport.click(publish, R.id.text);
        assertEquals("完成", TestSupport.text(publish, R.id.text));
        TestSupport.click(publish, R.id.my_publish_delete);
        TestSupport.awaitToast("请选择需要删除的发布");
        TestSupport.click(publish, R.id.my_publish_edit);
        TestSupport.awaitToast("请选择需要编辑的发布");

        frames();
        // Position 1 is the newer release, so ticking it and deleting removes that row from the
        // store.
        RecyclerView.ViewHolder first = list[0].findViewHolderForAdapterPosition(1);
        first.itemView.findViewById(R.id.item_publish_cb).performClick();
        TestSupport.click(publish, R.id.my_publish_delete);
        TestSupport.awaitToast("删除成功");
        TestSupport.await(() -> rows(list[0]).size() == 1);
        assertNull(TestSupport.backend().store().get("releases", gone.get("id")));

        frames();
        // Only the older release is left; editing it opens the release form with its type 2 and a
        // bean carrying its id.
        list[0].findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_publish_cb).performClick();
        TestSupport.click(publish, R.id.my_publish_edit);
        // Waits because the edit screen is not started at once after the click.
        TestSupport.await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(HomeReleaseActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(2, edit.getIntExtra(HomeReleaseActivity.RELEASE_TYPE, 0));
        assertEquals(keep.get("id"), ((ReleaseInfoDetailBean) edit.getSerializableExtra(HomeReleaseActivity.RELEASE_BEAN)).getRelease().getId());
    }
}
