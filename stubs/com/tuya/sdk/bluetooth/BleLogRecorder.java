// Stands in for the BLE SDK's business log: it keeps the lines of this run.
package com.tuya.sdk.bluetooth;

import java.util.ArrayList;
import java.util.List;

public enum BleLogRecorder {
    INSTANCE;

    private final List<String> lines = new ArrayList<>();

    public synchronized void record(String type, String line) {
        lines.add(type + " " + line);
    }
}
