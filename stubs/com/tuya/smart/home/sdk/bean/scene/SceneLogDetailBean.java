// Stands in for the device cloud SDK's step of a scene run: the action's device and its result.
package com.tuya.smart.home.sdk.bean.scene;

public class SceneLogDetailBean {

    private String actionEntityName;
    private String execStatus;

    public SceneLogDetailBean() {
    }

    public SceneLogDetailBean(String actionEntityName, String execStatus) {
        this.actionEntityName = actionEntityName;
        this.execStatus = execStatus;
    }

    public String getActionEntityName() {
        return actionEntityName;
    }

    public String getExecStatus() {
        return execStatus;
    }
}
