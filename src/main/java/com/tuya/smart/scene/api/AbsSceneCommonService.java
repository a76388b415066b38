/*
 * Abstract scene service whose subclasses must supply the conversion from an SDK SceneBean into a
 * SceneAndAutoBean.
 */
package com.tuya.smart.scene.api;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.scene.api.bean.SceneAndAutoBean;

import unnamed.BaseService;

public abstract class AbsSceneCommonService extends BaseService {

    /**
     * 将SceneBean转成SceneAndAutoBean
     */
    public abstract SceneAndAutoBean convertToAutoBean(SceneBean sceneBean);
}
