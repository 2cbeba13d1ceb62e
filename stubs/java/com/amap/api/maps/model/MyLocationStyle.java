/* Stand-in for the AMap 3D map SDK (not runnable on the JVM: its GL engine is native). */
package com.amap.api.maps.model;

/**
 * Accepted and ignored: the stand-in draws no location dot.
 */
public class MyLocationStyle {

    public MyLocationStyle interval(long interval) {
        return this;
    }

    public MyLocationStyle strokeColor(int color) {
        return this;
    }

    public MyLocationStyle radiusFillColor(int color) {
        return this;
    }
}
