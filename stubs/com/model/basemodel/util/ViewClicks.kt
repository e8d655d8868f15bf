/* Stand-in for the basemodel library's click helper (not served): runs the block on a click, and ignores further
 * clicks for windowMillis after one that ran. */
package com.model.basemodel.util

import android.os.SystemClock
import android.view.View

fun View.clickThrottleFirst(windowMillis: Long = 500, block: () -> Unit) {
    var nextAllowed = Long.MIN_VALUE
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now >= nextAllowed) {
            nextAllowed = now + windowMillis
            block()
        }
    }
}
