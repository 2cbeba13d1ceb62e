/*
 * Robolectric tests that drive the parking map screen through helpers inherited from
 * AppTestSupport. Each test starts from launchNearThreeParkings, acts on the fragment, the map or
 * the views, lets pending work finish with quiet(), and then checks the views, the stub map's
 * markers and camera, and the recorded JSON queries. The stub AMap calls its camera listeners
 * synchronously inside moveCamera, so a pan's reload is already under way when quiet() runs. Tests
 * clear queries before the step under test, so counts and lookups see only that step's requests.
 * They set reply or parkings before a click to shape the next server answer.
 */
package com.galsatix.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.galsatix.smartpark.base.GlobalApplication;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.SocketPolicy;

@RunWith(RobolectricTestRunner.class)
public class MapScreenTest extends AppTestSupport {

    @Before
    public void start() {
        launchNearThreeParkings();
    }

    /**
     * Returns the first recorded query that matches on three things: its parkType, its gps equal
     * to the point written longitude first, and having searchGps exactly when withSearchGps is
     * true. For LatLng(22.54, 114.06) the text compared is "114.06,22.54". Null means no such
     * query was sent.
     */
    JSONObject query(String parkType, LatLng gps, boolean withSearchGps) {
        for (JSONObject query : queries) {
            if (query.optString("parkType").equals(parkType) && query.optString("gps").equals(gps.longitude + "," + gps.latitude)
                    && query.has("searchGps") == withSearchGps) {
                return query;
            }
        }
        return null;
    }

    /**
     * Reads a view's text as a String. The id must name a TextView or a subclass such as Button,
     * or the cast throws.
     */
    String text(int id) {
        return ((TextView) view(id)).getText().toString();
    }

    @Test
    public void firstFixCentresTheMapAndLoadsNearbyParking() {
        // This is the launch helper's fix. The assertions below show that both the application's
        // stored location and the camera target come from it.
        LatLng fix = new LatLng(22.54, 114.06);
        GlobalApplication app = GlobalApplication.instance();
        assertEquals(22.54, app.getLocationLatitude(), 0);
        assertEquals(114.06, app.getLocationLongtitude(), 0);
        assertEquals(22.54, map().getCameraPosition().target.latitude, 0);
        assertEquals(114.06, map().getCameraPosition().target.longitude, 0);
        // The initial load must be a type "01" query at the fix with no searchGps. A null here
        // fails on the next line.
        JSONObject query = query("01", fix, false);
        assertEquals("5000", query.optString("range"));
        assertEquals(app.getClientId(), query.optString("clientId"));

        // The three parkings of the launch reply appear as the count text, as three list rows and
        // as three markers.
        assertEquals("3", text(R.id.tv_query_result));
        assertEquals("个车场", text(R.id.tv_query_type));
        assertEquals(3, ((ListView) view(R.id.list_view)).getAdapter().getCount());
        assertEquals(3, map().getMapScreenMarkers().size());
    }

    @Test
    public void tappingMarkersShowsTheCardAndMovesTheHighlight() {
        List<Marker> markers = map().getMapScreenMarkers();
        // This is kept before the tap so the highlight can be checked by identity. The tap must
        // swap in a new descriptor, and a later tap on another marker must put this same object
        // back, not an equal copy.
        BitmapDescriptor plainSecond = markers.get(1).getOptions().getIcon();
        fragment.onMarkerClick(markers.get(1));
        assertEquals(View.VISIBLE, view(R.id.rlayout_parking_item).getVisibility());
        assertEquals("福华路边", text(R.id.tv_parking_name));
        assertEquals("免费时长15分钟,起步价2.50", text(R.id.tv_parking_desc));
        // A parking with no free spaces shows 0 in the grey cl_999999 colour.
        assertEquals("0", text(R.id.tv_left_parking_count));
        assertEquals(activity.getColor(R.color.cl_999999), ((TextView) view(R.id.tv_left_parking_count)).getCurrentTextColor());
        assertEquals("空/共20车位", text(R.id.tv_all_parking_count));
        // The distance is shown with one decimal and a km unit. Compare changeOneDecimalPoint in
        // RulesTest, where 1.234 becomes "1.2".
        assertEquals("1.2", text(R.id.tv_distance));
        assertEquals("km", text(R.id.tv_distance_unit));
        assertEquals(View.VISIBLE, view(R.id.tv_road_tip).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.tv_recommend_tip).getVisibility());
        assertNotSame(plainSecond, markers.get(1).getOptions().getIcon());

