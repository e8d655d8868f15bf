/*
 * Serializable holder for one inspection reminder, whose text fields default to empty and numeric
 * fields to -1 when unset.
 */
package com.solnenix.twowheeler.bean

import java.io.Serializable

class MsgInspectRemindChildBean: Serializable {
    val serialVersionUID: Long = 1L //标识

    var Id = ""
    var CarUserId = ""
    var PlateNumber = ""
    var CarType = -1
    var RegisterDate = ""
    var AccidentType = -1
    var ExemptionEnd = ""
    var ExemptionPeriod = -1
    var CountDown = -1
    var Msg = ""
}
