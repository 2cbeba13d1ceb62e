/* Stand-in for the AMap 3D map SDK (not runnable on the JVM: its GL engine is native). */
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;

/**
 * A change of the camera: a new target, a new zoom, or both.
 */
public class CameraUpdate {

    private final com.amap.api.maps.model.LatLng target;
    private final Float zoom;

    CameraUpdate(com.amap.api.maps.model.LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition position) {
        return new CameraPosition(target == null ? position.target : target, zoom == null ? position.zoom : zoom);
    }
}
