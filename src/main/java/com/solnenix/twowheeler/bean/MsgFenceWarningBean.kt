/*
 * Serializable holder for one fence alarm message. Vehicle, store, device, location and alarm
 * details are all kept as strings that default to empty, so unset fields read as "" rather than
 * null.
 */
package com.solnenix.twowheeler.bean

import java.io.Serializable

class MsgFenceWarningBean: Serializable {

    val serialVersionUID: Long = 1L //标识

    var id: String = ""
    var carCustId: String = ""
    var deviceId: String = ""

    var merchantId: String = ""
    var merchantName: String = ""
    var storeId: String = ""
    var storeName: String = ""
    var linkmanName: String = ""
    var linkmanTel: String = ""
    var vinNumber: String = ""

    var plateNumber: String = ""
    var carPhoto: String = ""
    var deviceNumber: String = ""
    var fenceAlarmType: String = ""
    var fenceName: String = ""
    var deviceLat: String = ""
    var deviceLng: String = ""
    var alarmAmount: String = ""
    var alarmTime: String = ""
    var address: String = ""

    /**
     * The read and frozen flags both start false.
     */
    var isRead = false

    /**
     * 已冻结电车
     */
    var isFrozen = false
}
