/*
 * Bridges JavaScript analytics events to the app's StatService. The service is looked up once at
 * construction and stored. Each event call converts the bridge's ReadableMap into plain Java
 * HashMaps and ArrayLists through the mutually recursive parseToMap and parseToList, then passes
 * type and the converted map to the service. Whole numbers are narrowed back to Integer or Long
 * along the way, since the bridge delivers every number as a double.
 */
package com.tuya.smart.rnplugin.tyrctapmeventmanager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.tuya.smart.statapi.StatService;

import java.util.ArrayList;
import java.util.HashMap;

import unnamed.AppContextHolder;

public class TYRCTAPMEventManager extends ReactContextBaseJavaModule implements ITYRCTAPMEventManagerSpec {

    /**
     * Stays null when AppContextHolder has no StatService registered; every event is then silently
     * dropped.
     */
    private StatService mStatService;

    public TYRCTAPMEventManager(ReactApplicationContext reactContext) {
        super(reactContext);
        mStatService = (StatService) AppContextHolder.getInstance().getService(StatService.class.getName());
    }

    @Override
    public String getName() {
        return "TYRCTAPMEventManager";
    }

    /**
     * Called from JavaScript; dict must be non-null because parseToMap iterates it directly.
     */
    @ReactMethod
    public void event(String type, ReadableMap dict) {
        if (mStatService != null) {
            mStatService.eventStat(type, parseToMap(dict));
        }
    }

    /**
     * Walks every key of in and copies its value by bridge type, recursing into nested maps and
     * arrays, so the result holds no bridge objects.
     */
    private HashMap<String, Object> parseToMap(ReadableMap in) {
        ReadableMapKeySetIterator itr = in.keySetIterator();
        HashMap out = new HashMap<String, Object>();
        while (itr.hasNextKey()) {
            String key = itr.nextKey();
            ReadableType type = in.getType(key);
            switch (type) {
                case Null:
                    out.put(key, null);
                    break;
                case Boolean:
                    out.put(key, in.getBoolean(key));
                    break;
                case Number:
                    //long,int将变成double
                    Double number = in.getDouble(key);
                    // A zero remainder means a whole number; NaN and infinities give a NaN
                    // remainder and fall to the last branch, staying Double.
                    if (number % 1.0 == 0) {
                        // Whole numbers that fit in int become Integer, e.g. 42.0 becomes 42 and
                        // -7.0 becomes -7.
                        if (number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE)
                            try {
                                out.put(key, number.intValue());
                            } catch (Exception e) {
                                out.put(key, number);
                            }
                        else {
                            // Whole numbers outside int range become Long, e.g. 5000000000.0
                            // becomes 5000000000L; values past the long range clamp to
                            // Long.MAX_VALUE or Long.MIN_VALUE by Java's narrowing rule.
                            try {
                                if (number > Integer.MAX_VALUE || number < Integer.MIN_VALUE)
                                    out.put(key, number.longValue());
                            } catch (Exception e) {
                                out.put(key, number);
                            }
                        }
                    } else {
                        // Fractional numbers such as 2.5 are kept as Double.
                        try {
                            out.put(key, number);
                        } catch (Exception e) {
                            out.put(key, number);
                        }
                    }
                    break;
                case String:
                    out.put(key, in.getString(key));
                    break;
                case Map:
                    out.put(key, parseToMap(in.getMap(key)));
                    break;
                case Array:
                    out.put(key, parseToList(in.getArray(key)));
                    break;
            }
        }
        return out;
    }

    /**
     * Mirrors parseToMap for arrays. Each element is inserted at index i, which equals the current
     * list size because each earlier element added exactly one entry, so input order is kept.
     */
    private ArrayList<Object> parseToList(ReadableArray in) {
        ArrayList out = new ArrayList<Object>(in.size());
        for (int i = 0; i < in.size(); ++i) {
            ReadableType type = in.getType(i);
            switch (type) {
                case Null:
                    out.add(i, null);
                    break;
                case Boolean:
                    out.add(i, in.getBoolean(i));
                    break;
                case Number:
                    //long,int将变成double
                    Double number = in.getDouble(i);
                    // Same numeric narrowing as parseToMap: 3.0 becomes Integer 3, 3000000000.0
                    // becomes Long, 0.5 stays Double.
                    if (number % 1.0 == 0) {
                        if (number >= Integer.MIN_VALUE && number <= Integer.MAX_VALUE)
                            try {
                                out.add(i, number.intValue());
                            } catch (Exception e) {
                                out.add(i, number);
                            }
                        else {
                            try {
                                if (number > Integer.MAX_VALUE || number < Integer.MIN_VALUE)
                                    out.add(i, number.longValue());
                            } catch (Exception e) {
                                out.add(i, number);
                            }
                        }
                    } else {
                        try {
                            out.add(i, number);
                        } catch (Exception e) {
                            out.add(i, number);
                        }
                    }
                    break;
                case String:
                    out.add(i, in.getString(i));
                    break;
                case Map:
                    out.add(i, parseToMap(in.getMap(i)));
                    break;
                case Array:
                    out.add(i, parseToList(in.getArray(i)));
                    break;
            }
        }
        return out;
    }
}
