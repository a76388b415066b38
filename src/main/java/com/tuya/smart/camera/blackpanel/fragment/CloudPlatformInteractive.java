/*
 * Empty interface with no methods; implementing it adds no behavior.
 */
package com.tuya.smart.camera.blackpanel.fragment;

@Deprecated
public interface CloudPlatformInteractive {
}
