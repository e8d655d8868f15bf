/* Stand-in for LFilePicker (not served): there is no file browser. It keeps its settings, and start only records
 * itself as lastStarted; a test hands back the chosen paths through the activity result. */
package com.leon.lfilepickerlibrary;

import android.app.Activity;

public class LFilePicker {
    public static LFilePicker lastStarted;

    public Activity activity;
    public int maxNum;
    public int requestCode;
    public String[] fileFilter;

    public LFilePicker withActivity(Activity activity) {
        this.activity = activity;
        return this;
    }

    public LFilePicker withMaxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    public LFilePicker withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    public LFilePicker withFileFilter(String[] fileFilter) {
        this.fileFilter = fileFilter;
        return this;
    }

    public void start() {
        lastStarted = this;
    }
}
