/*
 * Static helpers read and write the app's default SharedPreferences, choosing the typed getter or
 * putter from the runtime type of the default or the value. The prefs field is cached from the
 * application context on the first getSP or setSP call, and all methods share it. clearAllSP does
 * nothing until one of those calls has run.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * SharedPreferences工具
 */
public class SPUtil {

    /**
     * Lazily set and shared by every method; it stays null until getSP or setSP runs.
     */
    private static SharedPreferences prefs = null;

    /**
     * commit writes synchronously and blocks until the cleared file is stored.
     */
    public static void clearAllSP() {
        if (prefs != null) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.clear();
            editor.commit();
        }
    }

    /**
     * The type of defValue picks the getter, so getSP(ctx, "k", 0) returns an Integer; a null or
     * unsupported default returns null without reading anything.
     */
    public static Object getSP(Context context, String key, Object defValue) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if (defValue instanceof String)
            return prefs.getString(key, (String) defValue);
        if (defValue instanceof Integer)
            return prefs.getInt(key, (Integer) defValue);
        if (defValue instanceof Long)
            return prefs.getLong(key, (Long) defValue);
        if (defValue instanceof Float)
            return prefs.getFloat(key, (Float) defValue);
        if (defValue instanceof Boolean)
            return prefs.getBoolean(key, (Boolean) defValue);
        if (defValue instanceof Set)
            return prefs.getStringSet(key, (Set) defValue);
        return null;
    }

    /**
     * A null value or one of an unsupported type puts nothing, yet the editor is still committed
     * synchronously.
     */
    public static void setSP(Context context, String key, Object value) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor editor = prefs.edit();
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set)value);
        }
        editor.commit();
    }
}
