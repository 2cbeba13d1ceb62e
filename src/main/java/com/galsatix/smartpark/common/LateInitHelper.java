/*
 * Sets up the app's third-party services once the app has started: the WeChat API, the Baidu map
 * SDK, Bugly crash reporting, Umeng analytics and sharing, and a location request. It also makes
 * sure a device identifier exists. Every step reads the GlobalApplication instance and its app
 * config. initBugly uses getProcessName, which reads /proc, so that only the process named after
 * the package uploads crash reports. The device identifier is cached in preferences under
 * "DEVICE_ID", so it is generated once and reused on later launches.
 */
package com.galsatix.smartpark.common;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.SDKInitializer;
import com.galsatix.jsjklibrary.utils.PreferencesUtils;
import com.galsatix.smartpark.base.GlobalApplication;
import com.galsatix.smartpark.util.IdentificationUtils;
import com.galsatix.smartpark.util.LocationUtil;
import com.galsatix.smartpark.util.StringUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class LateInitHelper {

    /**
     * Passed to CrashReport.initCrashReport as its debug flag.
     */
    static boolean isDebug = true;

    private static String appID = "YOUR_BUGLY_APP_ID";

    /**
     * Set by lateInitComponent, either from preferences or freshly generated.
     */
    private static String deviceId;

    /**
     * Call this only after GlobalApplication.instance() exists and its app config is loaded,
     * because every step reads them.
     */
    public static void lateInitComponent() {
        GlobalApplication.api = WXAPIFactory.createWXAPI(GlobalApplication.instance(), GlobalApplication.instance().getAppConfig().getWxAppId(),true);
        GlobalApplication.api.registerApp(GlobalApplication.instance().getAppConfig().getWxAppId());

        // The privacy agreement flag is set before initialize, the order the map SDK expects.
        SDKInitializer.setAgreePrivacy(GlobalApplication.instance(), true);
        SDKInitializer.initialize(GlobalApplication.instance());


        initBugly();

        UMConfigure.init(GlobalApplication.instance(), GlobalApplication.instance().getAppConfig().getUmengKey(), "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");

        PlatformConfig.setWeixin(GlobalApplication.instance().getAppConfig().getWxAppId(), GlobalApplication.instance().getAppConfig().getWxSecretKey());
        PlatformConfig.setQQZone(GlobalApplication.instance().getAppConfig().getQQAppId(), GlobalApplication.instance().getAppConfig().getQQSecretKey());
        // Obtains the share API after both platform keys are configured above.
        UMShareAPI.get(GlobalApplication.instance());

        LocationUtil.instance().getLocation(GlobalApplication.instance());

        deviceId = PreferencesUtils.getAppString(GlobalApplication.instance(), "DEVICE_ID", "");
        // An empty stored value means no identifier exists yet, so one is generated and saved, and
        // later launches take the stored branch.
        if (StringUtils.isEmpty(deviceId)){
            deviceId = IdentificationUtils.getPhoneSign(GlobalApplication.instance());
            PreferencesUtils.putAppString(GlobalApplication.instance(), "DEVICE_ID",deviceId);
        }

    }

    private static void initBugly() {
        Context context = GlobalApplication.instance();

        // 获取当前包名
        String packageName = context.getPackageName();
        // 获取当前进程名
        String processName = getProcessName(android.os.Process.myPid());
        // 设置是否为上报进程
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // Only the process whose name equals the package name uploads reports. If the name could
        // not be read (null), uploading stays enabled.
        strategy.setUploadProcess(processName == null || processName.equals(packageName));

        // 初始化Bugly
        CrashReport.initCrashReport(context, appID, isDebug, strategy);
    }


    /**
     * Reads the first line of /proc/<pid>/cmdline. trim() strips the NUL padding along with
     * whitespace, because it removes every char up to U+0020, so "com.pkg\0" becomes "com.pkg". It
     * returns null when the file can't be read.
     */
    private static String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            // Catching Throwable turns any failure into a null return, which initBugly treats as
            // the upload process.
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }
}
