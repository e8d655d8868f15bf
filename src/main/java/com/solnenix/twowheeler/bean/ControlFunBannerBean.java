/*
 * One function item: its name and two icon ints are fixed at construction, while operationState
 * and open can change later. operationState starts at 0 and open starts false until their setters
 * run, so a fresh item reads as closed with state 0.
 */
package com.solnenix.twowheeler.bean;

public class ControlFunBannerBean {

    private String funName;
    private int icon;
    private int whiteIcon;
    private int operationState;
    private boolean open;

    public ControlFunBannerBean(String funName, int icon, int whiteIcon) {
        this.funName = funName;
        this.icon = icon;
        this.whiteIcon = whiteIcon;
    }

    public String getFunName() {
        return funName;
    }

    public int getIcon() {
        return icon;
    }

    public int getWhiteIcon() {
        return whiteIcon;
    }

    public int getOperationState() {
        return operationState;
    }

    public void setOperationState(int operationState) {
        this.operationState = operationState;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }
}
