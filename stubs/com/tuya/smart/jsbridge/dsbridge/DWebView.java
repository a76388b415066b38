// Stands in for the JS-bridge WebView library's web view: a WebView that keeps the native objects
// handed to it under the namespace the page calls them by, and runs the page's calls on them.
package com.tuya.smart.jsbridge.dsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.lang.reflect.Method;

import java.util.LinkedHashMap;
import java.util.Map;

public class DWebView extends WebView {

    private final Map<String, Object> javascriptObjects = new LinkedHashMap<>();

    public DWebView(Context context) {
        super(context);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The object's @JavascriptInterface methods answer the page's calls of "namespace.method". */
    public void addJavascriptObject(Object object, String namespace) {
        if (namespace == null) {
            namespace = "";
        }
        if (object != null) {
            javascriptObjects.put(namespace, object);
        }
    }

    /**
     * The page calls "namespace.method" with its data: a synchronous method answers by its return
     * value, an asynchronous one (data, handler) through the handler. Null when no such method.
     */
    public Object call(String methodName, Object data, CompletionHandler<Object> handler) {
        int dot = methodName.lastIndexOf('.');
        Object object = javascriptObjects.get(dot < 0 ? "" : methodName.substring(0, dot));
        String name = methodName.substring(dot + 1);
        if (object == null) {
            return null;
        }
        for (Method method : object.getClass().getMethods()) {
            if (method.getName().equals(name) && method.isAnnotationPresent(JavascriptInterface.class)) {
                try {
                    if (method.getParameterCount() == 2) {
                        return method.invoke(object, data, handler);
                    }
                    return method.invoke(object, data);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(methodName, e);
                }
            }
        }
        return null;
    }
}
