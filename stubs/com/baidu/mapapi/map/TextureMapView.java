/* Stand-in for the Baidu Map SDK's TextureMapView (not served): a MapView stand-in that also keeps the control positions. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;

public class TextureMapView extends MapView {

    private Point scaleControlPosition;
    private Point zoomControlsPosition;

    public TextureMapView(Context context) {
        super(context);
    }

    public TextureMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScaleControlPosition(Point position) { scaleControlPosition = position; }
    public Point getScaleControlPosition() { return scaleControlPosition; }
    public void setZoomControlsPosition(Point position) { zoomControlsPosition = position; }
    public Point getZoomControlsPosition() { return zoomControlsPosition; }
}
