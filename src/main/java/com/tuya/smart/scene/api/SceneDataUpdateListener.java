/*
 * Interface in the scene API that declares no methods.
 */
package com.tuya.smart.scene.api;

public interface SceneDataUpdateListener {
}
