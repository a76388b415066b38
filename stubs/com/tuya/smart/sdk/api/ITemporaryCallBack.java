// Stands in for the device cloud SDK's callback that wraps the logs of a temporary stat event.
package com.tuya.smart.sdk.api;

import java.util.List;
import java.util.Map;

public interface ITemporaryCallBack {

    List<Map<String, Object>> onHandler(String traceIds, String eventId, List<Map<String, Object>> logs);
}
