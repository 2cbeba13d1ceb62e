/*
 * Launches the app under Robolectric to look at its output rather than to assert anything. A GPS
 * fix is built from system properties, falling back to 22.54, 114.06, and set as the last known
 * location before MainActivity starts, with both location permissions already granted. The test
 * thread then alternates short real sleeps with looper idling so server replies can arrive and be
 * handled. Finally it prints the result and type labels, followed by one line per list row.
 */
package com.galsatix.smartpark;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.galsatix.smartpark.bean.ParkingNewInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Not a test: the README's run command. Starts the app under Robolectric against the server at
 * smartpark.server, with the device at smartpark.lat / smartpark.lng, and prints the map screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {

    @Test
    public void run() throws InterruptedException {
        Context app = RuntimeEnvironment.getApplication();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(Double.parseDouble(System.getProperty("smartpark.lat", "22.54")));
        fix.setLongitude(Double.parseDouble(System.getProperty("smartpark.lng", "114.06")));
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // The user has allowed location.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Thirty rounds give roughly three seconds of wall time. The real sleep lets network
        // threads finish, while idleFor runs the main-thread callbacks their replies posted.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        System.out.println("map screen: " + ((TextView) activity.findViewById(R.id.tv_query_result)).getText()
                + " " + ((TextView) activity.findViewById(R.id.tv_query_type)).getText());
        ListAdapter list = ((ListView) activity.findViewById(R.id.list_view)).getAdapter();
        // The null check skips the rows when the list never got an adapter.
        for (int i = 0; list != null && i < list.getCount(); i++) {
            ParkingNewInfo info = (ParkingNewInfo) list.getItem(i);
            // Each row shows the name, free and total spaces behind their labels, and the range in
            // metres.
            System.out.println("  " + info.getParkName() + "  空" + info.getBalanceSpaceNum() + "/共" + info.getTotalSpaceNum() + "  " + info.getRange() + " m");
        }
    }
}
