/* Stand-in for the Baidu Map SDK's UiSettings (not served): keeps the gesture switches. */
package com.baidu.mapapi.map;

/**
 * Keeps four gesture switches, all on at first; setAllGesturesEnabled sets them together.
 */
public class UiSettings {

    private boolean zoomGesturesEnabled = true;
    private boolean scrollGesturesEnabled = true;
    private boolean rotateGesturesEnabled = true;
    private boolean overlookingGesturesEnabled = true;

    public void setAllGesturesEnabled(boolean enabled) {
        zoomGesturesEnabled = scrollGesturesEnabled = rotateGesturesEnabled = overlookingGesturesEnabled = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) { zoomGesturesEnabled = enabled; }
    public void setOverlookingGesturesEnabled(boolean enabled) { overlookingGesturesEnabled = enabled; }
    public boolean isZoomGesturesEnabled() { return zoomGesturesEnabled; }
    public boolean isScrollGesturesEnabled() { return scrollGesturesEnabled; }
    public boolean isRotateGesturesEnabled() { return rotateGesturesEnabled; }
    public boolean isOverlookingGesturesEnabled() { return overlookingGesturesEnabled; }
}
