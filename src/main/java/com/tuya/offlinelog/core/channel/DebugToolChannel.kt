/*
 * Channel that accepts events and discards them; outputLog does nothing.
 */
package com.tuya.offlinelog.core.channel

import com.tuya.offlinelog.core.Event

class DebugToolChannel : IEventChannel {
    override fun outputLog(event: Event) {
    }

}
