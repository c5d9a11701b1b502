/*
 * Robolectric tests of the authentication screen for information and match authentication. open
 * waits for the system dictionary and then starts AuthActivity from a bare host activity. Each
 * test fills fields in the screen's validation order and expects the toast for the first missing
 * field, until a submit succeeds. find and all search view trees, so the day picker dialog and the
 * dynamically added custom rows can be reached without ids.
 */
package com.normevia.ui.me.auth;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.normevia.R;
import com.normevia.TestSupport;
import com.normevia.bean.LoginBean;
import com.normevia.http.UserModel;
import com.normevia.ui.launch.SystemModel;
import com.normevia.ui.me.auth.detail.AuthDetailActivity;
import com.normevia.widget.CommonEdit;
import com.normevia.widget.CommonText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import backend.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AuthActivityTest {

    private static AuthActivity open(int type) {
        // Starts the dictionary load, and the screen opens only once the fixed-type dictionary is
        // non-null.
        SystemModel.getInstance();
        TestSupport.await(() -> SystemModel.getMarrySystemDictionaryFixedType() != null);
        AuthActivity.start(Robolectric.buildActivity(Activity.class).setup().get(), type);
        return TestSupport.next(AuthActivity.class);
    }

    private static void submitExpecting(AuthActivity auth, String toast) {
        TestSupport.click(auth, R.id.auth_bt);
        TestSupport.awaitToast(toast);
    }

    /** Turns the open day picker to the row and confirms. */
    private static void pickDay(int row) {
        // The picker is the latest dialog shown, opened by the auth_time click just before.
        Dialog dialog = ShadowDialog.getLatestDialog();
        View bar = dialog.getWindow().getDecorView();
        // The row index picks the day entry; row 29 shows as "30天".
        find(bar, NumberPicker.class).setValue(row);
        for (TextView view : all(bar)) {
            // Clicks every TextView labelled "确认", which includes buttons, since Button extends
            // TextView.
            if ("确认".contentEquals(view.getText())) view.performClick();
        }
    }

    private static <V> V find(View view, Class<V> type) {
        // Depth-first, checking the view itself before its children, and returns the first match
        // or null.
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    private static java.util.List<TextView> all(View view) {
        // Gathers every TextView in the tree in depth-first order, the root included.
        java.util.List<TextView> out = new java.util.ArrayList<>();
        if (view instanceof TextView) out.add((TextView) view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) out.addAll(all(((ViewGroup) view).getChildAt(i)));
        return out;
    }

    @Test
    public void informationAuthenticationIsCheckedPaidAndShownInItsDetail() throws Exception {
        LoginBean me = TestSupport.login("13960000401");
        Map<String, Object> member = TestSupport.backend().store().get("members", me.getId());
        // A balance of 150 covers the 100 deposit entered below.
        member.put("smallChange", 150.0);
        AuthActivity auth = open(AuthActivity.AUTH_TYPE_INFO);
        ViewGroup items = auth.findViewById(R.id.auth_al);
        CheckBox firstItem = find(items, CheckBox.class);
        // The first item comes ticked and cannot be unticked.
        assertTrue(firstItem.isChecked() && !firstItem.isClickable());

        // The order of the toasts shows the order of the checks: deposit, days, then the agreement
        // box.
        submitExpecting(auth, "请输入保证金");
        ((CommonEdit) auth.findViewById(R.id.auth_money)).getEditText().setText("100");
        submitExpecting(auth, "请选择认证天数");
        TestSupport.click(auth, R.id.auth_time);
        pickDay(29);
        assertEquals("30天", ((CommonText) auth.findViewById(R.id.auth_time)).getText());
        ((CheckBox) auth.findViewById(R.id.auth_ed_cb)).setChecked(false);
        submitExpecting(auth, "请同意《信息认证相关细则》");
        ((CheckBox) auth.findViewById(R.id.auth_ed_cb)).setChecked(true);
        // Two custom rows are added, but only the first gets text; the stored fixed content is
        // just "有房".
        TestSupport.click(auth, R.id.add_own_auth);
        TestSupport.click(auth, R.id.add_own_auth);
        find(auth.findViewById(R.id.add_own_auth_parent), EditText.class).setText("有房");
        TestSupport.click(auth, R.id.auth_bt);
        TestSupport.await(auth::isFinishing);

        // 150 less the 100 deposit leaves 50.
        assertEquals(50.0, Store.num(member, "smallChange").doubleValue(), 0.001);
        // The cached user info is updated to show the member as authenticated.
        assertEquals(1, UserModel.getUserInfo().getIsAuth());
        Map<String, Object> stored = TestSupport.backend().store().first("authentications", a -> Store.is(a, "memberId", me.getId()));
        // The day count and type mode are stored as strings.
        assertEquals("30", stored.get("authenticationDay"));
        assertEquals("1", stored.get("typeMode"));
        assertEquals("有房", stored.get("fixedContent"));

        AuthDetailActivity.start(auth, me.getId(), AuthActivity.AUTH_TYPE_INFO);
        AuthDetailActivity detail = TestSupport.next(AuthDetailActivity.class);
        TestSupport.await(() -> "100元".equals(((CommonText) detail.findViewById(R.id.auth_detail_money)).getText()));
        assertEquals("30天", ((CommonText) detail.findViewById(R.id.auth_detail_time)).getText());
        assertEquals("本人认证", ((CommonText) detail.findViewById(R.id.auth_detail_mode)).getText());
        String shown = TestSupport.text(detail, R.id.auth_detail_items);
        // The items are shown one per line: the fixed first item first and the custom "有房" last.
        assertTrue(shown.startsWith(firstItem.getText().toString()) && shown.endsWith("\n有房"));

        AuthDetailActivity.start(auth, me.getId(), AuthActivity.AUTH_TYPE_MARRY);
        TestSupport.next(AuthDetailActivity.class);
        // The member has no match authentication, so its detail reports there is none.
        TestSupport.awaitToast("暂无认证信息");
    }

    @Test
    public void matchAuthenticationNeedsAQuotaAndAGuarantorNeedsAnId() throws Exception {
        TestSupport.login("13960000402");
        AuthActivity auth = open(AuthActivity.AUTH_TYPE_MARRY);
        // Match authentication shows the quota field, which information authentication does not
        // need.
        assertEquals(View.VISIBLE, auth.findViewById(R.id.auth_ed).getVisibility());
        ((CommonEdit) auth.findViewById(R.id.auth_money)).getEditText().setText("100");
        submitExpecting(auth, "请输入额度费用");
        ((CommonEdit) auth.findViewById(R.id.auth_ed)).getEditText().setText("20");
        ((CheckBox) auth.findViewById(R.id.auth_other)).setChecked(true);
        // Ticking the guarantor box makes a guarantor id required.
        submitExpecting(auth, "请输入担保人ID");

        ViewGroup own = auth.findViewById(R.id.add_own_auth_parent);
        // Six clicks: the sixth is refused with a toast, so five rows remain.
        for (int i = 0; i < 6; i++) TestSupport.click(auth, R.id.add_own_auth);
        TestSupport.awaitToast("最多添加5条自写认证");
        assertEquals(5, own.getChildCount());
        ((ViewGroup) ((ViewGroup) own.getChildAt(0)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals(4, own.getChildCount());
    }
}
