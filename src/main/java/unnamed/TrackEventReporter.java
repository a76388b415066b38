package unnamed;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Camera statistics: each P2P operation's result, signalling steps and the native layer's logs go
 * to the app's event statistics ({@link StatManager}) under the camera's events, tagged with the
 * SDK version and the trace id of the current camera request.
 */
public final class TrackEventReporter {

    static final String EVENT_OPERATION = "ipc_sdk_operation";
    static final String EVENT_SIGNAL = "ipc_sdk_signal";
    static final String EVENT_NATIVE = "ipc_sdk_native_log";

    private static String sdkVersion = "";
    private static String traceId = "";
    private static String devId = "";

    private TrackEventReporter() {
    }

    public static void init(String version) {
        sdkVersion = version == null ? "" : version;
    }

    /** A new trace id for a camera request to devId; later reports carry it. */
    public static String createTraceId(String deviceId) {
        String id = UUID.randomUUID().toString().replace("-", "");
        traceRequest(deviceId, id);
        return id;
    }

    public static void traceRequest(String deviceId, Object clientTraceId) {
        devId = deviceId == null ? "" : deviceId;
        traceId = clientTraceId == null ? "" : String.valueOf(clientTraceId);
    }

    /** An operation's result: 0 for success, else the SDK's error code. */
    public static void report(int code, String operation) {
        Map<String, Object> infos = base();
        infos.put("operation", operation);
        infos.put("code", code);
        StatManager.getInstance().eventStat(EVENT_OPERATION, infos);
    }

    public static void report(Map<String, Object> params) {
        Map<String, Object> infos = base();
        infos.putAll(params);
        StatManager.getInstance().eventStat(EVENT_SIGNAL, infos);
    }

    public static void logOperation(String operation) {
        Map<String, Object> infos = base();
        infos.put("operation", operation);
        StatManager.getInstance().eventStat(EVENT_OPERATION, infos);
    }

    public static void sendApmLog(String metricName, String logData) {
        Map<String, Object> infos = base();
        infos.put("metric", metricName);
        infos.put("log", logData);
        StatManager.getInstance().eventStat(EVENT_NATIVE, infos);
    }

    public static void sendFullLinkLog(String metricName, String eventName, String deviceId, String result, String tags, long timestamp) {
        Map<String, Object> infos = base();
        infos.put("metric", metricName);
        infos.put("event", eventName);
        infos.put("devId", deviceId);
        infos.put("result", result);
        infos.put("tags", tags);
        infos.put("time", timestamp);
        StatManager.getInstance().eventStat(EVENT_NATIVE, infos);
    }

    public static void sendNativeLog(String logData) {
        Map<String, Object> infos = base();
        infos.put("log", logData);
        StatManager.getInstance().eventStat(EVENT_NATIVE, infos);
    }

    private static Map<String, Object> base() {
        Map<String, Object> infos = new HashMap<>();
        infos.put("sdkVersion", sdkVersion);
        infos.put("traceId", traceId);
        infos.put("devId", devId);
        return infos;
    }
}
