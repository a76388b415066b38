/*
 * Sink contract that DotDogChannelProvider.emit calls once for each event it passes on.
 */
package com.tuya.loguploader.core.channel;

import com.tuya.loguploader.core.Event;

public interface IEventChannel {

    /**
     * 输出日志事件
     */
    void outputLog(Event event);
}
