/*
 * bd_decrypt converts BD-09 points to GCJ-02. The jump methods build a route URI for one map app
 * and pass it to startMap. checkApkExist lets callers test for the app first, because
 * startActivity throws ActivityNotFoundException when nothing handles the URI.
 */
package com.galsatix.smartpark.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.galsatix.smartpark.bean.LatLonPointBean;
import com.galsatix.smartpark.bean.TipBean;

/**
 * Coordinate conversion and route planning in the installed map apps.
 */
public class MapDecryptUtil {

    /**
     * This is the scale used inside the sine and cosine correction terms.
     */
    private static final double X_PI = Math.PI * 3000.0 / 180.0;

    /**
     * BD-09 (Baidu) to GCJ-02 (Gaode, Tencent).
     */
    public static LatLonPointBean bd_decrypt(LatLonPointBean bd) {
        // The offsets are removed first. The point is then treated as polar coordinates, and the
        // radius and angle each get a small correction.
        double x = bd.getLongitude() - 0.0065;
        double y = bd.getLatitude() - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * X_PI);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * X_PI);
        // The sine gives the latitude and the cosine the longitude, matching the constructor's
        // order.
        return new LatLonPointBean(z * Math.sin(theta), z * Math.cos(theta));
    }

    /**
     * getApplicationInfo throws NameNotFoundException for a package that is not installed, which
     * becomes false.
     */
    public static boolean checkApkExist(Context context, String packageName) {
        try {
            context.getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * coord_type declares the points as BD-09, so callers pass BD-09 coordinates here. mode is
     * inserted unchanged.
     */
    public static void jumpToBaiduMap(Context context, TipBean start, TipBean end, String mode) {
        startMap(context, "baidumap://map/direction?origin=" + baiduPoint(start) + "&destination=" + baiduPoint(end)
                + "&coord_type=bd09ll&mode=" + mode + "&src=" + context.getPackageName());
    }

    /**
     * t is the route type: 0 driving.
     */
    public static void jumpToGaodeMap(Context context, TipBean start, TipBean end, int t) {
        // The names are URI-encoded, so spaces or & in a place name cannot break the query.
        startMap(context, "amapuri://route/plan/?sourceApplication=" + context.getPackageName()
                + "&slat=" + start.getPoint().getLatitude() + "&slon=" + start.getPoint().getLongitude() + "&sname=" + Uri.encode(start.getName())
                + "&dlat=" + end.getPoint().getLatitude() + "&dlon=" + end.getPoint().getLongitude() + "&dname=" + Uri.encode(end.getName())
                + "&dev=0&t=" + t);
    }

    public static void jumpToTengxunMap(Context context, TipBean start, TipBean end) {
        // Tencent takes latitude,longitude pairs from coord plus encoded names for both ends.
        startMap(context, "qqmap://map/routeplan?type=drive&from=" + Uri.encode(start.getName()) + "&fromcoord=" + coord(start)
                + "&to=" + Uri.encode(end.getName()) + "&tocoord=" + coord(end) + "&referer=" + context.getPackageName());
    }

    /**
     * This builds the form name:<encoded name>|latlng:<lat>,<lon>.
     */
    private static String baiduPoint(TipBean tip) {
        return "name:" + Uri.encode(tip.getName()) + "|latlng:" + coord(tip);
    }

    /**
     * Latitude comes first, written with Java's default double formatting.
     */
    private static String coord(TipBean tip) {
        return tip.getPoint().getLatitude() + "," + tip.getPoint().getLongitude();
    }

    private static void startMap(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // This flag is needed because the context may not be an Activity, and starting an activity
        // from a non-activity context requires a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
