package com.galsatix.smartpark.util;

import android.content.Context;
import android.provider.Settings;

import java.util.UUID;

public class IdentificationUtils {

    /**
     * The device's ANDROID_ID, or a random UUID where it has none.
     */
    public static String getPhoneSign(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return StringUtils.isEmpty(androidId) ? UUID.randomUUID().toString() : androidId;
    }
}
