// Stands in for the device cloud SDK's scene manager: the scenes and the execution logs the cloud
// holds (put on it as the cloud would have them), answered by device, time window and page.
package com.tuya.smart.home.sdk;

import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class TuyaSceneManagerInstance {

    private final Map<String, SceneBean> scenes = new ConcurrentHashMap<>();
    private final List<SceneLogResBean.SceneLog> logs = new CopyOnWriteArrayList<>();
    private final List<SceneBean> caches = new CopyOnWriteArrayList<>();

    /** A scene as the cloud holds it. */
    public void putScene(SceneBean scene) {
        scenes.put(scene.getId(), scene);
    }

    /** A run of a scene as the cloud logged it. */
    public void putLog(SceneLogResBean.SceneLog log) {
        logs.add(log);
    }

    public SceneBean getScene(String id) {
        return scenes.get(id);
    }

    /** Clears what the cloud holds. */
    public void clear() {
        scenes.clear();
        logs.clear();
        caches.clear();
    }

    public List<SceneBean> getSceneCaches() {
        return new ArrayList<>(caches);
    }

    public void getSceneList(long requestId, ITuyaResultCallback<List<SceneBean>> callback) {
        caches.clear();
        caches.addAll(scenes.values());
        callback.onSuccess(new ArrayList<>(caches));
    }

    public void getDevSceneList(long requestId, String devId, ITuyaResultCallback<List<SceneBean>> callback) {
        List<SceneBean> out = new ArrayList<>();
        for (SceneBean scene : scenes.values()) {
            if (scene.getDevIds().contains(devId)) {
                out.add(scene);
            }
        }
        callback.onSuccess(out);
    }

    public void getSceneLogs(long requestId, long startTime, long endTime, int size, String lastId,
                             long lastRecordTime, ITuyaResultCallback<SceneLogResBean> callback) {
        getSceneDevLogs(requestId, null, startTime, endTime, size, lastId, lastRecordTime, callback);
    }

    /** Logs in [startTime, endTime], newest first, the page after lastId (or lastRecordTime). */
    public void getSceneDevLogs(long requestId, String devId, long startTime, long endTime, int size, String lastId,
                                long lastRecordTime, ITuyaResultCallback<SceneLogResBean> callback) {
        List<SceneLogResBean.SceneLog> found = new ArrayList<>();
        for (SceneLogResBean.SceneLog log : logs) {
            if (log.getExecTime() >= startTime && log.getExecTime() <= endTime
                    && (devId == null || log.getDevIds().contains(devId))
                    && (lastRecordTime <= 0 || log.getExecTime() <= lastRecordTime)) {
                found.add(log);
            }
        }
        found.sort(Comparator.comparingLong(SceneLogResBean.SceneLog::getExecTime).reversed());
        int from = 0;
        for (int i = 0; lastId != null && i < found.size(); i++) {
            if (lastId.equals(found.get(i).getEventId())) {
                from = i + 1;
            }
        }
        SceneLogResBean page = new SceneLogResBean();
        page.setDatas(new ArrayList<>(found.subList(from, Math.min(found.size(), from + Math.max(size, 0)))));
        callback.onSuccess(page);
    }

    /** The steps of the runs of a scene in [startTime, endTime]. */
    public void getSceneLogDetail(long requestId, String sceneId, long startTime, long endTime, int returnType,
                                  ITuyaResultCallback<ArrayList<SceneLogDetailBean>> callback) {
        ArrayList<SceneLogDetailBean> out = new ArrayList<>();
        for (SceneLogResBean.SceneLog log : logs) {
            if (sceneId != null && sceneId.equals(log.getSceneId())
                    && log.getExecTime() >= startTime && log.getExecTime() <= endTime) {
                out.addAll(log.getDetails());
            }
        }
        callback.onSuccess(out);
    }
}
