/*
 * Singleton registry that hands each emitted event to every registered channel, in registration
 * order.
 */
package com.tuya.offlinelog.core

import com.tuya.offlinelog.core.channel.IEventChannel

import java.util.concurrent.CopyOnWriteArrayList

enum class LogChannelProvider {
    INSTANCE;

    /**
     * Copy-on-write lets emit iterate while other threads add or remove channels.
     */
    private val channels: MutableList<IEventChannel> = CopyOnWriteArrayList()

    fun addChannel(channel: IEventChannel) {
        channels.add(channel)
    }

    fun clearChannels() {
        channels.clear()
    }

    fun emit(event: Event) {
        for (channel in channels) {
            channel.outputLog(event)
        }
    }

    fun removeChannel(channel: IEventChannel) {
        channels.remove(channel)
    }


}
