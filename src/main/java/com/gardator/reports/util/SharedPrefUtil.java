/*
 * Stores, reads and removes plain, unencrypted values in the "share_data" SharedPreferences file,
 * picking the typed put or get call from the runtime class of the value or default passed in.
 * Writes are applied through SharedPreferencesCompat rather than committed inline. Each call
 * reopens the file by name, and the file is separate from the one PrefsHelper uses.
 */
package com.gardator.reports.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

/**
 * SharedPreferences工具类
 */
public class SharedPrefUtil {

    public static final String FILE_NAME = "share_data";

    /**
     * 存储
     */
    public static void put(Context context, String key, Object data) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // Other types are stored as their toString text, so they can only be read back as a
            // String, and a null data value throws NullPointerException here because null matches
            // no instanceof.
            editor.putString(key, data.toString());
        }
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }


    /**
     * 获取
     *
     * @param defaultData 获取默认的值  代表要获取什么类型
     */
    public static Object get(Context context, String key, Object defaultData) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // The default's type picks the getter, so get(ctx, "k", 0) on a key saved as the String
        // "5" throws ClassCastException.
        if (defaultData instanceof String) {
            return sharedPreferences.getString(key, (String) defaultData);
        } else if (defaultData instanceof Integer) {
            return sharedPreferences.getInt(key, (Integer) defaultData);
        } else if (defaultData instanceof Boolean) {
            return sharedPreferences.getBoolean(key, (Boolean) defaultData);
        } else if (defaultData instanceof Float) {
            return sharedPreferences.getFloat(key, (Float) defaultData);
        } else if (defaultData instanceof Long) {
            return sharedPreferences.getLong(key, (Long) defaultData);
        }
        // Any other default type, null included, returns null without reading the file.
        return null;
    }

    /**
     * 移除
     */
    public static void remove(Context context, String key) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 移除全部
     */
    public static void clear(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.clear();
        // Only share_data is cleared, and the QuickPass file written by PrefsHelper is untouched.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }
}
