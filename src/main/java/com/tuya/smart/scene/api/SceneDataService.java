/*
 * Abstract service that subclasses implement to report scene data for a given home ID.
 */
package com.tuya.smart.scene.api;

import unnamed.BaseService;

public abstract class SceneDataService extends BaseService {

    /**
     * 是否有场景或自动化数据
     */
    public abstract Boolean hasSceneData(String homeId);

}
