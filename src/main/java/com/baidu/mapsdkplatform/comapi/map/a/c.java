/*
 * Attaches a trace overlay to a map surface view or texture view, draws trace routes on it, and
 * passes native engine messages about trace animation to a listener. A constructor creates the
 * object a and registers it with the view through addOverlay. Call a() before a(TraceOptions): a()
 * creates the listener f that each overlay receives, and it registers handler e for messages 65302
 * and 65303. Drawing runs through c(TraceOverlay), which converts the points with d and hands a
 * styled route to a. c() removes the registrations and the overlay, and sets the flag that d()
 * returns.
 */
package com.baidu.mapsdkplatform.comapi.map.a;

import android.os.Looper;
import android.os.Message;

import com.baidu.mapapi.map.track.TraceAnimationListener;
import com.baidu.mapapi.map.track.TraceOptions;
import com.baidu.mapapi.map.track.TraceOverlay;
import com.baidu.mapapi.model.CoordUtil;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.baidu.platform.comapi.map.MapSurfaceView;
import com.baidu.platform.comapi.map.MapTextureView;
import com.baidu.platform.comapi.map.af;
import com.baidu.platform.comapi.map.ao;
import com.baidu.platform.comapi.map.aq;
import com.baidu.platform.comapi.util.h;
import com.baidu.platform.comapi.util.i;
import com.baidu.platform.comjni.engine.MessageProxy;

import java.util.ArrayList;
import java.util.List;

public class c {

    // 1: MapSurfaceView, 2: MapTextureView
    private int c_3 = 1;
    /**
     * Only one of g and h is set, the one matching c_3; the other stays null.
     */
    private MapSurfaceView g;
    private MapTextureView h;
    com.baidu.mapsdkplatform.comapi.map.d b;
    com.baidu.mapsdkplatform.comapi.map.a.a a;
    private b f;
    private TraceAnimationListener d;


    /**
     * The same handler instance is passed to register and to unregister, so it is created once per
     * controller.
     */
    private a e = new a();

    // 65302: 动画进度/结束, 65303: 轨迹位置更新
    private class a extends h {
        a() {
            // Passes the main looper to the base class.
            super(Looper.getMainLooper());
        }

        @Override
        public void a(Message msg) {
            if (msg.what == 65302) {
                // arg1 counts progress from 1 to 1000, and dividing by 10 gives a percent: 735
                // gives 73 after integer division. A value of zero or above 1000 sends no update.
                if (msg.arg1 > 0 && msg.arg1 <= 1000) {
                    if (c.this.d != null) {
                        c.this.d.onTraceAnimationUpdate(msg.arg1 / 10);
                    }
                }
                // This is checked separately from progress, so one message can report both
                // progress and finish.
                if (msg.arg2 == 1) {
                    if (c.this.d != null) {
                        c.this.d.onTraceAnimationFinish();
                    }
                }
            } else if (msg.what == 65303) {
                if (c.this.d != null) {
                    LatLng latLng =
                            CoordUtil.mc2ll(new GeoPoint(msg.arg2 / 100.0F, msg.arg1 / 100.0F));
                    c.this.d.onTraceUpdatePosition(latLng);
                }
            }
        }
    }

    public c(MapSurfaceView view) {
        // A null view leaves a and b null, so every method that checks a later returns early.
        if (view == null) {
            return;
        }
        a = new com.baidu.mapsdkplatform.comapi.map.a.a();
        g = view;
        b = view.getBaseMap();
        view.addOverlay(a);
        a.SetOverlayShow(true);
        c_3 = 1;
    }

    public c(MapTextureView view) {
        if (view == null) {
            return;
        }

        a = new com.baidu.mapsdkplatform.comapi.map.a.a();

        h = view;
        b = view.getBaseMap();
        view.addOverlay(a);
        a.SetOverlayShow(true);
        c_3 = 2;
    }

    /**
     * Returns false whether or not it drew.
     */
    private boolean a(TraceOverlay overlay) {
        if (overlay != null && a != null) {
            c(overlay);
        }
        return false;
    }

    static boolean access$7100(c controller, TraceOverlay overlay) {
        return controller.a(overlay);
    }

    /**
     * 清除轨迹，并开始显示新的轨迹
     *
     * @param overlay 新的轨迹参数
     */
    final void b(TraceOverlay overlay) {
        if (overlay == null || a == null) {
            return;
        }
        // Clearing happens on the calling thread before the new work is queued.
        a.clear();
        i.b().execute(new f(this, overlay));
    }

    /**
     * 绘制轨迹
     *
     * @param overlay 轨迹参数
     */
    final void c(TraceOverlay overlay) {
        if (a == null || overlay == null) {
            return;
        }
        boolean animate = overlay.isAnimate();
        a.a(animate, overlay.getAnimationTime(), overlay.getAnimationDuration(),
                overlay.getAnimationType());
        ao stylesItem = new ao();
        stylesItem.a(-15794282);
        stylesItem.b(14);
        af routeOverlay = new af(stylesItem);
        // This is null when the overlay has no point list.
        List<GeoPoint> geoPoints = d(overlay);
        routeOverlay.a(geoPoints);
        aq detailsItem = new aq();
        detailsItem.d(1032);
        detailsItem.a(overlay.getColor());
        detailsItem.b(overlay.getWidth());
        routeOverlay.a(detailsItem);
        routeOverlay.c = overlay.isTrackMove();
        a.a(routeOverlay);
    }

    private List<GeoPoint> d(TraceOverlay overlay) {
        if (overlay == null || overlay.getPoints() == null) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        List<GeoPoint> geoPoints = new ArrayList<>();
        // Each point is converted to Mercator coordinates in the original order.
        for (LatLng p : overlay.getPoints()) {
            geoPoints.add(CoordUtil.ll2mc(p));
            builder.include(p);
        }
        return geoPoints;
    }

    public TraceOverlay a(TraceOptions traceOptions) {
        if (traceOptions == null) {
            return null;
        }
        TraceOverlay overlay = traceOptions.getOverlay();
        // f is null unless a() ran before this call.
        overlay.mListener = f;
        i.b().execute(new e(this, overlay));
        return overlay;
    }

    public void a() {
        f = new d(this);
        MessageProxy.registerMessageHandler(65302, e);
        MessageProxy.registerMessageHandler(65303, e);
    }

    /**
     * 设置动画播放监听
     *
     * @param listener 动画监听
     */
    public void a(TraceAnimationListener listener) {
        this.d = listener;
    }

    /**
     * 清除轨迹
     */
    public void b() {
        if (a == null) {
            return;
        }
        a.clear();
        a.a();
    }

    /**
     * 销毁
     */
    public void c() {
        MessageProxy.unRegisterMessageHandler(65302, e);
        MessageProxy.unRegisterMessageHandler(65303, e);

        // c_3 picks the view that received the overlay in the constructor.
        if (c_3 == 1 && g != null) {
            g.removeOverlay(a);
        } else if (c_3 == 2 && h != null) {
            h.removeOverlay(a);
        }
        if (d != null) {
            d = null;
        }
        // The field is volatile, so a call to d() on another thread sees the change.
        i_2 = true;
    }

    private volatile boolean i_2 = false;

    public boolean d() {
        return i_2;
    }

}
