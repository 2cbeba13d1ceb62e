/*
 * MapDecryptUtil URI-encodes the name and writes the point's latitude, then longitude, into
 * map-app links.
 */
package com.galsatix.smartpark.bean;

/**
 * A named point for navigation.
 */
public class TipBean {

    private final String name;
    private final LatLonPointBean point;

    public TipBean(String name, LatLonPointBean point) {
        this.name = name;
        this.point = point;
    }

    public String getName() {
        return name;
    }

    public LatLonPointBean getPoint() {
        return point;
    }
}
