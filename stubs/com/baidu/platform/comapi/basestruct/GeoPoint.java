/* Stand-in for the Baidu Map SDK's GeoPoint (not served): a map point; in Mercator use it holds y as latitude and x as longitude. */
package com.baidu.platform.comapi.basestruct;

public class GeoPoint {

    private final double latitude;
    private final double longitude;

    public GeoPoint(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitudeE6() { return latitude; }
    public double getLongitudeE6() { return longitude; }
}
