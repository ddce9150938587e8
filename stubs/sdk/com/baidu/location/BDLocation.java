// A small stand-in for the location SDK's location result, written for this app,
// implementing only the members the app calls.
package com.baidu.location;

public class BDLocation {
    private final double latitude, longitude;
    private final String district;

    BDLocation(double latitude, double longitude, String district) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.district = district;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** The district of the address, or null when there was no fix or no address. */
    public String getDistrict() {
        return district;
    }
}
