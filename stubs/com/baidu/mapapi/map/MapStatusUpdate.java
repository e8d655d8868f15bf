/* Stand-in for the Baidu Map SDK's MapStatusUpdate (not served): a camera change; null target or NaN zoom keep the current value. */
package com.baidu.mapapi.map;

public class MapStatusUpdate {

    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
