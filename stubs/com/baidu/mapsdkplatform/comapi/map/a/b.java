/* Stand-in for the Baidu Map SDK's internal trace listener (not served): told when a TraceOverlay changes or is removed. */
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

public interface b {

    void onUpdate(TraceOverlay overlay);

    void onRemove(TraceOverlay overlay);
}
