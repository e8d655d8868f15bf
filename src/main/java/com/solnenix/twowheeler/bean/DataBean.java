/*
 * A mutable id, key and value triple with a selected flag, each with a getter and a setter.
 * selected starts false, and setSelected changes this one instance, so every holder of the same
 * reference sees the new value.
 */
package com.solnenix.twowheeler.bean;

public class DataBean {

    private String id;
    private String key;
    private String value;
    private boolean selected;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
