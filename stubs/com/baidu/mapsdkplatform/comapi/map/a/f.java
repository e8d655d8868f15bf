/* Stand-in for the Baidu Map SDK's internal trace redraw task (not served): draws the new trace after the old one was cleared. */
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

public class f extends e {

    public f(c controller, TraceOverlay overlay) {
        super(controller, overlay);
    }
}
