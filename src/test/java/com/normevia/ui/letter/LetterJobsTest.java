/*
 * Runs the letter screens end to end under Robolectric against the test backend's store. Each test
 * logs in members, writes letters straight into the store and opens LetterActivity. It then drives
 * the five pager pages and checks both the rows the lists render and the fields the app's requests
 * changed in the store. Follow-up screens (unlock, detail, wrap-write) are picked up with
 * TestSupport.next and driven the same way. Alert dialogs are found through ShadowDialog and
 * pressed by button, and every LetterActivity opened is kept so tearDown can destroy it. Picture
 * picking is simulated by a content provider that answers with a file written into a temporary
 * folder.
 */
package com.normevia.ui.letter;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.ui.letter.detail.DetailActivity;
import com.normevia.ui.me.change.add.AddActivity;
import com.normevia.ui.letter.open.OpenActivity;
import com.normevia.ui.letter.write.wrap.WrapWriteActivity;
import com.normevia.ui.main.MainActivityTest;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.XRecyclerView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LetterJobsTest {

    /**
     * Pager positions: page() builds fragment tags from them, and list() picks the receive list
     * only for INBOX.
     */
    private static final int INBOX = 0, DRAFTS = 1, WRITE = 2, OUTBOX = 3, WITHDRAWN = 4;

    private static Map<String, Object> member(LoginBean user) {
        // Returns the member's map as held by the store, so puts here change what the backend
        // answers and later reads see what requests changed.
        return TestSupport.backend().store().get("members", user.getId());
    }

    /** A letter in the stand-in's store from one member to another (by ID). */
    private static Map<String, Object> letter(LoginBean from, LoginBean to, int status, String title, long flower) {
        // acceptKey holds the recipient's onlyId, not the member id. The map returned by add is
        // the stored one, so tests read status changes from it. Status 0 lands in drafts, 1 is
        // sent but still locked, 2 is unlocked and 3 is withdrawn, as the tests below show.
        Map<String, Object> l = new HashMap<>();
        l.put("memberId", from.getId());
        l.put("acceptKey", to.getOnlyId());
        l.put("showType", 2);
        l.put("isReply", 0);
        l.put("isHide", 0);
        l.put("status", status);
        l.put("title", title);
        l.put("content", "abcdef");
        // With content abcdef, hideWords 2 is what makes the unlock screen show ab followed by an
        // ellipsis.
        l.put("hideWords", 2);
        l.put("hideImage", 0);
        l.put("openPrice", "0");
        l.put("flowerCount", flower);
        // Only an unlocked letter (status 2) gets a date; every other status stores 0.
        l.put("letterDate", status == 2 ? System.currentTimeMillis() : 0L);
        return TestSupport.backend().store().add("letters", l);
    }

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Controllers of every LetterActivity this test opened, destroyed after the test in tearDown.
     */
    private final List<ActivityController<LetterActivity>> opened = new ArrayList<>();

    /** Letter screens stay registered on EventBus until destroyed. */
    @After
    public void tearDown() {
        // Pause, stop and destroy in lifecycle order so each screen ends as it would on a device.
        for (ActivityController<LetterActivity> c : opened) c.pause().stop().destroy();
    }

    private LetterActivity open(Intent intent) {
        ActivityController<LetterActivity> c = Robolectric.buildActivity(LetterActivity.class, intent).setup();
        // The controller is recorded before frames() runs, so the screen is still destroyed if a
        // later step fails.
        opened.add(c);
        MainActivityTest.frames();
        return c.get();
    }

    private LetterActivity open() {
        return open(new Intent(RuntimeEnvironment.getApplication(), LetterActivity.class));
    }

    private static Fragment page(LetterActivity letter, int page) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>. A page is
        // found only once the pager has created it, and findFragmentByTag gives null otherwise.
        return letter.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.letter_vp + ":" + page);
    }

    private static XRecyclerView list(LetterActivity letter, int page) {
        // The inbox uses receive_list, and drafts, outbox and withdrawn all use send_list.
        return page(letter, page).getView().findViewById(page == INBOX ? R.id.receive_list : R.id.send_list);
    }

    /** Taps the view with the id on the first row of the list. */
    private static void row(XRecyclerView list, int id) {
        // Position 1 is the first letter because position 0 is a header. The same layout is why a
        // list with no letters counts 2 items, header and footer, in the checks below.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(id).performClick();
    }

    private static AlertDialog dialog() {
        // Casts the latest dialog, so it may only be called while an AlertDialog is the latest one
        // shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static String message(AlertDialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void press(int button) {
        dialog().getButton(button).performClick();
        MainActivityTest.frames();
    }

    private static void awaitDialog(String text) {
        // Polls because these dialogs appear after a response arrives. It needs a showing
        // AlertDialog whose message is exactly this text, so an older dialog with other text is
        // never taken for it.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && dialog().findViewById(android.R.id.message) != null && text.equals(message(dialog())));
    }

    private static void type(Fragment fragment, int id, String text) {
        TestSupport.type(fragment.getView(), id, text);
    }

    /** Taps send on the write form and expects the Toast. */
    private static void send(Fragment write, String toast) {
        // Only for checks that fail inside the form: the toast is read right after the click, so
        // it must already have been shown.
        write.getView().findViewById(R.id.write_litter_send).performClick();
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void inboxListsReceivedLettersMarksThemReadAndUnlocksOne() throws Exception {
        LoginBean sender = TestSupport.login("13900004001");
        LoginBean me = TestSupport.login("13900004002");
        // Unlocking below moves smallChange from 5.0 to 4.0 and sets flowerCount to 3.0, the
        // letter's flower count.
        member(me).put("smallChange", 5.0);
        Map<String, Object> l = letter(sender, me, 1, "你好", 3);
        LetterActivity letter = open();
        XRecyclerView inbox = list(letter, INBOX);
        MainActivityTest.awaitTexts(inbox, R.id.item_rec_id, "ID: " + sender.getOnlyId() + "  未解开");
        // Loading the inbox alone marks the letter as read in the store.
        assertEquals(1, l.get("isRead"));

        row(inbox, R.id.item_rec_open);
        OpenActivity unlock = TestSupport.next(OpenActivity.class);
        assertEquals("ab……", TestSupport.text(unlock, R.id.open_letter_content));
        TestSupport.click(unlock, R.id.open_letter_open);
        press(DialogInterface.BUTTON_POSITIVE);
        // Unlocking turns status 1 into 2; only then does the row show the unlocked label and the
        // detail screen open with the full content.
        TestSupport.await(() -> Integer.valueOf(2).equals(l.get("status")));
        MainActivityTest.awaitTexts(inbox, R.id.item_rec_id, "ID: " + sender.getOnlyId() + "  已解开");
        DetailActivity detail = TestSupport.next(DetailActivity.class);
        assertEquals("abcdef", TestSupport.text(detail, R.id.litter_detail_content));
        assertTrue(((CommonEdit) detail.findViewById(R.id.litter_detail_open_time)).getText().endsWith("秒"));
        assertEquals(3.0, (double) member(me).get("flowerCount"), 0);
        assertEquals(4.0, (double) member(me).get("smallChange"), 0);
    }

    @Test
    public void replyToAndDeleteAReceivedLetterFromTheInbox() throws Exception {
        LoginBean sender = TestSupport.login("13900004003");
        LoginBean me = TestSupport.login("13900004004");
        Map<String, Object> l = letter(sender, me, 2, "问候", 0);
        XRecyclerView inbox = list(open(), INBOX);
        MainActivityTest.awaitTexts(inbox, R.id.item_rec_title, "主题: 问候");

        row(inbox, R.id.item_rec_back);
        // Confirming the reply dialog with empty text only shows the incomplete-input toast, so
        // the reply button is tapped again for a new dialog.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("请输入完整信息", ShadowToast.getTextOfLatestToast());
        row(inbox, R.id.item_rec_back);
        ((EditText) dialog().findViewById(R.id.view_content)).setText("谢谢");
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.awaitToast("回复成功");
        // The reply is found by its relationId pointing at the original letter. It is addressed to
        // the sender's onlyId, its title is prefixed, and it is stored already unlocked.
        Map<String, Object> reply = TestSupport.backend().store().first("letters", x -> l.get("id").equals(x.get("relationId")));
        assertEquals("回复: 问候", reply.get("title"));
        assertEquals(sender.getOnlyId(), reply.get("acceptKey"));
        assertEquals(2, reply.get("status"));

        row(inbox, R.id.item_rec_delete);
        TestSupport.awaitToast("删除成功");
        assertEquals(1, l.get("acceptDeleted"));
        // Only header and footer remain once the one letter is gone.
        TestSupport.await(() -> inbox.getAdapter().getItemCount() == 2);
    }

    @Test
    public void writeToAnIdChecksTheFormThenSendsAndShowsTheOutbox() throws Exception {
        LoginBean to = TestSupport.login("13900004005");
        LoginBean me = TestSupport.login("13900004006");
        member(me).put("flowerCount", 5.0);
        // startWrite is called from a throwaway activity, and the Intent it starts opens
        // LetterActivity, which must land on the write page with the recipient filled in.
        LetterActivity.startWrite(Robolectric.buildActivity(Activity.class).setup().get(), to.getOnlyId());
        LetterActivity letter = open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ViewPager pager = letter.findViewById(R.id.letter_vp);
        assertEquals(WRITE, pager.getCurrentItem());
        Fragment write = page(letter, WRITE);
        assertEquals(to.getOnlyId(), ((EditText) write.getView().findViewById(R.id.write_litter_phone)).getText().toString());
        type(write, R.id.write_litter_title, "见面");
        type(write, R.id.write_litter_content, "周末见面好吗");
        // Each failing send checks one rule in turn: agreement box, minimum gift for an ID
        // recipient, required unlock change, and a hidden-word count no larger than the content (9
        // against 6 characters).
        send(write, "请阅读并同意《写信须知》");
        write.getView().findViewById(R.id.write_litter_cb).performClick();
        send(write, "ID写信最低赠送1元零钱");
        type(write, R.id.write_litter_flower, "2");
        send(write, "请输入解信时收信人要有的零钱数");
        type(write, R.id.write_litter_flower_need, "1");
        type(write, R.id.write_litter_unlock, "9");
        send(write, "未解开显示字数不能大于信件内容的字数");
        type(write, R.id.write_litter_unlock, "2");
        write.getView().findViewById(R.id.write_litter_send).performClick();
        awaitDialog("表白信件发送成功");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(OUTBOX, pager.getCurrentItem());
        MainActivityTest.awaitTexts(list(letter, OUTBOX), R.id.item_send_id, "收件人: " + to.getOnlyId() + "  未解开");
        Map<String, Object> sent = TestSupport.backend().store().first("letters", x -> me.getId().equals(x.get("memberId")));
        assertEquals("周末见面好吗", sent.get("content"));
        assertEquals(2, sent.get("hideWords"));
        // The gift of 2 taken from the member's 5.0 leaves 3.0.
        assertEquals(3.0, (double) member(me).get("flowerCount"), 0);
    }

    private static void tapRow(XRecyclerView list, int position) {
        // Frames are pumped first so the row's view holder exists; the whole row is tapped, not a
        // button in it.
        MainActivityTest.frames();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void savedDraftIsSentFromItsDetailThroughTheWriteScreen() throws Exception {
        LoginBean to = TestSupport.login("13900004007");
        LoginBean me = TestSupport.login("13900004008");
        member(me).put("flowerCount", 5.0);
        LetterActivity letter = open();
        Fragment write = page(letter, WRITE);
        type(write, R.id.write_litter_phone, to.getOnlyId());
        type(write, R.id.write_litter_title, "草稿");
        type(write, R.id.write_litter_content, "还没写完");
        type(write, R.id.write_litter_flower, "1");
        type(write, R.id.write_litter_flower_need, "0");
        // Saving a draft switches the pager to drafts and stores the letter with status 0.
        write.getView().findViewById(R.id.write_litter_draft).performClick();
        TestSupport.awaitToast("已存入草稿箱");
        assertEquals(DRAFTS, ((ViewPager) letter.findViewById(R.id.letter_vp)).getCurrentItem());
        XRecyclerView drafts = list(letter, DRAFTS);
        MainActivityTest.awaitTexts(drafts, R.id.item_send_title, "主题: 草稿");
        Map<String, Object> draft = TestSupport.backend().store().first("letters", x -> me.getId().equals(x.get("memberId")));
        assertEquals(0, draft.get("status"));

        tapRow(drafts, 1);
        DetailActivity detail = TestSupport.next(DetailActivity.class);
        // Send on a draft's detail opens the write form inside WrapWriteActivity, filled from the
        // draft.
        TestSupport.click(detail, R.id.litter_detail_send);
        WrapWriteActivity wrap = TestSupport.next(WrapWriteActivity.class);
        Fragment form = wrap.getSupportFragmentManager().findFragmentById(R.id.wrap_write_container);
        assertEquals("还没写完", ((EditText) form.getView().findViewById(R.id.write_litter_content)).getText().toString());
        assertEquals("0", ((CommonEdit) form.getView().findViewById(R.id.write_litter_flower_need)).getText());
        form.getView().findViewById(R.id.write_litter_cb).performClick();
        form.getView().findViewById(R.id.write_litter_send).performClick();
        awaitDialog("表白信件发送成功");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(wrap.isFinishing());
        // The same stored letter goes from 0 to 1 rather than a copy being added, and the open
        // LetterActivity moves to its outbox.
        assertEquals(1, draft.get("status"));
        assertEquals(OUTBOX, ((ViewPager) letter.findViewById(R.id.letter_vp)).getCurrentItem());
        MainActivityTest.awaitTexts(list(letter, OUTBOX), R.id.item_send_title, "主题: 草稿");
        // The draft's gift of 1 takes flowerCount from 5.0 to 4.0.
        assertEquals(4.0, (double) member(me).get("flowerCount"), 0);
    }

    @Test
    public void sentLetterIsWithdrawnAndThenDeletedFromItsDetail() throws Exception {
        LoginBean to = TestSupport.login("13900004009");
        LoginBean me = TestSupport.login("13900004010");
        member(me).put("smallChange", 5.0);
        Map<String, Object> l = letter(me, to, 1, "撤回我", 4);
        LetterActivity letter = open();
        XRecyclerView outbox = list(letter, OUTBOX);
        MainActivityTest.awaitTexts(outbox, R.id.item_send_flower, "*已送出4元零钱");

        tapRow(outbox, 1);
        DetailActivity detail = TestSupport.next(DetailActivity.class);
        TestSupport.click(detail, R.id.litter_detail_dra);
        // Cancelling the withdraw dialog leaves the letter sent, with status 1.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, l.get("status"));
        TestSupport.click(detail, R.id.litter_detail_dra);
        press(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("撤回成功");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(detail.isFinishing());
        // Withdrawing sets status 3, takes smallChange from 5.0 to 3.0 and sets flowerCount to the
        // letter's 4.
        assertEquals(3, l.get("status"));
        assertEquals(3.0, (double) member(me).get("smallChange"), 0);
        assertEquals(4.0, (double) member(me).get("flowerCount"), 0);
        XRecyclerView withdrawn = list(letter, WITHDRAWN);
        MainActivityTest.awaitTexts(withdrawn, R.id.item_send_flower, "*已撤回4元零钱");
        // The outbox drops back to header and footer only.
        TestSupport.await(() -> outbox.getAdapter().getItemCount() == 2);

        tapRow(withdrawn, 1);
        DetailActivity back = TestSupport.next(DetailActivity.class);
        // A withdrawn letter's detail labels its send button as a resend.
        assertEquals("重新发送", TestSupport.text(back, R.id.litter_detail_send));
        TestSupport.click(back, R.id.litter_detail_delete);
        awaitDialog("删除成功");
        press(DialogInterface.BUTTON_POSITIVE);
        // Deleting from the sender's side marks senderDeleted instead of removing the letter from
        // the store.
        assertEquals(1, l.get("senderDeleted"));
        TestSupport.await(() -> withdrawn.getAdapter().getItemCount() == 2);
    }

    @Test
    public void deletingAReceivedLetterFromItsDetailRefreshesTheInbox() throws Exception {
        LoginBean sender = TestSupport.login("13900004011");
        LoginBean me = TestSupport.login("13900004012");
        letter(sender, me, 2, "看过了", 0);
        XRecyclerView inbox = list(open(), INBOX);
        MainActivityTest.awaitTexts(inbox, R.id.item_rec_title, "主题: 看过了");
        row(inbox, R.id.item_rec_open);
        DetailActivity detail = TestSupport.next(DetailActivity.class);
        TestSupport.click(detail, R.id.litter_detail_delete);
        awaitDialog("删除成功");
        // Deleting from the detail also refreshes the inbox that stays open behind it.
        TestSupport.await(() -> inbox.getAdapter().getItemCount() == 2);
    }

    @Test
    public void myListsDeleteSelectedLettersWithdrawAndResendFromTheRow() throws Exception {
        LoginBean to = TestSupport.login("13900004013");
        LoginBean me = TestSupport.login("13900004014");
        member(me).put("smallChange", 5.0);
        Map<String, Object> d1 = letter(me, to, 0, "草稿一", 1);
        Map<String, Object> d2 = letter(me, to, 0, "草稿二", 1);
        Map<String, Object> sent = letter(me, to, 1, "已发", 2);
        Map<String, Object> back = letter(me, to, 3, "已撤", 1);
        // A withdrawn letter's openPrice is what the resend form must show as the unlock change.
        back.put("openPrice", "6");
        LetterActivity letter = open();
        XRecyclerView drafts = list(letter, DRAFTS);
        // The second draft added is expected in the first row.
        MainActivityTest.awaitTexts(drafts, R.id.item_send_title, "主题: 草稿二", "主题: 草稿一");

        ((ViewPager) letter.findViewById(R.id.letter_vp)).setCurrentItem(DRAFTS);
        // Edit mode on the drafts page turns the edit label into the done label.
        TestSupport.click(letter, R.id.letter_edit);
        assertEquals("完成", TestSupport.text(letter, R.id.letter_edit));
        // Deleting with nothing selected only shows a toast.
        page(letter, DRAFTS).getView().findViewById(R.id.send_delete).performClick();
        assertEquals("请选择要删除的信件", ShadowToast.getTextOfLatestToast());
        // In edit mode a row tap selects the row instead of opening its detail, so both drafts get
        // deleted.
        tapRow(drafts, 1);
        tapRow(drafts, 2);
        page(letter, DRAFTS).getView().findViewById(R.id.send_delete).performClick();
        TestSupport.awaitToast("删除成功");
        assertEquals(1, d1.get("senderDeleted"));
        assertEquals(1, d2.get("senderDeleted"));
        ((ViewPager) letter.findViewById(R.id.letter_vp)).setCurrentItem(OUTBOX);
        // Changing page ends edit mode: the label returns and the drafts page hides its delete
        // button.
        assertEquals("编辑", TestSupport.text(letter, R.id.letter_edit));
        assertEquals(android.view.View.GONE, page(letter, DRAFTS).getView().findViewById(R.id.send_delete).getVisibility());

        XRecyclerView outbox = list(letter, OUTBOX);
        MainActivityTest.awaitTexts(outbox, R.id.item_send_title, "主题: 已发");
        // On an outbox row the action button withdraws after a confirm dialog.
        row(outbox, R.id.item_send_action);
        press(DialogInterface.BUTTON_POSITIVE);
        TestSupport.awaitToast("撤回成功");
        assertEquals(3, sent.get("status"));
        XRecyclerView withdrawn = list(letter, WITHDRAWN);
        MainActivityTest.awaitTexts(withdrawn, R.id.item_send_title, "主题: 已撤", "主题: 已发");

        // On a withdrawn row the same button resends through the write form.
        withdrawn.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.item_send_action).performClick();
        WrapWriteActivity wrap = TestSupport.next(WrapWriteActivity.class);
        Fragment form = wrap.getSupportFragmentManager().findFragmentById(R.id.wrap_write_container);
        assertEquals("6", ((CommonEdit) form.getView().findViewById(R.id.write_litter_flower_need)).getText());
    }

    @Test
    public void inboxOfMoreThanTenLettersEndsAfterItsOnlyPage() throws Exception {
        LoginBean sender = TestSupport.login("13900004015");
        LoginBean me = TestSupport.login("13900004016");
        for (int i = 0; i < 12; i++) letter(sender, me, 2, "信" + i, 0);
        XRecyclerView inbox = list(open(), INBOX);
        // All 12 letters arrive plus header and footer, even though more than ten exist.
        TestSupport.await(() -> inbox.getAdapter().getItemCount() == 12 + 2);
        inbox.scrollToPosition(13);
        MainActivityTest.frames();
        TextView footer = (TextView) inbox.findViewHolderForAdapterPosition(13).itemView;
        assertEquals("没有更多了", footer.getText().toString());
        // The footer reports the end and is sized to its text.
        assertEquals(ViewGroup.LayoutParams.WRAP_CONTENT, footer.getLayoutParams().height);
    }

    /** Answers the file path of a picked picture, as the media store does. */
    public static class Pictures extends ContentProvider {
        /**
         * Set before the provider is created; read on every query.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Every query answers one row holding the path, whatever the URI or selection.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{path});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Taps the grid's tile, chooses the album and picks a new picture file there. */
    private void pick(Activity activity, ViewGroup grid, int tile) throws Exception {
        // All three permissions are granted beforehand, so the tile's click is not held up asking
        // for them.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        grid.getChildAt(tile).performClick();
        dialog().getListView().performItemClick(null, 1, 1);
        // The album intent started for a result is taken so a result can be delivered back to it.
        Intent album = shadowOf(activity).getNextStartedActivityForResult().intent;
        File picture = folder.newFile();
        // A real 40x30 PNG is written so the picked file can be read as an image.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", picture);
        Pictures.path = picture.getPath();
        Robolectric.buildContentProvider(Pictures.class).create("media");
        shadowOf(activity).receiveResult(album, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));
    }

    @Test
    public void newLetterCarriesItsUploadedPicture() throws Exception {
        LoginBean to = TestSupport.login("13900004017");
        LoginBean me = TestSupport.login("13900004018");
        member(me).put("flowerCount", 5.0);
        TestSupport.objectStore();
        LetterActivity letter = open();
        Fragment write = page(letter, WRITE);
        type(write, R.id.write_litter_phone, to.getOnlyId());
        type(write, R.id.write_litter_title, "有图");
        type(write, R.id.write_litter_content, "看照片");
        type(write, R.id.write_litter_flower, "1");
        type(write, R.id.write_litter_flower_need, "0");
        write.getView().findViewById(R.id.write_litter_cb).performClick();
        ViewGroup grid = write.getView().findViewById(R.id.write_litter_tag);
        pick(letter, grid, 0);
        // One pick grows the grid to two children.
        assertEquals(2, grid.getChildCount());
        type(write, R.id.write_litter_unlock_pic, "2");
        // Asking to hide 2 pictures when the letter has 1 is rejected.
        send(write, "未解开显示图片数不能大于信件内图片数");
        type(write, R.id.write_litter_unlock_pic, "1");
        write.getView().findViewById(R.id.write_litter_send).performClick();
        awaitDialog("表白信件发送成功");
        Map<String, Object> sent = TestSupport.backend().store().first("letters", x -> me.getId().equals(x.get("memberId")));
        // The stored letter carries the uploaded file's URL and hideImage 1.
        assertTrue(((String) sent.get("imageUrl")).endsWith(".png"));
        assertEquals(1, sent.get("hideImage"));
    }

    @Test
    public void resentLetterKeepsItsEightPicturesAndAddsTheNinth() throws Exception {
        LoginBean to = TestSupport.login("13900004019");
        LoginBean me = TestSupport.login("13900004020");
        member(me).put("flowerCount", 5.0);
        TestSupport.objectStore();
        Map<String, Object> l = letter(me, to, 3, "八张图", 1);
        // Marks the withdrawn letter as deleted by the recipient before it is resent.
        l.put("acceptDeleted", 1);
        List<String> urls = new ArrayList<>();
        for (int i = 0; i < 8; i++) urls.add("http://127.0.0.1/p" + i + ".png");
        // Eight URLs joined by commas, the same form the check below splits again.
        l.put("imageUrl", String.join(",", urls));
        XRecyclerView withdrawn = list(open(), WITHDRAWN);
        MainActivityTest.awaitTexts(withdrawn, R.id.item_send_title, "主题: 八张图");
        row(withdrawn, R.id.item_send_action);
        WrapWriteActivity wrap = TestSupport.next(WrapWriteActivity.class);
        Fragment form = wrap.getSupportFragmentManager().findFragmentById(R.id.wrap_write_container);
        ViewGroup grid = form.getView().findViewById(R.id.write_litter_tag);
        // Eight pictures plus one more child make 9.
        assertEquals(9, grid.getChildCount());
        pick(wrap, grid, 8);
        // Picking on tile 8 adds the ninth picture yet leaves 9 children, so the grid does not
        // grow past 9.
        assertEquals(9, grid.getChildCount());
        form.getView().findViewById(R.id.write_litter_cb).performClick();
        form.getView().findViewById(R.id.write_litter_send).performClick();
        awaitDialog("表白信件发送成功");
        List<String> sent = Arrays.asList(((String) l.get("imageUrl")).split(","));
        // The first eight URLs keep their order and the new one is appended ninth.
        assertEquals(urls, sent.subList(0, 8));
        assertTrue(sent.size() == 9 && sent.get(8).endsWith(".png"));
        assertEquals(1, l.get("status"));
        // It reaches the recipient, who had deleted the withdrawn one, as a new letter.
        assertEquals(1, TestSupport.api("rest/letter/info/list.do", to.getMemberToken(), "acceptId", to.getId(), "allStatus", "1,2")
                .getAsJsonObject("data").get("total").getAsInt());
    }

    @Test
    public void hiddenWordsCountColoursTheDraftsFirstCharacters() throws Exception {
        LoginBean to = TestSupport.login("13900004021");
        LoginBean me = TestSupport.login("13900004022");
        letter(me, to, 0, "上色", 1);
        XRecyclerView drafts = list(open(), DRAFTS);
        MainActivityTest.awaitTexts(drafts, R.id.item_send_title, "主题: 上色");
        row(drafts, R.id.item_send_action);
        WrapWriteActivity wrap = TestSupport.next(WrapWriteActivity.class);
        Fragment form = wrap.getSupportFragmentManager().findFragmentById(R.id.wrap_write_container);
        EditText content = form.getView().findViewById(R.id.write_litter_content);
        content.setText("ab");
        // An unlock count of 01 reads as 1, so over ab the first character takes the primary
        // colour and the second stays black.
        type(form, R.id.write_litter_unlock, "01");
        int primary = wrap.getResources().getColor(R.color.colorPrimary);
        int black = wrap.getResources().getColor(R.color.text_black);
        assertEquals(primary, colour(content, 0));
        assertEquals(black, colour(content, 1));
    }

    private static int colour(EditText text, int at) {
        // Takes the first foreground span over one character; it throws if no span covers it.
        return text.getText().getSpans(at, at + 1, ForegroundColorSpan.class)[0].getForegroundColor();
    }

    @Test
    public void unlockingWithTooLittleChangeOffersToTopUp() throws Exception {
        LoginBean sender = TestSupport.login("13900004023");
        LoginBean me = TestSupport.login("13900004024");
        member(me).put("smallChange", 5.0);
        Map<String, Object> l = letter(sender, me, 1, "要零钱", 3);
        // An openPrice of 10 against a balance of 5.0 makes the unlock fail.
        l.put("openPrice", "10");
        XRecyclerView inbox = list(open(), INBOX);
        MainActivityTest.awaitTexts(inbox, R.id.item_rec_title, "主题: 要零钱");
        row(inbox, R.id.item_rec_open);
        OpenActivity unlock = TestSupport.next(OpenActivity.class);
        TestSupport.click(unlock, R.id.open_letter_open);
        press(DialogInterface.BUTTON_POSITIVE);
        awaitDialog("零钱不足，是否前去充值零钱？");
        assertEquals("零钱不足，解信需要您至少有10元零钱", ShadowToast.getTextOfLatestToast());
        // A refused unlock leaves the status and the balance as they were.
        assertEquals(1, l.get("status"));
        assertEquals(5.0, (double) member(me).get("smallChange"), 0);
        // Accepting the top-up offer starts AddActivity.
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(AddActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void draftToAPhoneNumberNeedsTheMinimumGift() throws Exception {
        LoginBean me = TestSupport.login("13900004025");
        member(me).put("flowerCount", 5.0);
        Map<String, Object> l = letter(me, me, 0, "给手机", 1);
        // The letter is readdressed to a phone number instead of a member's onlyId.
        l.put("acceptKey", "13900004026");
        XRecyclerView drafts = list(open(), DRAFTS);
        MainActivityTest.awaitTexts(drafts, R.id.item_send_title, "主题: 给手机");
        row(drafts, R.id.item_send_action);
        WrapWriteActivity wrap = TestSupport.next(WrapWriteActivity.class);
        long asked = System.currentTimeMillis() + 1000;
        TestSupport.await(() -> System.currentTimeMillis() > asked);
        Fragment form = wrap.getSupportFragmentManager().findFragmentById(R.id.wrap_write_container);
        form.getView().findViewById(R.id.write_litter_cb).performClick();
        form.getView().findViewById(R.id.write_litter_send).performClick();
        // The draft's gift of 1 is below the 5.0 minimum quoted for a phone recipient, so sending
        // stops at this dialog and the status stays 0.
        awaitDialog("最少送ta 5.0元零钱");
        assertEquals(0, l.get("status"));
    }
}
