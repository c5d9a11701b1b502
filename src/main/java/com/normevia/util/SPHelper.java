/*
 * Stores and reads single values in the app-wide "share_data" preferences file, choosing the typed
 * accessor from the value's runtime class. Writes go through a helper that calls Editor.apply when
 * reflection finds it and falls back to commit otherwise.
 */
package com.normevia.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.normevia.base.App;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * SharedPreferences工具类
 */
public class SPHelper {
    private static final String FILE_NAME = "share_data";

    /**
     * 存储数据
     */
    public static void put(String key, Object object) {
        SharedPreferences.Editor editor = App.app
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();

        // String, Integer, Boolean, Float and Long are stored with their own types.
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other value is stored as its toString text, so a Double 1.5 becomes the string
            // "1.5"; a null object fails here with NullPointerException.
            editor.putString(key, object.toString());
        }
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 获取数据
     */
    public static <T> T get(String key, T defaultObject) {
        SharedPreferences sp = App.app
                .getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

        // The default's class decides which getter runs, so it must match the type the key was
        // stored with, or SharedPreferences throws ClassCastException.
        if (defaultObject instanceof String) {
            return (T) sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, (Integer) defaultObject));
        } else if (defaultObject instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, (Boolean) defaultObject));
        } else if (defaultObject instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, (Float) defaultObject));
        } else if (defaultObject instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, (Long) defaultObject));
        } else {
            // A null default or a type not listed above returns the default without reading the
            // file, so a value stored through toString can only be read back with a String
            // default.
            return defaultObject;
        }
    }

    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the class loads; a null here sends every write to commit.
         */
        private static final Method sApplyMethod = findApplyMethod();

        /**
         * 反射查找apply的方法
         */
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        static void apply(SharedPreferences.Editor editor) {
            try {
                // apply writes to memory at once and to disk in the background.
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
            // Reached when apply is missing or invoking it failed; commit writes synchronously on
            // the calling thread.
            editor.commit();
        }
    }

}
