package com.solnenix.twowheeler.utils

/**
 * Checks of what the user types for a car. A rule text from the server (stored in preferences)
 * replaces the built-in rule when it is not empty.
 */
class DataUtil {
    companion object {
        /** Chinese, English letters and digits only; empty passes. */
        fun isWhetherTheComplianceForCarName(name: String?): Boolean =
            name.orEmpty().trim().matches(Regex("[\\u4e00-\\u9fa5A-Za-z0-9]*"))

        /** A plate of 1 to 16 Chinese, English letters or digits, or one matching regex. */
        fun isPlateNumber(regex: String?, plate: String?): Boolean =
            plate.orEmpty().matches(Regex(if (regex.isNullOrEmpty()) "[\\u4e00-\\u9fa5A-Za-z0-9]{1,16}" else regex))

        /** A frame number of 1 to 21 English letters or digits, or one matching regex. */
        fun isFrameNumber(regex: String?, frame: String?): Boolean =
            frame.orEmpty().matches(Regex(if (regex.isNullOrEmpty()) "[A-Za-z0-9]{1,21}" else regex))

        /** A device number of 11 digits. */
        fun isDeviceNumber(num: String?): Boolean = num.orEmpty().matches(Regex("\\d{11}"))
    }
}
