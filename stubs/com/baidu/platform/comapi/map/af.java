/* Stand-in for the Baidu Map SDK's internal route overlay (not served): styles, Mercator points, detail style and the track-move flag c. */
package com.baidu.platform.comapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

import java.util.List;

public class af {

    public final ao styles;
    public List<GeoPoint> points;
    public aq details;
    public boolean c;

    public af(ao styles) {
        this.styles = styles;
    }

    public void a(List<GeoPoint> points) {
        this.points = points;
    }

    public void a(aq details) {
        this.details = details;
    }
}
