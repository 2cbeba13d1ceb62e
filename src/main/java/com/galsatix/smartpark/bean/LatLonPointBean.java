/*
 * An immutable coordinate pair. The constructor takes latitude before longitude, the same order
 * the map links write it.
 */
package com.galsatix.smartpark.bean;

public class LatLonPointBean {

    private final double latitude;
    private final double longitude;

    public LatLonPointBean(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
