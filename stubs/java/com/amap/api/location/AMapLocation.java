/* Stand-in for the AMap location SDK: a location device that reads the platform LocationManager. */
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

    private String address;
    private String province;
    private String city;

    public AMapLocation(Location location) {
        super(location);
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }
}
