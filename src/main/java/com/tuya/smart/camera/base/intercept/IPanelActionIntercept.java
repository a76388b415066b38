/*
 * Given a panel action id, an implementer reports an interception through the callback.
 */
package com.tuya.smart.camera.base.intercept;

public interface IPanelActionIntercept {
    /**
     * 拦截器接口
     */
    void intercept(String actionId, InterceptCallback interceptCallback);
}
