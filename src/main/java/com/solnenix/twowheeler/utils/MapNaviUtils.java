/*
 * Builds a driving-route URI for one of three map apps and starts it as a view intent aimed at
 * that app's package. Each open method URL-encodes the names and passes the app's own package name
 * as the source. The start is added only when it is set, and the destination coordinates only when
 * they are set. startActivity throws ActivityNotFoundException when the target package is absent,
 * so callers check the matching installed method first.
 */
package com.solnenix.twowheeler.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Route planning in the installed map apps through their public URL schemes. A start of 0,0
 * means the phone's position; a destination of 0,0 is looked up by its name. Baidu takes BD09
 * points, Gaode and Tencent GCJ02.
 */
public class MapNaviUtils {
    private static final String BAIDU = "com.baidu.BaiduMap", GAODE = "com.autonavi.minimap", TENCENT = "com.tencent.map";

    /**
     * getPackageInfo throws NameNotFoundException for a package not on the phone, and any
     * exception here counts as not installed.
     */
    private static boolean installed(Context context, String pkg) {
        try {
            context.getPackageManager().getPackageInfo(pkg, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean isBaiduMapInstalled(Context context) {
        return installed(context, BAIDU);
    }

    public static boolean isGdMapInstalled(Context context) {
        return installed(context, GAODE);
    }

    public static boolean isTecentMapInstalled(Context context) {
        return installed(context, TENCENT);
    }

    /**
     * Exact comparison: only a point of exactly 0.0, 0.0 counts as unset, so a real position near
     * zero is still sent.
     */
    private static boolean zero(double lat, double lon) {
        return lat == 0 && lon == 0;
    }

    /**
     * Without this guard, concatenating a null name would put the literal text null into the URI;
     * it becomes an empty value instead.
     */
    private static String enc(String text) {
        return Uri.encode(text == null ? "" : text);
    }

    private static void open(Context context, String pkg, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        intent.setPackage(pkg);
        // NEW_TASK lets a context that is not an activity, such as the application context, start
        // the map app.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openBaiDuNavi1(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        String uri = "baidumap://map/direction?mode=driving&coord_type=bd09ll&src=" + enc(context.getPackageName());
        if (!zero(slat, slon)) uri += "&origin=latlng:" + slat + "," + slon + "|name:" + enc(sname);
        // Baidu accepts either a bare name or latlng plus name. For example, 0,0 with dname
        // "Station" gives destination=Station, with the name encoded.
        uri += "&destination=" + (zero(dlat, dlon) ? enc(dname) : "latlng:" + dlat + "," + dlon + "|name:" + enc(dname));
        open(context, BAIDU, uri);
    }

    public static void openGaoDeNavi(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        String uri = "amapuri://route/plan/?dev=0&t=0&sourceApplication=" + enc(context.getPackageName());
        if (!zero(slat, slon)) uri += "&slat=" + slat + "&slon=" + slon + "&sname=" + enc(sname);
        if (!zero(dlat, dlon)) uri += "&dlat=" + dlat + "&dlon=" + dlon;
        // dname is always appended, so Gaode still has a name to search when dlat and dlon are
        // left out.
        open(context, GAODE, uri + "&dname=" + enc(dname));
    }

    public static void openTencentMap(Context context, double slat, double slon, String sname, double dlat, double dlon, String dname) {
        String uri = "qqmap://map/routeplan?type=drive&referer=" + enc(context.getPackageName());
        if (!zero(slat, slon)) uri += "&from=" + enc(sname) + "&fromcoord=" + slat + "," + slon;
        if (!zero(dlat, dlon)) uri += "&tocoord=" + dlat + "," + dlon;
        // to is always appended for the same reason: with no tocoord, the name alone gives Tencent
        // the destination.
        open(context, TENCENT, uri + "&to=" + enc(dname));
    }
}
