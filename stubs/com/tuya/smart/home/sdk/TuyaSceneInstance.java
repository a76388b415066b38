// Stands in for the device cloud SDK's handle on one scene: switching an automation on or off.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.sdk.api.IResultCallback;

public class TuyaSceneInstance {

    private final String sceneId;

    public TuyaSceneInstance(String sceneId) {
        this.sceneId = sceneId;
    }

    public void enableScene(String sceneId, IResultCallback callback) {
        setEnabled(sceneId, true, callback);
    }

    public void disableScene(String sceneId, IResultCallback callback) {
        setEnabled(sceneId, false, callback);
    }

    private void setEnabled(String id, boolean enabled, IResultCallback callback) {
        SceneBean scene = TuyaHomeSdk.getSceneManagerInstance().getScene(id == null ? sceneId : id);
        if (scene == null) {
            callback.onError("SCENE_NOT_EXIST", "scene " + id + " does not exist");
            return;
        }
        scene.setEnabled(enabled);
        callback.onSuccess();
    }
}
