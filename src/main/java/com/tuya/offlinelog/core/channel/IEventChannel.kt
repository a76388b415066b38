/*
 * Sink that LogChannelProvider.emit hands each emitted event to.
 */
package com.tuya.offlinelog.core.channel

import com.tuya.offlinelog.core.Event

interface IEventChannel {
    fun outputLog(event: Event)
}
