/*
 * Gives the app tests a shared fake backend and helpers to drive the app through it. A static
 * MockWebServer, started once when the class loads, records every request body as JSON. It answers
 * with the canned reply or with the current parkings wrapped under data.queryParkListBeanList, and
 * its URL is published in the smartpark.server property. Tests fill parkings, call launch, then
 * act with touch or tap and read back views, the map or lastQuery. launch clears the recorded
 * queries and reply, but parkings keeps whatever was last assigned unless the caller sets it.
 */
package com.galsatix.smartpark;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.galsatix.smartpark.activity.surround.MapSurroundGaoDeFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Plays the parking server on localhost and starts the app the way the host does.
 */
public abstract class AppTestSupport {

    static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};
    static final MockWebServer server = new MockWebServer();
    /** Every parking query the server got, newest last. */
    static final List<JSONObject> queries = new CopyOnWriteArrayList<>();
    /** What the server answers: these parkings, or reply when set. */
    static volatile JSONArray parkings = new JSONArray();
    /**
     * Volatile because the dispatcher thread reads these while tests change them. A non-null reply
     * replaces every answer.
     */
    static volatile MockResponse reply;

    static {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                try {
                    // A body that is not a JSON object, an empty one included, throws here and
                    // gets a 400 without being recorded.
                    queries.add(new JSONObject(request.getBody().readUtf8()));
                    return reply != null ? reply : new MockResponse().setBody(
                            new JSONObject().put("data", new JSONObject().put("queryParkListBeanList", parkings)).toString());
                } catch (JSONException e) {
                    return new MockResponse().setResponseCode(400);
                }
            }
        });
        try {
            server.start();
        } catch (IOException e) {
            // Failing to bind leaves the class uninitialised, so every subclass test errors
            // instead of running without a server.
            throw new ExceptionInInitializerError(e);
        }
        // Set during class loading, so it is in place before any subclass test builds an activity.
        System.setProperty("smartpark.server", server.url("/").toString());
    }

    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;
    protected MapSurroundGaoDeFragment fragment;

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    static void setFix(double latitude, double longitude) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Sets the device's fix, starts MainActivity, grants location and waits for the replies. */
    protected void launch(double latitude, double longitude) {
        // queries and reply are static, so they are reset here to keep one test's traffic and
        // canned answer out of the next.
        queries.clear();
        reply = null;
        // The fix is set before setup so the location is already available when the activity
        // starts.
        setFix(latitude, longitude);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        fragment = (MapSurroundGaoDeFragment) activity.getFragmentManager().findFragmentById(android.R.id.content);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        // Delivers the result of the permission request the launch made, with its request code 3,
        // once the grant is in place.
        fragment.onRequestPermissionsResult(3, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        quiet();
    }

    /** Three parkings: indoor and well free, roadside and full (charging, recommended), indoor (charging). */
    protected void launchNearThreeParkings() {
        parkings = new JSONArray()
                .put(parking("P1", "中心停车场", 22.541, 114.061, 150, 200, "2", "0", "0"))
                .put(parking("P2", "福华路边", 22.542, 114.062, 0, 20, "1", "1", "1"))
                .put(parking("P3", "会展车场", 22.543, 114.063, 30, 50, "2", "1", "0"));
        launch(22.54, 114.06);
    }

    /**
     * gps is written longitude first, as "114.061,22.541" for P1, and billRuleId becomes "R" plus
     * the number, such as "RP1". Counts are sent as strings, and range is always "1234".
     */
    static JSONObject parking(String no, String name, double latitude, double longitude, int free, int total, String parkType, String ifFav, String recommend) {
        try {
            return new JSONObject().put("parkNo", no).put("parkName", name).put("address", name + "路1号")
                    .put("gps", longitude + "," + latitude).put("range", "1234").put("parkType", parkType).put("parkAreaId", "")
                    .put("billRuleId", "R" + no).put("parkLatitude", latitude).put("parkLongtitude", longitude)
                    .put("balanceSpaceNum", String.valueOf(free)).put("totalSpaceNum", String.valueOf(total))
                    .put("freeTime", "15").put("firstRoundFee", "250").put("ifFav", ifFav).put("ifHold", "1")
                    .put("ifMonth", "0").put("ifBook", "0").put("ifRecommend", recommend).put("isRecommend", recommend);
        } catch (JSONException e) {
            // org.json's put throws only for non-finite numbers, so the checked exception is
            // wrapped to spare callers a catch.
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most five seconds. */
    static void waitFor(BooleanSupplier condition) {
        // The limit is measured in wall time, because each idle advances the looper's clock by 100
        // ms but sleeps only 20 ms of real time.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            idle();
        }
    }

    /** Runs the main looper until no query has come in for a while. */
    static void quiet() {
        // A round is five idles. It repeats whenever a request arrived during the round, so a
        // reply that triggers another query keeps it going; it stops only after a round with no
        // new request.
        int count;
        do {
            count = server.getRequestCount();
            for (int i = 0; i < 5; i++) {
                idle();
            }
        } while (count != server.getRequestCount());
    }

    static void idle() {
        try {
            // The real sleep lets the server and network threads make progress. idleFor then runs
            // whatever main-thread work they posted, plus anything scheduled within the next 100
            // ms.
            Thread.sleep(20);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    /**
     * A finger put on the middle of the view's visible part and lifted dy lower (0 for a tap), sent
     * through the window, so whatever lies on top of the view there takes it.
     */
    void touch(int id, float dy) {
        Rect seen = new Rect();
        view(id).getGlobalVisibleRect(seen);
        View window = activity.getWindow().getDecorView();
        long now = SystemClock.uptimeMillis();
        // With dy 300, the finger goes down at the centre, moves to 150 below it at 50 ms and
        // lifts 300 below at 100 ms. With dy 0, all three points are equal and the gesture reads
        // as a tap.
        window.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, seen.exactCenterX(), seen.exactCenterY() + dy / 2, 0));
        window.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY() + dy, 0));
        // Waits out any queries the gesture caused before the caller checks results.
        quiet();
    }

    void tap(int id) {
        touch(id, 0);
    }

    AMap map() {
        return ((MapView) view(R.id.gaode_mapview)).getMap();
    }

    <T extends View> T view(int id) {
        return activity.findViewById(id);
    }

    JSONObject lastQuery() {
        // Throws IndexOutOfBoundsException when no query has been recorded since the last launch.
        return queries.get(queries.size() - 1);
    }
}
