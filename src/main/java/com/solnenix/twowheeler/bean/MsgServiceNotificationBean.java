/*
 * One notification with id, department name, first link name, messageTile, messageContent and
 * creation time, all read-only strings; it implements Serializable and holds only Strings, so it
 * serializes whole.
 */
package com.solnenix.twowheeler.bean;

import java.io.Serializable;

public class MsgServiceNotificationBean implements Serializable {

    private String id;
    private String departName;
    private String firstLinkName;
    private String messageTile;
    private String messageContent;
    private String createdAt;

    public String getId() {
        return id;
    }

    public String getDepartName() {
        return departName;
    }

    public String getFirstLinkName() {
        return firstLinkName;
    }

    public String getMessageTile() {
        return messageTile;
    }

    public String getMessageContent() {
        return messageContent;
    }

    public String getCreatedAt() {
        return createdAt;
    }
}
