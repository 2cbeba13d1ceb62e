/* Stand-in for the AMap location SDK: a location device that reads the platform LocationManager. */
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
