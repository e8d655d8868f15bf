/* Stand-in for the Baidu Map SDK's internal base map of a MapSurfaceView or MapTextureView (not served): keeps the layers added to the view. */
package com.baidu.mapsdkplatform.comapi.map;

import com.baidu.mapsdkplatform.comapi.map.a.a;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class d {

    private final List<a> layers = new CopyOnWriteArrayList<>();

    public List<a> getLayers() {
        return layers;
    }
}
