/*
 * Checks what a cold start produces, relying on AppTestSupport's static set-up to have the mock
 * server running first. One test expects the map fragment as the activity's content, a visible map
 * view, and a pending permission request under code 3. The other checks that the device id stored
 * in preferences survives late initialisation as the client id, and that GlobalApplication.api
 * carries the wx_app_id resource.
 */
package com.galsatix.smartpark;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.galsatix.jsjklibrary.utils.PreferencesUtils;
import com.galsatix.smartpark.activity.surround.MapSurroundGaoDeFragment;
import com.galsatix.smartpark.base.GlobalApplication;
import com.galsatix.smartpark.common.LateInitHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

    @Test
    public void launcherShowsTheMapAndAsksForLocation() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getFragmentManager().findFragmentById(android.R.id.content) instanceof MapSurroundGaoDeFragment);
        assertTrue(main.findViewById(R.id.gaode_mapview).isShown());
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(3, request.requestCode);
        // Robolectric records requestPermissions as an activity started for result with this
        // action, so the request is read here rather than from a callback.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", request.intent.getAction());
    }

    @Test
    public void sdkSetUpKeepsOneDeviceIdAndRegistersWeChat() throws Exception {
        GlobalApplication app = GlobalApplication.instance();
        String deviceId = PreferencesUtils.getAppString(app, "DEVICE_ID", "");
        assertFalse(deviceId.isEmpty());
        LateInitHelper.lateInitComponent();
        assertEquals(deviceId, app.getClientId());

        // appId is a private field declared on the superclass of api's runtime class, so it is
        // read by reflection.
        Field appId = GlobalApplication.api.getClass().getSuperclass().getDeclaredField("appId");
        appId.setAccessible(true);
        assertEquals(app.getString(R.string.wx_app_id), appId.get(GlobalApplication.api));
    }
}
