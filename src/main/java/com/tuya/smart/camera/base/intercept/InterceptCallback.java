/*
 * Single-method callback an interceptor calls to report that an action was intercepted.
 */
package com.tuya.smart.camera.base.intercept;

public interface InterceptCallback {
    void onIntercept();
}
