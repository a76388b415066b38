// Stand-in for React Native's Arguments: builds bridge maps and arrays and converts them from and to
// Java collections and bundles.
package com.facebook.react.bridge;

import android.os.Bundle;

import java.util.List;
import java.util.Map;

public class Arguments {

    public static WritableMap createMap() {
        return new WritableNativeMap();
    }

    public static WritableArray createArray() {
        return new WritableNativeArray();
    }

    static Object wrap(Object value) {
        if (value instanceof Map) {
            return makeNativeMap((Map<String, Object>) value);
        }
        if (value instanceof List) {
            return fromList((List) value);
        }
        if (value instanceof Object[]) {
            return fromList(java.util.Arrays.asList((Object[]) value));
        }
        if (value instanceof Bundle) {
            return fromBundle((Bundle) value);
        }
        if (value instanceof Number && !(value instanceof Double)) {
            return ((Number) value).doubleValue();
        }
        if (value instanceof Character) {
            return value.toString();
        }
        return value;
    }

    public static WritableNativeMap makeNativeMap(Map<String, Object> map) {
        WritableNativeMap out = new WritableNativeMap();
        if (map != null) {
            for (Map.Entry<String, Object> e : map.entrySet()) {
                out.mMap.put(e.getKey(), wrap(e.getValue()));
            }
        }
        return out;
    }

    public static WritableArray fromList(List list) {
        WritableArray out = createArray();
        for (Object o : list) {
            Object v = wrap(o);
            if (v == null) out.pushNull();
            else if (v instanceof Boolean) out.pushBoolean((Boolean) v);
            else if (v instanceof Double) out.pushDouble((Double) v);
            else if (v instanceof ReadableMap) out.pushMap((ReadableMap) v);
            else if (v instanceof ReadableArray) out.pushArray((ReadableArray) v);
            else out.pushString(v.toString());
        }
        return out;
    }

    public static WritableMap fromBundle(Bundle bundle) {
        WritableNativeMap out = new WritableNativeMap();
        for (String key : bundle.keySet()) {
            out.mMap.put(key, wrap(bundle.get(key)));
        }
        return out;
    }

    public static Bundle toBundle(ReadableMap map) {
        if (map == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        ReadableMapKeySetIterator it = map.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            switch (map.getType(key)) {
                case Null:
                    bundle.putString(key, null);
                    break;
                case Boolean:
                    bundle.putBoolean(key, map.getBoolean(key));
                    break;
                case Number:
                    bundle.putDouble(key, map.getDouble(key));
                    break;
                case String:
                    bundle.putString(key, map.getString(key));
                    break;
                case Map:
                    bundle.putBundle(key, toBundle(map.getMap(key)));
                    break;
                case Array:
                    bundle.putSerializable(key, map.getArray(key).toArrayList());
                    break;
            }
        }
        return bundle;
    }
}
