// Stands in for the device cloud SDK's log hook: gets each line the SDK logs at or above the
// level it was set for.
package com.tuya.smart.android.common.utils.log;

public interface ILogInterception {
    void log(int level, String tag, String message);
}
