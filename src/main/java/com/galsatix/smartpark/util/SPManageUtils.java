/*
 * A lazily created singleton over the same preferences file as PreferencesUtils. The first
 * caller's context fixes the instance, and contexts passed later are ignored.
 */
package com.galsatix.smartpark.util;

import android.content.Context;

import com.galsatix.jsjklibrary.utils.PreferencesUtils;

/**
 * The app's stored settings.
 */
public class SPManageUtils {

    private static SPManageUtils instance;

    private final Context context;

    private SPManageUtils(Context context) {
        // Only the application context is kept, so an Activity passed in is not held beyond its
        // life.
        this.context = context.getApplicationContext();
    }

    public static synchronized SPManageUtils getInstance(Context context) {
        if (instance == null) {
            instance = new SPManageUtils(context);
        }
        return instance;
    }

    public String getSPString(String key, String defValue) {
        return PreferencesUtils.getAppString(context, key, defValue);
    }
}
