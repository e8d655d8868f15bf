/* Stand-in for the Baidu Map SDK's internal trace layer (not served): draws nothing but keeps its routes, animation settings and show flag. */
package com.baidu.mapsdkplatform.comapi.map.a;

import com.baidu.platform.comapi.map.af;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class a {

    public final List<af> routes = new CopyOnWriteArrayList<>();
    public boolean show;
    public boolean animate;
    public int animationTime;
    public int animationDuration;
    public int animationType;

    public void SetOverlayShow(boolean show) {
        this.show = show;
    }

    public void a(boolean animate, int time, int duration, int type) {
        this.animate = animate;
        animationTime = time;
        animationDuration = duration;
        animationType = type;
    }

    public void a(af route) {
        routes.add(route);
    }

    public void clear() {
        routes.clear();
    }

    /** Redraws the layer; nothing is drawn here. */
    public void a() {
    }
}
