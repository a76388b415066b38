/*
 * Empty interface with no members; implementing it adds no obligations.
 */
package com.tuya.smart.rnplugin.tyrcthomemanager;

public interface ITYRCTHomeManagerSpec {
}
