/*
 * Holds process-wide state. onCreate publishes the instance that static callers reach, and it
 * keeps the last location fix written by LocationUtil. The client id is read from preferences on
 * every call. The config is created lazily on first request.
 */
package com.galsatix.smartpark.base;

import android.app.Application;

import com.galsatix.jsjklibrary.utils.PreferencesUtils;
import com.galsatix.smartpark.common.LateInitHelper;
import com.tencent.mm.opensdk.openapi.IWXAPI;

public class GlobalApplication extends Application {

    /**
     * This is null until onCreate runs, so instance() returns null before the application is
     * created.
     */
    private static GlobalApplication instance;

    public static IWXAPI api;

    private AppConfig appConfig;
    /**
     * The latitude and longitude stay 0.0 until a fix has been stored.
     */
    private double locationLatitude;
    private double locationLongtitude;
    private String locationAddress;
    private String locationRegion;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // The instance is assigned first, so code run from LateInitHelper can already call
        // instance().
        LateInitHelper.lateInitComponent();
    }

    public static GlobalApplication instance() {
        return instance;
    }

    public AppConfig getAppConfig() {
        if (appConfig == null) {
            appConfig = new AppConfig(this);
        }
        return appConfig;
    }

    /**
     * The device id that LateInitHelper stores as DEVICE_ID.
     */
    public String getClientId() {
        // Returns an empty string when no DEVICE_ID has been stored yet.
        return PreferencesUtils.getAppString(this, "DEVICE_ID", "");
    }

    public double getLocationLatitude() {
        return locationLatitude;
    }

    public void setLocationLatitude(double locationLatitude) {
        this.locationLatitude = locationLatitude;
    }

    public double getLocationLongtitude() {
        return locationLongtitude;
    }

    public void setLocationLongtitude(double locationLongtitude) {
        this.locationLongtitude = locationLongtitude;
    }

    public String getLocationAddress() {
        return locationAddress;
    }

    public void setLocationAddress(String locationAddress) {
        this.locationAddress = locationAddress;
    }

    public void setLocationRegion(String locationRegion) {
        this.locationRegion = locationRegion;
    }
}
