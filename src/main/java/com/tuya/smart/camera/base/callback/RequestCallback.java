/*
 * Marker interface with no methods; implementing it adds no behavior.
 */
package com.tuya.smart.camera.base.callback;

public interface RequestCallback {
}
