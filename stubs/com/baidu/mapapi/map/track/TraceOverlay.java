/*
 * Stand-in for the Baidu Map SDK's TraceOverlay (not served): a drawn trace with the values of
 * its TraceOptions. Changing the points or removing it tells the controller through mListener.
 */
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapsdkplatform.comapi.map.a.b;

import java.util.List;

public class TraceOverlay {

    public b mListener;
    List<LatLng> points;
    int color;
    int width;
    boolean animate;
    int animationTime;
    int animationDuration;
    int animationType;
    boolean trackMove;

    public List<LatLng> getPoints() { return points; }
    public int getColor() { return color; }
    public int getWidth() { return width; }
    public boolean isAnimate() { return animate; }
    public int getAnimationTime() { return animationTime; }
    public int getAnimationDuration() { return animationDuration; }
    public int getAnimationType() { return animationType; }
    public boolean isTrackMove() { return trackMove; }

    /** Replaces the points; the controller clears the old trace and draws this one. */
    public void setPoints(List<LatLng> points) {
        this.points = points;
        if (mListener != null) {
            mListener.onUpdate(this);
        }
    }

    public void remove() {
        if (mListener != null) {
            mListener.onRemove(this);
        }
    }
}
