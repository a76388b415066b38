/*
 * Marker interface without members, implemented by the orientation manager module.
 */
package com.tuya.smart.rnplugin.tyrctorientationmanager;

public interface ITYRCTOrientationManagerSpec  {

}
