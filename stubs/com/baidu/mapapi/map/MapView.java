/* Stand-in for the Baidu Map SDK's MapView (not served): an empty FrameLayout holding a BaiduMap and the control settings. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MapView extends FrameLayout {

    private final BaiduMap map = new BaiduMap(this);
    private boolean zoomControlsShown = true;
    private boolean scaleControlShown = true;
    private String customStylePath;
    private boolean customStyleEnabled;
    private boolean resumed;
    private boolean destroyed;

    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaiduMap getMap() {
        return map;
    }

    /**
     * These lifecycle calls only set the resumed and destroyed flags here. The SDK's MapView uses
     * them to pause, resume and release its map rendering.
     */
    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    public void onDestroy() {
        resumed = false;
        destroyed = true;
    }

    public boolean isResumed() { return resumed; }
    public boolean isDestroyed() { return destroyed; }
    public void showZoomControls(boolean show) { zoomControlsShown = show; }
    public boolean isZoomControlsShown() { return zoomControlsShown; }
    public void showScaleControl(boolean show) { scaleControlShown = show; }
    public boolean isScaleControlShown() { return scaleControlShown; }
    public void setMapCustomStylePath(String path) { customStylePath = path; }
    public String getMapCustomStylePath() { return customStylePath; }
    public void setMapCustomStyleEnable(boolean enable) { customStyleEnabled = enable; }
    public boolean isMapCustomStyleEnabled() { return customStyleEnabled; }
}
