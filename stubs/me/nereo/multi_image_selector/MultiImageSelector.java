/* Stand-in for MultiImageSelector (not served): there is no picker. It keeps its settings, and start only records
 * itself as lastStarted with the activity and request code; a test hands back the result through the activity. */
package me.nereo.multi_image_selector;

import android.app.Activity;

import java.util.ArrayList;

public class MultiImageSelector {
    public static MultiImageSelector lastStarted;

    public boolean showCamera;
    public int count;
    public boolean multi;
    public ArrayList<String> origin;
    public Activity activity;
    public int requestCode;

    public static MultiImageSelector create() {
        return new MultiImageSelector();
    }

    public MultiImageSelector showCamera(boolean show) {
        showCamera = show;
        return this;
    }

    public MultiImageSelector count(int count) {
        this.count = count;
        return this;
    }

    public MultiImageSelector multi() {
        multi = true;
        return this;
    }

    public MultiImageSelector origin(ArrayList<String> images) {
        origin = images;
        return this;
    }

    public void start(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
        lastStarted = this;
    }
}
