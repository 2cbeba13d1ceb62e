/*
 * Both methods use one private file. putAppString uses apply, so the disk write happens in the
 * background while later reads in the same process already see the new value.
 */
package com.galsatix.jsjklibrary.utils;

import android.content.Context;

/**
 * The app's SharedPreferences.
 */
public class PreferencesUtils {

    private static final String PREFERENCE_NAME = "app_preferences";

    public static String getAppString(Context context, String key, String defaultValue) {
        return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
    }

    public static void putAppString(Context context, String key, String value) {
        context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
