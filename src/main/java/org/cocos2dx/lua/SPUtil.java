package org.cocos2dx.lua;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.Set;

/**
 * SharedPreferences工具
 */
public class SPUtil {

    private static SharedPreferences prefs = null;

    public static void clearAllSP() {
        if (prefs != null) {
            SharedPreferences.Editor localEditor = prefs.edit();
            localEditor.clear();
            localEditor.commit();
        }
    }

    public static Object getSP(Context context, String paramString, Object paramObject) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        if ((paramObject instanceof String))
            return prefs.getString(paramString, String.valueOf(paramObject));
        if ((paramObject instanceof Integer))
            return Integer.valueOf(prefs.getInt(paramString, Integer.valueOf(String.valueOf(paramObject)).intValue()));
        if ((paramObject instanceof Long))
            return Long.valueOf(prefs.getLong(paramString, Long.valueOf(String.valueOf(paramObject)).longValue()));
        if ((paramObject instanceof Float))
            return Float.valueOf(prefs.getFloat(paramString, Float.valueOf(String.valueOf(paramObject)).floatValue()));
        if ((paramObject instanceof Boolean))
            return Boolean.valueOf(prefs.getBoolean(paramString, Boolean.valueOf(String.valueOf(paramObject)).booleanValue()));
        if ((paramObject instanceof Set))
            return prefs.getStringSet(paramString, (Set) paramObject);
        return null;
    }

    public static void setSP(Context context, String paramString, Object paramValue) {
        if (prefs == null)
            prefs = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
        SharedPreferences.Editor localEditor = prefs.edit();
        if ((paramValue instanceof String)) {
            localEditor.putString(paramString, String.valueOf(paramValue));
        } else if ((paramValue instanceof Integer)) {
            localEditor.putInt(paramString, Integer.valueOf(String.valueOf(paramValue)));
        } else if ((paramValue instanceof Long)) {
            localEditor.putLong(paramString, Long.valueOf(String.valueOf(paramValue)));
        } else if ((paramValue instanceof Float)) {
            localEditor.putFloat(paramString, Float.valueOf(String.valueOf(paramValue)));
        } else if ((paramValue instanceof Boolean)) {
            localEditor.putBoolean(paramString, Boolean.valueOf(String.valueOf(paramValue)));
        } else if ((paramValue instanceof Set)) {
            localEditor.putStringSet(paramString, (Set)paramValue);
        }
        localEditor.commit();
    }
}
