/* Stand-in for the AMap 3D map SDK (not runnable on the JVM: its GL engine is native). */
package com.amap.api.maps.model;

import java.util.List;

public class Marker {

    private final MarkerOptions options;
    private final List<Marker> mapMarkers;

    public Marker(MarkerOptions options, List<Marker> mapMarkers) {
        this.options = options;
        this.mapMarkers = mapMarkers;
    }

    public String getTitle() {
        return options.getTitle();
    }

    /**
     * The options with the marker's current icon.
     */
    public MarkerOptions getOptions() {
        return options;
    }

    public void setIcon(BitmapDescriptor icon) {
        options.icon(icon);
    }

    public void hideInfoWindow() {
    }

    public void setInfoWindowEnable(boolean enable) {
        options.infoWindowEnable(enable);
    }

    /**
     * Removes the marker from the map.
     */
    public void destroy() {
        mapMarkers.remove(this);
    }
}
