/*
 * Id, name and image address are read-only, while sortLetters is the only field with a setter, so
 * other code can assign it later.
 */
package com.solnenix.twowheeler.bean;

public class CarInfoBean {

    private String id;
    private String name;
    private String imageUrl;
    private String sortLetters;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
