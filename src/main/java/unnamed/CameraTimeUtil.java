package unnamed;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Times in the camera's messages.
 */
public final class CameraTimeUtil {

    private CameraTimeUtil() {
    }

    /** The epoch seconds a message gives: a number, a numeric text, or a JSON object's "timestamp"; 0 for none. */
    public static long parseTime(Object data) {
        if (data instanceof Number) {
            return ((Number) data).longValue();
        }
        if (data instanceof String) {
            String text = ((String) data).trim();
            try {
                if (text.startsWith("{")) {
                    JSONObject json = JSON.parseObject(text);
                    return json.getLongValue("timestamp");
                }
                return Long.parseLong(text);
            } catch (RuntimeException e) {
                return 0;
            }
        }
        return 0;
    }
}
