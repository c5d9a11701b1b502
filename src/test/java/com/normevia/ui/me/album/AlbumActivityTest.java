/*
 * Robolectric tests of the album screen against the backend's images table. Each test adds image
 * rows for a member, starts AlbumActivity from a bare host activity and takes the started screen
 * with TestSupport.next. It then waits for the adapter to report the photo count. The tests cover
 * opening a photo in the viewer, deleting after a confirm dialog, another member's album being
 * read-only, and the end-of-list footer.
 */
package com.normevia.ui.me.album;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.widget.XRecyclerView;
import com.normevia.widget.ninegrid.PicActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import backend.Store;

import static com.normevia.ui.main.MainActivityTest.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AlbumActivityTest {

    /**
     * Adds one image row owned by the member with the given URL.
     */
    private static void image(String memberId, String url) {
        Map<String, Object> row = new HashMap<>();
        row.put("memberId", memberId);
        row.put("imageUrl", url);
        TestSupport.backend().store().add("images", row);
    }

    private static int rows(XRecyclerView list) {
        // The adapter counts two rows beyond the photos, the last being the footer, so two photos
        // give 4.
        return list.getAdapter().getItemCount() - 2;
    }

    @Test
    public void myAlbumOpensAPhotoAndDeletesOneAfterAsking() throws Exception {
        LoginBean me = TestSupport.login("13960000301");
        image(me.getId(), "http://img.example/a.jpg");
        image(me.getId(), "http://img.example/b.jpg");
        // Any started activity can host the start call; only the album screen it starts is
        // examined.
        AlbumActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        AlbumActivity album = TestSupport.next(AlbumActivity.class);
        XRecyclerView list = album.findViewById(R.id.album_list);
        TestSupport.await(() -> rows(list) == 2);
        // The wait only sees the count, so the looper is run again for the rows to be laid out
        // before holders are fetched.
        frames();

        // Photos are listed newest first, so b is at position 1 and a at position 2; tapping a
        // gives viewer index 1, its position minus one.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        Intent pic = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PicActivity.class.getName(), pic.getComponent().getClassName());
        assertEquals(1, pic.getIntExtra(PicActivity.IMG_INDEX, -1));
        assertEquals(Arrays.asList("http://img.example/b.jpg", "http://img.example/a.jpg"),
                new ArrayList<>(pic.getStringArrayListExtra(PicActivity.IMG_LIST)));

        // Position 1 holds b, the newest photo.
        RecyclerView.ViewHolder first = list.findViewHolderForAdapterPosition(1);
        first.itemView.findViewById(R.id.item_album_parent).performLongClick();
        // The first confirmation is cancelled, so nothing is deleted yet; the second one is
        // accepted.
        TestSupport.awaitDialog("是否删除照片").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        first.itemView.findViewById(R.id.item_album_parent).performLongClick();
        TestSupport.awaitDialog("是否删除照片").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.await(() -> rows(list) == 1);
        // Only b was deleted: a is still stored and the member has one image left.
        assertNotNull(TestSupport.backend().store().first("images", x -> Store.is(x, "imageUrl", "http://img.example/a.jpg")));
        assertEquals(1, TestSupport.backend().store().find("images", x -> Store.is(x, "memberId", me.getId())).size());
    }

    @Test
    public void anotherMembersAlbumIsReadOnly() throws Exception {
        LoginBean other = TestSupport.login("13960000302");
        image(other.getId(), "http://img.example/c.jpg");
        // Logging in as a third member makes the shown album belong to someone else.
        TestSupport.login("13960000303");
        AlbumActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), other.getId());
        AlbumActivity album = TestSupport.next(AlbumActivity.class);
        assertEquals("相册", TestSupport.text(album, R.id.titleTv));
        XRecyclerView list = album.findViewById(R.id.album_list);
        TestSupport.await(() -> rows(list) == 1);
        frames();
        // In someone else's album the long press that asks for deletion is turned off.
        assertFalse(list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_album_parent).isLongClickable());
    }

    @Test
    public void aFirstPageHoldingAllPhotosEndsTheList() throws Exception {
        LoginBean me = TestSupport.login("13960000304");
        // Eleven photos, all of which the first load returns, so nothing is left for a later page.
        for (int i = 0; i < 11; i++) image(me.getId(), "http://img.example/" + i + ".jpg");
        AlbumActivity.start(Robolectric.buildActivity(Activity.class).setup().get());
        XRecyclerView list = TestSupport.next(AlbumActivity.class).findViewById(R.id.album_list);
        TestSupport.await(() -> rows(list) == 11);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        frames();
        // The idle state after reaching the end starts the load-more check, which finds no more
        // photos and shows the end text in the footer.
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_IDLE);
        TextView footer = (TextView) list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView;
        assertEquals("没有更多了", footer.getText().toString());
    }
}
