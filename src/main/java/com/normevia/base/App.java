package com.normevia.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.normevia.util.PickerViewUtil;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The application: gives the app-wide Context, keeps the live activities (oldest first) and
 * holds the shared WeChat API and a few screen-to-screen values.
 */
public class App extends Application {

    /** WeChat app id (placeholder). */
    public static final String WX_APP_ID = "wx_app_id";

    public static App app;
    /** Whether the current payment/share was a booking ("1"/"0"). */
    public static String isBook;
    /** "0" while filling a release form, "1" while editing one's own info. */
    public static String isMeInfo;
    /** Id of the release last acted on. */
    public static String id;
    /** Order id to time (ms) of the last reminder sent for it. */
    public static Map<String, Long> reminderOrderHistory = new HashMap<>();

    private final List<Activity> activities = new ArrayList<>();
    private static IWXAPI wxApi;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        // The city pickers' region lists, loaded once.
        PickerViewUtil.initCity();
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }
        });
    }

    /** The most recently created live activity, or null. */
    public static Activity getLastActivity() {
        List<Activity> activities = app.activities;
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public static boolean isLastOneActivity() {
        return app.activities.size() == 1;
    }

    /** Finishes every live activity. */
    public static void finishAll() {
        for (Activity activity : new ArrayList<>(app.activities)) {
            activity.finish();
        }
    }

    /**
     * The WeChat API, created and registered on first use: the class named by the system property
     * normevia.wxapi (a stand-in) if set, else the SDK's.
     */
    public static IWXAPI getWxApi() {
        if (wxApi == null) {
            String standIn = System.getProperty("normevia.wxapi");
            if (standIn != null) {
                try {
                    wxApi = (IWXAPI) Class.forName(standIn).getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            } else {
                wxApi = WXAPIFactory.createWXAPI(app, WX_APP_ID, true);
            }
            wxApi.registerApp(WX_APP_ID);
        }
        return wxApi;
    }
}
