// Stands in for the device cloud SDK's page of scene execution logs.
package com.tuya.smart.home.sdk.bean.scene;

import java.util.ArrayList;
import java.util.List;

public class SceneLogResBean {

    private List<SceneLog> datas = new ArrayList<>();

    public List<SceneLog> getDatas() {
        return datas;
    }

    public void setDatas(List<SceneLog> datas) {
        this.datas = datas;
    }

    /** One run of a scene: which scene, when, its result and the devices it drove. */
    public static class SceneLog {
        private String eventId;
        private String sceneId;
        private String sceneName;
        private long execTime;
        private String execResult;
        private List<String> devIds = new ArrayList<>();
        private List<SceneLogDetailBean> details = new ArrayList<>();

        public String getEventId() {
            return eventId;
        }

        public void setEventId(String eventId) {
            this.eventId = eventId;
        }

        public String getSceneId() {
            return sceneId;
        }

        public void setSceneId(String sceneId) {
            this.sceneId = sceneId;
        }

        public String getSceneName() {
            return sceneName;
        }

        public void setSceneName(String sceneName) {
            this.sceneName = sceneName;
        }

        public long getExecTime() {
            return execTime;
        }

        public void setExecTime(long execTime) {
            this.execTime = execTime;
        }

        public String getExecResult() {
            return execResult;
        }

        public void setExecResult(String execResult) {
            this.execResult = execResult;
        }

        public List<String> getDevIds() {
            return devIds;
        }

        public List<SceneLogDetailBean> getDetails() {
            return details;
        }
    }
}
