/*
 * Declares an empty interface, so implementers need to provide no methods.
 */
package com.tuya.smart.rnplugin.tyrcthomedevmanager;

public interface ITYRCTHomeDevManagerSpec {
}
