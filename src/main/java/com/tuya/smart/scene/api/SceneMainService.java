/*
 * Abstract BaseService subclass for the scene module that declares no members.
 */
package com.tuya.smart.scene.api;

import unnamed.BaseService;

public abstract class SceneMainService extends BaseService {

}
