/*
 * Follows a single parking, P1, from the list into its detail page, out to an external navigation
 * app, and through relocation. Before each test the server offers only P1 and the app is launched
 * at 22.54, 114.06. The first test checks the detail URL built from the row's fields and that
 * WebViewActivity loads it. The second installs a map app package and drives the navigation popup.
 * The third checks that relocation recentres the camera on the fix or, with no fix, offers the
 * location settings dialog.
 */
package com.galsatix.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.LatLng;
import com.galsatix.smartpark.activity.base.WebViewActivity;
import com.galsatix.smartpark.bean.ParkingNewInfo;
import com.galsatix.smartpark.common.Constants;
import com.galsatix.smartpark.view.JSLocationSysSetDialog;
import com.galsatix.smartpark.view.NavigationPopupWindow;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DetailNavigationTest extends AppTestSupport {

    @Before
    public void start() {
        parkings = new JSONArray().put(parking("P1", "中心停车场", 22.541, 114.061, 150, 200, "2", "0", "0"));
        launch(22.54, 114.06);
    }

    @Test
    public void listItemOpensTheDetailPage() {
        ListView list = view(R.id.list_view);
        ParkingNewInfo info = (ParkingNewInfo) list.getAdapter().getItem(0);
        list.performItemClick(null, 0, 0);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // For P1 this is parkCode=P1, distance=1234 from range, billRuleId=RP1 and parkType=2,
        // with the gps value read back from the parsed row.
        String url = Constants.PARK_PARK_INFO + "?parkCode=P1&distance=1234&billRuleId=RP1&parkType=2&gps=" + info.getGps();
        assertEquals(url, intent.getStringExtra("WEBVIEW_URL_INTENT"));

        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        // The WebView is found as the first child of the content frame.
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void navigationPopupStartsTheInstalledMapApp() {
        // Only this package is installed, so the Gaode option can start an activity while the
        // other option falls back to a toast.
        PackageInfo gaode = new PackageInfo();
        gaode.packageName = "com.autonavi.minimap";
        gaode.applicationInfo = new ApplicationInfo();
        gaode.applicationInfo.packageName = gaode.packageName;
        shadowOf(activity.getPackageManager()).installPackage(gaode);
        // Clicking the only marker selects P1, which the navigation button then routes to.
        fragment.onMarkerClick(map().getMapScreenMarkers().get(0));
        view(R.id.imgview_parking_navigation).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup instanceof NavigationPopupWindow && popup.isShowing());

        popup.getContentView().findViewById(R.id.tv_open_gaode_navigation).performClick();
        Uri route = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData();
        assertEquals("amapuri", route.getScheme());
        // The destination is compared as exact strings, so any change in how the coordinates are
        // computed or formatted shows up here.
        assertEquals("22.53533181765791", route.getQueryParameter("dlat"));
        assertEquals("114.05445413063838", route.getQueryParameter("dlon"));

        popup.getContentView().findViewById(R.id.tv_open_baidu_navigation).performClick();
        assertEquals("您未安装百度地图哦～", ShadowToast.getTextOfLatestToast());
        popup.getContentView().findViewById(R.id.img_navi_close).performClick();
        assertFalse(popup.isShowing());
    }

    @Test
    public void relocationRecentresOrAsksToTurnLocationOn() {
        // Moving the camera away first shows that the tap, not the launch, brought it back to the
        // fix's latitude.
        map().moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(23.0, 114.5)));
        tap(R.id.rl_relocation);
        assertEquals(22.54, map().getCameraPosition().target.latitude, 0);

        // Without a last known location, restarting location leaves no fix, and the next tap shows
        // the settings dialog instead of recentring.
        shadowOf((LocationManager) activity.getSystemService(LocationManager.class)).setLastKnownLocation(LocationManager.GPS_PROVIDER, null);
        fragment.startLocation();
        quiet();
        tap(R.id.rl_relocation);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof JSLocationSysSetDialog && dialog.isShowing());
        dialog.findViewById(R.id.btn_positive).performClick();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        // The positive button opens this app's own details screen for result under code 2 and
        // dismisses the dialog.
        assertEquals(2, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:com.galsatix.smartpark", settings.intent.getDataString());
        assertFalse(dialog.isShowing());

        tap(R.id.rl_relocation);
        // The negative button only dismisses the dialog; no started activity is checked.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_negative).performClick();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
