package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Map;

/**
 * A Flutter error as crash text: the reason, the Dart stack one frame a line, then the other
 * details as "key: value" lines.
 */
public final class FlutterStackFormatter {

    private FlutterStackFormatter() {
    }

    public static String format(Context context, Map<String, Object> data) {
        StringBuilder crash = new StringBuilder(String.valueOf(data.get("reason"))).append('\n');
        Object stack = data.get("starkTrace");
        if (stack instanceof List) {
            for (Object frame : (List<?>) stack) {
                crash.append(frame).append('\n');
            }
        }
        for (Map.Entry<String, Object> entry : data.entrySet()) {
            if (!"reason".equals(entry.getKey()) && !"starkTrace".equals(entry.getKey())) {
                crash.append(entry.getKey()).append(": ").append(entry.getValue()).append('\n');
            }
        }
        return crash.toString();
    }
}
