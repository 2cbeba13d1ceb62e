/*
 * Each getter reads its string resource through the stored context on every call, so nothing is
 * cached here. A resource with that name must exist, or getString throws.
 */
package com.galsatix.smartpark.base;

import android.content.Context;

import com.galsatix.smartpark.R;

/**
 * The third-party ids, kept in res/values/strings.xml.
 */
public class AppConfig {

    private final Context context;

    public AppConfig(Context context) {
        this.context = context;
    }

    public String getWxAppId() {
        return context.getString(R.string.wx_app_id);
    }

    public String getWxSecretKey() {
        return context.getString(R.string.wx_secret_key);
    }

    public String getUmengKey() {
        return context.getString(R.string.umeng_key);
    }

    public String getQQAppId() {
        return context.getString(R.string.qq_app_id);
    }

    public String getQQSecretKey() {
        return context.getString(R.string.qq_secret_key);
    }
}
