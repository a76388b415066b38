package com.tuya.smart.litho.mist.config;

import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.util.KbdLog;

import java.util.Arrays;
import java.util.Map;

/**
 * Writes the engine's reports to its log.
 */
public class DemoMonitor implements Config.Monitor {
    @Override
    public void monitor(String type, String caseId, String seedId, Map<String, String> params, String... details) {
        KbdLog.w("monitor " + type + " " + caseId + " " + seedId + " " + params + " " + Arrays.toString(details));
    }
}
