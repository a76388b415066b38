package unnamed;

import android.graphics.PointF;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializeConfig;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns native results into the values React Native modules hand back to JS.
 */
public class BridgeDataConverter {

    /** A failure message as the error object JS receives: {"error": message}. */
    public static WritableMap toBridgeData(String message) {
        WritableMap map = Arguments.createMap();
        map.putString("error", message);
        return map;
    }

    /**
     * A native text as a bridge value: JSON object or array text becomes a map or an array, any
     * other text stays as it is.
     */
    public static Object convert(String value) {
        if (value != null) {
            String text = value.trim();
            try {
                if (text.startsWith("{")) {
                    return convert(JSON.parseObject(text));
                }
                if (text.startsWith("[")) {
                    return Arguments.fromList(JSON.parseArray(text));
                }
            } catch (RuntimeException notJson) {
                // plain text that only starts like JSON
            }
        }
        return value;
    }

    /** A JSON object or other map as a bridge map; nested maps and lists are carried over. */
    public static WritableMap convert(Map<String, Object> value) {
        return Arguments.makeNativeMap(value);
    }

    /** A native object (a map, or a bean by its getters) as a bridge map. */
    @SuppressWarnings("unchecked")
    public static WritableMap toWritableMap(Object value) {
        return convert((Map<String, Object>) JSON.toJSON(value, POINTS));
    }

    /** Points go to JS as {x, y}. */
    private static final SerializeConfig POINTS = new SerializeConfig();

    static {
        POINTS.put(PointF.class, (serializer, object, fieldName, fieldType, features) ->
                serializer.write(new JSONObject(Map.of("x", ((PointF) object).x, "y", ((PointF) object).y))));
    }

    public static WritableMap convert(Object bean) {
        return bean == null ? null : toWritableMap(bean);
    }

    /** The value a success callback receives: the result code itself, e.g. "TY_SUCCESS". */
    public static String success(String code) {
        return code;
    }

    /** A JS object as the plain Java map sent in a request (numbers arrive as doubles). */
    public static HashMap<String, Object> toRequestMap(ReadableMap value) {
        return value.toHashMap();
    }

    /** JSON object text as a bridge map. */
    public static WritableMap toReadableMap(String json) {
        return (WritableMap) convert(json);
    }

    /** Emits a device event to JS; nothing is sent without a live React context. */
    public static void sendEvent(com.facebook.react.bridge.ReactContext context, String eventName, WritableMap params) {
        MapPointsConverter.sendEvent(context, eventName, params);
    }

    public static WritableMap toReadableMap(Map<String, Object> value) {
        return convert(value);
    }

    public static WritableArray toWritableArray(JSONArray value) {
        return Arguments.fromList(value);
    }

    /** A JS object as a plain Java map (JSON-ready; numbers arrive as doubles). */
    public static HashMap<String, Object> convert(ReadableMap value) {
        return value == null ? null : value.toHashMap();
    }

    public static WritableMap toErrorMap(String message) {
        return toBridgeData(message);
    }

    public static String toSuccessMap(String code) {
        return success(code);
    }

    public static WritableMap createErrorMap(String message) {
        return toErrorMap(message);
    }

    public static String createSuccessMap(String code) {
        return toSuccessMap(code);
    }

    public static HashMap<String, Object> toHashMap(ReadableMap value) {
        return convert(value);
    }

    public static java.util.ArrayList<Object> toArrayList(com.facebook.react.bridge.ReadableArray value) {
        return value == null ? null : value.toArrayList();
    }

    /** A native result map (any keys, as text) as a bridge map. */
    @SuppressWarnings("unchecked")
    public static WritableMap toResultMap(Map<?, ?> value) {
        return value == null ? null : convert((Map<String, Object>) JSON.parseObject(JSON.toJSONString(value)));
    }

    /** The values of a map (such as a schema by dp id) as a bridge array. */
    public static WritableArray toWritableArray(Map<String, ?> value) {
        return value == null ? Arguments.createArray() : Arguments.fromList((JSONArray) JSON.toJSON(new java.util.ArrayList<>(value.values())));
    }

    public static WritableMap convertToWritableMap(Map<String, Object> value) {
        return value == null ? null : toWritableMap(value);
    }
}
