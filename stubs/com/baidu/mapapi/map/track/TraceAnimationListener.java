/* Stand-in for the Baidu Map SDK's TraceAnimationListener (not served): progress in percent, end, and moving position of a trace animation. */
package com.baidu.mapapi.map.track;

import com.baidu.mapapi.model.LatLng;

public interface TraceAnimationListener {

    void onTraceAnimationUpdate(int percent);

    void onTraceAnimationFinish();

    void onTraceUpdatePosition(LatLng position);
}
