/*
 * Declares an empty listener interface with no methods to implement.
 */
package com.tuya.smart.uispecs.component.mask.listener;

public interface DismissListener {
}
