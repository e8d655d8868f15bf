/* Stand-in for the Baidu Map SDK's MarkerOptions (not served). */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class MarkerOptions extends OverlayOptions {

    private LatLng position;
    private BitmapDescriptor icon;
    private int yOffset;

    public MarkerOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public MarkerOptions icon(BitmapDescriptor icon) {
        this.icon = icon;
        return this;
    }

    public MarkerOptions yOffset(int yOffset) {
        this.yOffset = yOffset;
        return this;
    }

    @Override
    Overlay getOverlay() {
        // Position and icon are not checked here, but Baidu's MarkerOptions throws when either is
        // missing.
        return new Marker(position, icon, yOffset);
    }
}
