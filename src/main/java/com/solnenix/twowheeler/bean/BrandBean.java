/*
 * A read-only name, phone number and code; no setter or constructor exists, so each stays null
 * unless written from outside the class.
 */
package com.solnenix.twowheeler.bean;

public class BrandBean {

    private String name;
    private String phoneNumber;
    private String code;

    public String getName() {
        return name;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getCode() {
        return code;
    }
}
