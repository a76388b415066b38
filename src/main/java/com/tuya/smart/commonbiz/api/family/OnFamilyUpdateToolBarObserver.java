/*
 * Marker interface with no methods; it only tags implementing types.
 */
package com.tuya.smart.commonbiz.api.family;

public interface OnFamilyUpdateToolBarObserver {
}
