/*
 * Channel that forwards each event to the supplied LogWorker.ILog through send.
 */
package com.tuya.offlinelog.core.channel

import com.tuya.offlinelog.core.Event
import com.tuya.offlinelog.core.worker.LogWorker

class LogFileChannel(private val log: LogWorker.ILog) : IEventChannel {
    override fun outputLog(event: Event) {
        log.send(event)
    }
}
