/*
 * One shared instance starts a location client on each getLocation call, set to one fix with
 * address lookup. The listener writes latitude, longitude, address and region into
 * GlobalApplication. SearchParkingActivity then reads them to build its gps parameter. Until the
 * first fix arrives, the application keeps its default coordinates.
 */
package com.galsatix.smartpark.util;

import android.content.Context;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galsatix.smartpark.base.GlobalApplication;

public class LocationUtil {

    private static final LocationUtil instance = new LocationUtil();

    public static LocationUtil instance() {
        return instance;
    }

    /**
     * Takes one fix and keeps it in GlobalApplication.
     */
    public void getLocation(Context context) {
        AMapLocationClient client = new AMapLocationClient(context);
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setNeedAddress(true);
        // With a single fix, the listener runs for one result and the client does not keep
        // updating.
        option.setOnceLocation(true);
        client.setLocationOption(option);
        client.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation location) {
                GlobalApplication app = GlobalApplication.instance();
                app.setLocationLatitude(location.getLatitude());
                app.setLocationLongtitude(location.getLongitude());
                app.setLocationAddress(location.getAddress());
                // Province and city are joined with no separator.
                app.setLocationRegion(location.getProvince() + location.getCity());
            }
        });
        client.startLocation();
    }
}
