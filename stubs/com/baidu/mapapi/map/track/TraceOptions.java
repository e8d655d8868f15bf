/* Stand-in for the Baidu Map SDK's TraceOptions (not served): sets up the TraceOverlay it hands out. */
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

import java.util.List;

public class TraceOptions {

    private final TraceOverlay overlay = new TraceOverlay();

    public TraceOptions points(List<LatLng> points) { overlay.points = points; return this; }
    public TraceOptions color(int color) { overlay.color = color; return this; }
    public TraceOptions width(int width) { overlay.width = width; return this; }
    public TraceOptions animate(boolean animate) { overlay.animate = animate; return this; }
    public TraceOptions animationTime(int time) { overlay.animationTime = time; return this; }
    public TraceOptions animationDuration(int duration) { overlay.animationDuration = duration; return this; }
    public TraceOptions animationType(int type) { overlay.animationType = type; return this; }
    public TraceOptions setTrackMove(boolean trackMove) { overlay.trackMove = trackMove; return this; }

    public TraceOverlay getOverlay() {
        return overlay;
    }
}
