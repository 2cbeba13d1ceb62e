/*
 * dip2px only delegates to ScreenUtils. The height comes from the display metrics for the current
 * orientation.
 */
package com.galsatix.jsjklibrary.utils;

import android.content.Context;

public class ScreenUtil {

    public static int dip2px(Context context, float dpValue) {
        return ScreenUtils.dip2px(context, dpValue);
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
