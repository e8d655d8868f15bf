/*
 * Four fields that can be set but not read through this class: user id, channel type, configure
 * type and a list of MessageSettingBean entries.
 */
package com.solnenix.twowheeler.bean;

import java.util.ArrayList;

public class MsgSettingRequest {

    private String userId;
    private String channelType;
    private String configureType;
    /**
     * The field and its setter take ArrayList, so a plain List has to be copied into an ArrayList
     * before it is passed.
     */
    private ArrayList<MessageSettingBean> msgSettingInfo;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public void setConfigureType(String configureType) {
        this.configureType = configureType;
    }

    public void setMsgSettingInfo(ArrayList<MessageSettingBean> msgSettingInfo) {
        this.msgSettingInfo = msgSettingInfo;
    }
}
