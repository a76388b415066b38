/*
 * Contract for a native component with an integer type that runs an action by id against a
 * JsContext and returns a result.
 */
package com.tuya.smart.jsbridge.base.component;

import unnamed.JsContext;

public interface INativeComponent {
    int getComponentType();

    Object invokeNative(JsContext context, int actionId, Object params);
}
