/* Stand-in for the Baidu Map SDK's internal trace listener of controller c (not served): a change redraws the trace, removal ends the controller. */
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.mapapi.map.track.TraceOverlay;

public class d implements b {

    private final c controller;

    public d(c controller) {
        this.controller = controller;
    }

    @Override
    public void onUpdate(TraceOverlay overlay) {
        controller.b(overlay);
    }

    @Override
    public void onRemove(TraceOverlay overlay) {
        c.access$7100(controller, overlay);
    }
}
