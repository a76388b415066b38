// Stand-in for React Native's ViewManager: makes a native view for JS and sets its props through
// the @ReactProp setters, converting the bridge values to the setter's type. Each view gets its
// shadow node (createShadowNodeInstance), which takes the view's style props first; a layout
// node and its view share a tag, the view's id.
package com.facebook.react.uimanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.uimanager.annotations.ReactProp;

import java.lang.reflect.Method;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class ViewManager<T extends View, C> {

    private final Map<T, C> shadowNodes = new WeakHashMap<>();

    public abstract String getName();

    protected abstract T createViewInstance(ThemedReactContext reactContext);

    public T createView(ThemedReactContext reactContext) {
        C node = createShadowNodeInstance();
        T view = createViewInstance(reactContext);
        shadowNodes.put(view, node);
        if (node instanceof LayoutShadowNode) {
            view.setId(View.generateViewId());
            ((LayoutShadowNode) node).setReactTag(view.getId());
        }
        addEventEmitters(reactContext, view);
        return view;
    }

    protected void addEventEmitters(ThemedReactContext reactContext, T view) {
    }

    public void onDropViewInstance(T view) {
    }

    /** Called once a batch of props has been handed to the view. */
    protected void onAfterUpdateTransaction(T view) {
    }

    public C createShadowNodeInstance() {
        return null;
    }

    public Map getExportedCustomDirectEventTypeConstants() {
        return null;
    }

    public Map<String, Object> getExportedCustomBubblingEventTypeConstants() {
        return null;
    }

    /** Hands each prop of the map to the setter that declares its name. */
    public void updateProperties(T view, ReadableMap props) {
        C node = shadowNodes.get(view);
        if (node instanceof LayoutShadowNode) {
            ((LayoutShadowNode) node).updateProperties(props);
        }
        ReadableMapKeySetIterator it = props.keySetIterator();
        while (it.hasNextKey()) {
            String key = it.nextKey();
            for (Method m : getClass().getMethods()) {
                ReactProp prop = m.getAnnotation(ReactProp.class);
                if (prop == null || !prop.name().equals(key) || m.getParameterTypes().length != 2) {
                    continue;
                }
                try {
                    m.invoke(this, view, value(m.getParameterTypes()[1], props, key, prop));
                    break;
                } catch (Exception e) {
                    throw new IllegalViewOperationException("prop " + key + ": " + e.getCause());
                }
            }
        }
        onAfterUpdateTransaction(view);
    }

    private static Object value(Class<?> type, ReadableMap props, String key, ReactProp prop) {
        boolean none = props.isNull(key);
        if (type == boolean.class) return none ? prop.defaultBoolean() : props.getBoolean(key);
        if (type == int.class) return none ? prop.defaultInt() : props.getInt(key);
        if (type == float.class) return none ? prop.defaultFloat() : (float) props.getDouble(key);
        if (type == double.class) return none ? prop.defaultDouble() : props.getDouble(key);
        if (none) return null;
        if (type == String.class) return props.getString(key);
        if (type == ReadableMap.class) return props.getMap(key);
        if (type == ReadableArray.class) return props.getArray(key);
        if (type == Integer.class) return props.getInt(key);
        if (type == Boolean.class) return props.getBoolean(key);
        if (type == Double.class) return props.getDouble(key);
        if (type == Float.class) return (float) props.getDouble(key);
        return props.getDynamic(key);
    }
}
