/*
 * Carries one flag fixed by its constructor; there is no setter, so each change needs a new event.
 */
package com.solnenix.twowheeler.bean;

public class StatusBarSuspensionEvent {

    private boolean suspension;

    public StatusBarSuspensionEvent(boolean suspension) {
        this.suspension = suspension;
    }

    public boolean getSuspension() {
        return suspension;
    }
}
