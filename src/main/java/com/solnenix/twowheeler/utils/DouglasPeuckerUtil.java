package com.solnenix.twowheeler.utils;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

/**
 * Thins a track with the Douglas-Peucker algorithm: keeps the end points and, recursively, the
 * point farthest from the line between them while it is farther than the tolerance.
 */
public class DouglasPeuckerUtil {
    private static final double EARTH_RADIUS = 6378137.0;

    /**
     * @param tolerance in metres
     * @return the kept points in their order; the input itself when it has fewer than 3 points
     */
    public static List<LatLng> DouglasPeucker(List<LatLng> points, double tolerance) {
        if (points == null || points.size() < 3) return points;
        boolean[] keep = new boolean[points.size()];
        keep[0] = keep[points.size() - 1] = true;
        reduce(points, 0, points.size() - 1, tolerance, keep);
        List<LatLng> result = new ArrayList<>();
        for (int i = 0; i < keep.length; i++) {
            if (keep[i]) result.add(points.get(i));
        }
        return result;
    }

    private static void reduce(List<LatLng> points, int first, int last, double tolerance, boolean[] keep) {
        double max = 0;
        int index = -1;
        for (int i = first + 1; i < last; i++) {
            double d = distanceToLine(points.get(i), points.get(first), points.get(last));
            if (d > max) {
                max = d;
                index = i;
            }
        }
        if (index != -1 && max > tolerance) {
            keep[index] = true;
            reduce(points, first, index, tolerance, keep);
            reduce(points, index, last, tolerance, keep);
        }
    }

    /**
     * Metres from p to the segment a-b, on a local flat projection around a.
     */
    private static double distanceToLine(LatLng p, LatLng a, LatLng b) {
        double cos = Math.cos(Math.toRadians(a.latitude));
        double px = Math.toRadians(p.longitude - a.longitude) * cos * EARTH_RADIUS, py = Math.toRadians(p.latitude - a.latitude) * EARTH_RADIUS;
        double bx = Math.toRadians(b.longitude - a.longitude) * cos * EARTH_RADIUS, by = Math.toRadians(b.latitude - a.latitude) * EARTH_RADIUS;
        double len2 = bx * bx + by * by;
        double t = len2 == 0 ? 0 : Math.max(0, Math.min(1, (px * bx + py * by) / len2));
        return Math.hypot(px - t * bx, py - t * by);
    }
}
