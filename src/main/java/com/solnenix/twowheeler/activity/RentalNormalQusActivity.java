/*
 * Shows the fixed common-rental-questions layout; the back arrow that setPageTitle wires up closes
 * the screen.
 */
package com.solnenix.twowheeler.activity;

import com.solnenix.twowheeler.R;
import com.solnenix.twowheeler.base.BaseActivity;

/**
 * Common rental questions, a fixed text page.
 */
public class RentalNormalQusActivity extends BaseActivity {

    @Override
    protected void setContentView() {
        // True gives dark status bar text; -1 means no view is padded by the status bar height.
        setView(R.layout.activity_rental_normal_qus, true, -1);
        setPageTitle("常见问题");
    }
}
