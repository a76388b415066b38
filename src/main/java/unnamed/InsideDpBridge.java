package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The in-app store behind the camera's data-point service: the values set on each point, the
 * values last reported for it (a reset goes back to those), and the data-point events recorded.
 */
public final class InsideDpBridge {

    private static final Map<String, Object> VALUES = new ConcurrentHashMap<>();
    private static final Map<String, Object> REPORTED = new ConcurrentHashMap<>();
    private static final List<Object[]> EVENTS = Collections.synchronizedList(new ArrayList<Object[]>());

    private InsideDpBridge() {
    }

    public static void setDpStringById(int id, String value) {
        setDpValue(String.valueOf(id), value);
    }

    public static void setDpString(String dpId, String value) {
        setDpValue(dpId, value);
    }

    public static void setDpValue(String dpId, Object value) {
        if (value == null) {
            VALUES.remove(dpId);
        } else {
            VALUES.put(dpId, value);
        }
    }

    public static String getDpString(String dpId) {
        Object value = VALUES.get(dpId);
        return value == null ? null : String.valueOf(value);
    }

    public static void removeDp(String dpId) {
        VALUES.remove(dpId);
        REPORTED.remove(dpId);
    }

    public static void resetDp(String dpId) {
        setDpValue(dpId, REPORTED.get(dpId));
    }

    /** Takes the points a device reported (source names who reported them) as set and reported. */
    public static void updateDps(String source, Map<String, Object> dps) {
        if (dps == null) {
            return;
        }
        for (Map.Entry<String, Object> dp : dps.entrySet()) {
            setDpValue(dp.getKey(), dp.getValue());
            if (dp.getValue() != null) {
                REPORTED.put(dp.getKey(), dp.getValue());
            }
        }
    }

    public static void recordDpEvent(String devId, String remoteId, Object payload, String deviceType, String remoteType, long time) {
        EVENTS.add(new Object[]{devId, remoteId, payload, deviceType, remoteType, time});
    }

}
