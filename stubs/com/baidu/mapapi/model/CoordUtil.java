/*
 * Stand-in for the Baidu Map SDK's CoordUtil (not served): converts between degrees and map
 * metres with the spherical Mercator projection. A GeoPoint holds y as its latitude and x as its
 * longitude.
 */
package com.baidu.mapapi.model;

import com.baidu.platform.comapi.basestruct.GeoPoint;

public class CoordUtil {

    private static final double R = 6378137;

    public static GeoPoint ll2mc(LatLng latLng) {
        double y = R * Math.log(Math.tan(Math.PI / 4 + Math.toRadians(latLng.latitude) / 2));
        return new GeoPoint(y, R * Math.toRadians(latLng.longitude));
    }

    public static LatLng mc2ll(GeoPoint point) {
        double lat = 2 * Math.atan(Math.exp(point.getLatitudeE6() / R)) - Math.PI / 2;
        return new LatLng(Math.toDegrees(lat), Math.toDegrees(point.getLongitudeE6() / R));
    }
}
