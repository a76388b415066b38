/*
 * Keeps one process-wide list of event channels and passes each emitted event to every channel
 * registered at that moment. The list is copy-on-write, so channels can be added, removed or
 * cleared while emit is looping, and emit works on a snapshot without a
 * ConcurrentModificationException.
 */
package com.tuya.loguploader.core;

import android.content.Context;

import com.tuya.loguploader.core.channel.IEventChannel;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <br> 功能简述: 负责收集所有日志源
 */
public final class DotDogChannelProvider {

    private volatile static DotDogChannelProvider sInstance = null;

    private List<IEventChannel> channels;

    private Context mCtx;

    private DotDogChannelProvider(Context context) {
        mCtx = context;
        channels = new CopyOnWriteArrayList<>();
    }

    /**
     * Double-checked locking on the volatile field. Only the context from the first call is kept;
     * contexts passed later are ignored.
     */
    public static DotDogChannelProvider get(Context context) {
        if (sInstance == null) {
            synchronized (DotDogChannelProvider.class) {
                if (sInstance == null) {
                    sInstance = new DotDogChannelProvider(context);
                }
            }
        }

        return sInstance;
    }

    public void addChannel(IEventChannel iEventChannel) {
        channels.add(iEventChannel);
    }

    public void clearChannels() {
        channels.clear();
    }

    public void emit(Event event) {
        for (IEventChannel channel : channels) {
            channel.outputLog(event);
        }
    }

    public void removeChannel(IEventChannel iEventChannel) {
        channels.remove(iEventChannel);
    }
}
