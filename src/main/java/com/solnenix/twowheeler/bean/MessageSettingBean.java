/*
 * A read-only button type code, plus an isOpen flag that callers can toggle through setIsOpen.
 */
package com.solnenix.twowheeler.bean;

public class MessageSettingBean {

    private int buttonType;
    private boolean isOpen;

    public int getButtonType() {
        return buttonType;
    }

    public boolean isIsOpen() {
        return isOpen;
    }

    public void setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
    }
}
