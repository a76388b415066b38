package com.tuya.smart.scene.api.bean;

/**
 * A scene or automation as the scene pages list it.
 */
public class SceneAndAutoBean {
}
