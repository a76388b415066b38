/*
 * Holds one report event: fixed tag and name constants, a timestamp, and free-form attributes.
 */
package com.tuya.offlinelog.upload.bean

import com.tuya.smart.android.network.util.TimeStampManager

class ReportLog() {
    val eventTag: String = EVENT_ID
    /**
     * Captured once, when the object is constructed, not when it is sent.
     */
    val timestamp: String = TimeStampManager.instance().currentTimeStamp.toString()
    val event: String = EVENT_NAME
    val attributes = HashMap<String, Any?>()

    companion object {
        private const val EVENT_ID = "55bac466bf71ba65710644b76c763c66"
        private const val EVENT_NAME = "Event"
    }
}
