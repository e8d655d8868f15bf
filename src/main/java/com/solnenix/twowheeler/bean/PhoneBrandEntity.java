/*
 * Holds a name and a check flag, both freely settable; the flag starts false, so a new instance is
 * unchecked.
 */
package com.solnenix.twowheeler.bean;

public class PhoneBrandEntity {

    private String name;
    private boolean ischeck;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isIscheck() {
        return ischeck;
    }

    public void setIscheck(boolean ischeck) {
        this.ischeck = ischeck;
    }
}
