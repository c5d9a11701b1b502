package cn.jpush.android.api;

import android.content.Context;

/**
 * Stand-in for the push SDK's entry point, written for this app: there is no push service here.
 * The alias calls only keep the alias in the SharedPreferences file "jpush_stand_in" under the
 * key "alias", so it can be observed.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_ALIAS = "alias";

    public static void setAlias(Context context, int sequence, String alias) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_ALIAS, alias).apply();
    }

    public static void deleteAlias(Context context, int sequence) {
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().remove(KEY_ALIAS).apply();
    }
}