        fragment.onMarkerClick(markers.get(2));
        assertEquals("会展车场", text(R.id.tv_parking_name));
        assertSame(plainSecond, markers.get(1).getOptions().getIcon());
        fragment.onMarkerClick(markers.get(0));
        // The first parking hides the charge tip, while the second showed the road and recommend
        // tips.
        assertEquals(View.GONE, view(R.id.tv_charge_tip).getVisibility());
    }

    @Test
    public void panningFarReloadsAroundTheNewCentreWithTheChosenType() {
        // Opens the type panel and picks indoor, which the queries below carry as parkType "02".
        tap(R.id.btn_all);
        tap(R.id.tv_parking_type_indoor);
        queries.clear();
        // This pans 0.009 degrees north, about 1.0 km by the stub AMapUtils great-circle formula
        // (0.009 × π/180 × 6371008.8 m ≈ 1001 m). One query is expected.
        map().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.549, 114.06)));
        quiet();
        assertEquals(1, queries.size());

        queries.clear();
        // This point is 0.018 degrees from the last centre and 0.027 degrees (about 3.0 km) from
        // the fix, and gives two queries. Both keep gps at the fix and put the new centre in
        // searchGps as "114.06,22.567".
        map().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.567, 114.06)));
        quiet();
        assertEquals(2, queries.size());
        for (JSONObject query : queries) {
            assertEquals("114.06,22.54", query.optString("gps"));
            assertEquals("114.06,22.567", query.optString("searchGps"));
            assertEquals("02", query.optString("parkType"));
        }
    }

    @Test
    public void locatingPausesWithTheScreen() {
        // With the screen paused, a new device fix of 22.6 and 3 s of main-looper time must leave
        // the stored latitude at 22.54. The 3 s are longer than the stub client's default 2000 ms
        // interval.
        controller.pause();
        setFix(22.6, 114.06);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(22.54, GlobalApplication.instance().getLocationLatitude(), 0);
        // Resuming locates again, so after quiet() the stored latitude picks up 22.6.
        controller.resume();
        quiet();
        assertEquals(22.6, GlobalApplication.instance().getLocationLatitude(), 0);
    }

    /**
     * Top margin of the total-count bar. It is expected as 12 while rl_close_parklist shows and as
     * 70 once that button is gone.
     */
    int margin() {
        return ((RelativeLayout.LayoutParams) view(R.id.ll_total_park_count).getLayoutParams()).topMargin;
    }

    /** Voice icon, search bar, type button and charge toggle, each tapped at its centre. */
    void tapTheTopControls() {
        // The voice icon starts an activity for a result with isSpeechRecognition set to true,
        // while the search bar leaves that extra out.
        tap(R.id.iv_speech_recognition);
        assertTrue(shadowOf(activity).getNextStartedActivityForResult().intent.getBooleanExtra("isSpeechRecognition", false));
        tap(R.id.rl_surround_search);
        assertFalse(shadowOf(activity).getNextStartedActivityForResult().intent.hasExtra("isSpeechRecognition"));
        tap(R.id.btn_all);
        assertEquals(View.VISIBLE, view(R.id.layout_type_parking).getVisibility());
        tap(R.id.layout_type_parking);
        // The first charge tap turns the toggle on, shown by the cl_09B89A name colour.
        tap(R.id.rl_charge);
        assertEquals(activity.getColor(R.color.cl_09B89A), ((TextView) view(R.id.tv_charge_name)).getCurrentTextColor());
        // Off again. Its reload opens the sheet.
        tap(R.id.rl_charge);
    }

    void panThenRelocate() {
        // After a pan of about 1 km, relocation must bring the camera back to the fix latitude of
        // 22.54.
        map().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(22.549, 114.06)));
        quiet();
        tap(R.id.rl_relocation);
        assertEquals(22.54, map().getCameraPosition().target.latitude, 0);
    }

    /** From the open sheet after a load, through closed, open, closed and exit. */
    void tapInEverySheetState() {
        // A touch of 50 on the list leaves the loaded sheet as it was, with the result header
        // still visible.
        touch(R.id.list_view, 50);
        assertEquals(View.VISIBLE, view(R.id.rlayout_query_data_result).getVisibility());
        tapTheTopControls();

        // A touch of 150 closes the sheet: the result header hides, the close button shows and the
        // bar's margin drops to 12.
        touch(R.id.list_view, 150);
        assertEquals(View.GONE, view(R.id.rlayout_query_data_result).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.rl_close_parklist).getVisibility());
        assertEquals(12, margin());
        panThenRelocate();
        // A touch of -150 reopens the sheet with the underline shown, the close button hidden and
        // a margin of 70. A further 150 closes it again before the controls are tapped.
        touch(R.id.list_view, -150);
        assertEquals(View.VISIBLE, view(R.id.view_park_query_underline).getVisibility());
        assertEquals(View.GONE, view(R.id.rl_close_parklist).getVisibility());
        assertEquals(70, margin());
        touch(R.id.list_view, 150);
        tapTheTopControls();

        // Two more touches of 150 reach the last state, with the result header back and no
        // underline.
        touch(R.id.list_view, 150);
        touch(R.id.list_view, 150);
        assertEquals(View.VISIBLE, view(R.id.rlayout_query_data_result).getVisibility());
        assertEquals(View.GONE, view(R.id.view_park_query_underline).getVisibility());
        panThenRelocate();
        tapTheTopControls();
    }

    @Test
    public void everySheetStateLeavesTheControlsTappable() {
        tapInEverySheetState();
        // Robolectric applies new qualifiers to activities created afterwards, so the screen is
        // relaunched to repeat every state at 393×851 dp.
        RuntimeEnvironment.setQualifiers("w393dp-h851dp");
        launchNearThreeParkings();
        tapInEverySheetState();
    }

    @Test
    public void showingTheFragmentAgainResetsAndReloads() {
        // Opens a card first, so the reset below has something to hide.
        fragment.onMarkerClick(map().getMapScreenMarkers().get(0));
        queries.clear();
        // Hiding and then showing the fragment must at once hide the card, set the type button
        // back to 全部 and clear every marker. Only after quiet() does the reload, with an empty
        // parkType, restore the three markers.
        fragment.setUserVisibleHint(false);
        fragment.setUserVisibleHint(true);
        assertEquals(View.GONE, view(R.id.rlayout_parking_item).getVisibility());
        assertEquals("全部", text(R.id.btn_all));
        assertEquals(0, map().getMapScreenMarkers().size());
        quiet();
        assertNotNull(query("", new LatLng(22.54, 114.06), false));
        assertEquals(3, map().getMapScreenMarkers().size());
    }

    @Test
    public void anEntryWithoutGpsKeepsTheOthers() throws Exception {
        // Adds a fourth entry whose gps is blank. The four markers expected after reloading with
        // the all type show that the blank entry neither drops the others nor stops the load.
        parkings.put(parking("P4", "无坐标", 22.5, 114.0, 5, 10, "2", "0", "0").put("gps", ""));
        view(R.id.tv_parking_type_all).performClick();
        quiet();
        assertEquals(4, map().getMapScreenMarkers().size());
    }

    @Test
    public void failedMalformedOrEmptyRepliesShowNoData() {
        // A body of {} holds no parking list, so the no-data panel shows and no markers are
        // placed.
        reply = new MockResponse().setBody("{}");
        view(R.id.tv_parking_type_all).performClick();
        quiet();
        assertEquals(View.VISIBLE, view(R.id.rl_no_parking_data).getVisibility());
        assertEquals(0, map().getMapScreenMarkers().size());

        // A dropped connection must raise a toast and still show the no-data panel.
        reply = new MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AFTER_REQUEST);
        view(R.id.tv_parking_type_indoor).performClick();
        quiet();
        assertNotNull(ShadowToast.getLatestToast());
        assertEquals(View.VISIBLE, view(R.id.rl_no_parking_data).getVisibility());

        // With reply cleared and parkings emptied, the load returns nothing: the no-data panel
        // shows and the count reads 0.
        reply = null;
        parkings = new JSONArray();
        view(R.id.tv_parking_type_side).performClick();
        quiet();
        assertEquals(View.VISIBLE, view(R.id.rl_no_parking_data).getVisibility());
        assertEquals("0", text(R.id.tv_query_result));
    }
}
