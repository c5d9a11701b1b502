package com.normevia;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.normevia.bean.LoginBean;
import com.normevia.http.RetrofitClient;
import com.normevia.http.UserModel;
import com.normevia.util.AesUtil;
import com.normevia.widget.CommonEdit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import backend.Backend;
import backend.ObjectStore;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * What the tests share: the backend stand-in (started once, the app's base URL pointed at it),
 * running the main looper until the app's answers have arrived, and the next screen started.
 */
public final class TestSupport {

    private static Backend backend;
    private static ObjectStore objectStore;

    private TestSupport() {
    }

    public static Backend backend() {
        if (backend == null) {
            backend = Backend.start();
            objectStore = ObjectStore.start();
        }
        // Each Robolectric sandbox (graphics mode) has its own stand-ins: the settings name this one's.
        System.setProperty("normevia.baseUrl", backend.baseUrl());
        System.setProperty("normevia.ossEndpoint", objectStore.endpoint());
        System.setProperty("normevia.ossUrl", objectStore.endpoint() + "/anlianwang/");
        System.setProperty("normevia.wxapi", "wechat.standin.WeChatStandIn");
        return backend;
    }

    /** The object store stand-in that OSS uploads go to. */
    public static ObjectStore objectStore() {
        backend();
        return objectStore;
    }

    /**
     * Calls the backend stand-in as the app does, with the given fields (key, value, ...), and
     * returns the decrypted answer {"result", "msg", "data"}.
     */
    public static JsonObject api(String path, String token, String... fields) throws Exception {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < fields.length; i += 2) {
            map.put(fields[i], fields[i + 1]);
        }
        String data = URLEncoder.encode(AesUtil.encrypt(new Gson().toJson(map)), "UTF-8");
        HttpURLConnection connection = (HttpURLConnection) new URL(backend().baseUrl() + path + "?data=" + data).openConnection();
        connection.setRequestMethod("POST");
        if (token != null) {
            connection.setRequestProperty("headerToken", token);
        }
        try (InputStreamReader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
            String cipher = new Gson().fromJson(reader, JsonObject.class).get("data").getAsString();
            return new Gson().fromJson(AesUtil.decrypt(cipher), JsonObject.class);
        }
    }

    /** Registers the member at the stand-in if new, logs in and stores the login as the app does. */
    public static LoginBean login(String mobile) throws Exception {
        Map<String, Object> code = new HashMap<>();
        code.put("mobile", mobile);
        code.put("code", "135790");
        backend().store().add("codes", code);
        api("rest/member/register.do", null, "mobile", mobile, "validCode", "135790", "userPwd", "pw1234", "sex", "1");
        JsonObject answer = api("rest/member/login.do", null, "mobile", mobile, "userPwd", "pw1234");
        LoginBean user = new Gson().fromJson(answer.get("data"), LoginBean.class);
        UserModel.setUser(user);
        return user;
    }

    /** Runs the main looper until the condition holds (network answers are posted to it). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /**
     * Runs the main looper until every request the app has sent is answered and its answer handled
     * (answers that send further requests included): the screens' loads are done.
     */
    public static void settle() {
        await(() -> inFlight() == 0 && shadowOf(Looper.getMainLooper()).isIdle());
    }

    /** The app's requests not yet answered: its OkHttp client's calls, read through Retrofit. */
    private static int inFlight() {
        try {
            Field client = RetrofitClient.class.getDeclaredField("retrofitClient");
            Field api = RetrofitClient.class.getDeclaredField("apiService");
            client.setAccessible(true);
            api.setAccessible(true);
            if (client.get(null) == null) {
                return 0;
            }
            Object handler = Proxy.getInvocationHandler(api.get(client.get(null)));
            for (Field f : handler.getClass().getDeclaredFields()) {
                if (f.getType() == Retrofit.class) {
                    f.setAccessible(true);
                    Dispatcher calls = ((OkHttpClient) ((Retrofit) f.get(handler)).callFactory()).dispatcher();
                    return calls.runningCallsCount() + calls.queuedCallsCount();
                }
            }
            throw new IllegalStateException("no Retrofit behind " + handler);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the latest Toast shows the text. */
    public static void awaitToast(String text) {
        await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The next activity the app started, created and resumed. */
    @SuppressWarnings("unchecked")
    public static <A extends Activity> A next(Class<A> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue("no screen started", intent != null);
        assertTrue("started " + intent.getComponent(), intent.getComponent().getClassName().equals(type.getName()));
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the text into the EditText with the id, or into the field of the CommonEdit. */
    public static void type(View root, int id, String text) {
        View view = root.findViewById(id);
        (view instanceof CommonEdit ? ((CommonEdit) view).getEditText() : (EditText) view).setText(text);
    }

    public static void type(Activity activity, int id, String text) {
        type(activity.getWindow().getDecorView(), id, text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        assertTrue("no view " + id, view != null);
        view.performClick();
    }

    /** Runs the main looper until an alert dialog with the message is showing, and returns it. */
    public static AlertDialog awaitDialog(String message) {
        AlertDialog[] found = new AlertDialog[1];
        await(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs()) {
                TextView view = dialog.isShowing() ? dialog.findViewById(android.R.id.message) : null;
                if (dialog instanceof AlertDialog && view != null && message.equals(view.getText().toString())) {
                    found[0] = (AlertDialog) dialog;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** The row view at the adapter position (the refresh header is 0), laid out if needed. */
    public static View row(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertTrue("no row " + position, holder != null);
        return holder.itemView;
    }
}
