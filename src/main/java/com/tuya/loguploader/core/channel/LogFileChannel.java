/*
 * Channel that hands each event to an IDotDogLog. With the worker's implementation, send only
 * posts a message, so outputLog returns before anything is written.
 */
package com.tuya.loguploader.core.channel;

import com.tuya.loguploader.core.Event;
import com.tuya.loguploader.core.worker.DotDogLogLocalWorker;

public final class LogFileChannel implements IEventChannel {

    private DotDogLogLocalWorker.IDotDogLog log;

    public LogFileChannel(DotDogLogLocalWorker.IDotDogLog log) {
        this.log = log;
    }

    @Override
    public void outputLog(Event event) {
        log.send(event);
    }
}
