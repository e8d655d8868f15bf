/* Stand-in for the Baidu Map SDK's MapSurfaceView (not served): draws nothing; its base map keeps the added layers. */
package com.baidu.platform.comapi.map;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

import com.baidu.mapsdkplatform.comapi.map.a.a;
import com.baidu.mapsdkplatform.comapi.map.d;

public class MapSurfaceView extends SurfaceView {

    private final d baseMap = new d();

    public MapSurfaceView(Context context) {
        super(context);
    }

    public MapSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public d getBaseMap() {
        return baseMap;
    }

    public void addOverlay(a layer) {
        baseMap.getLayers().add(layer);
    }

    public void removeOverlay(a layer) {
        baseMap.getLayers().remove(layer);
    }
}
