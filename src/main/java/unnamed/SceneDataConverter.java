package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogDetailBean;
import com.tuya.smart.home.sdk.bean.scene.SceneLogResBean;

import java.util.List;

/**
 * Turns the cloud's scenes and scene logs into the values the scene panel module hands to JS.
 */
public class SceneDataConverter {

    /** {datas: [{eventId, sceneId, sceneName, execTime, execResult}]}; a null list gives an empty one. */
    public WritableMap convertSceneLogs(List<SceneLogResBean.SceneLog> sceneLogs) {
        WritableArray datas = Arguments.createArray();
        if (sceneLogs != null) {
            for (SceneLogResBean.SceneLog log : sceneLogs) {
                WritableMap item = Arguments.createMap();
                item.putString("eventId", log.getEventId());
                item.putString("sceneId", log.getSceneId());
                item.putString("sceneName", log.getSceneName());
                item.putDouble("execTime", log.getExecTime());
                item.putString("execResult", log.getExecResult());
                datas.pushMap(item);
            }
        }
        WritableMap out = Arguments.createMap();
        out.putArray("datas", datas);
        return out;
    }

    /** [{actionEntityName, execStatus}]. */
    public WritableArray convertSceneLogDetails(List<SceneLogDetailBean> details) {
        WritableArray out = Arguments.createArray();
        if (details != null) {
            for (SceneLogDetailBean detail : details) {
                WritableMap item = Arguments.createMap();
                item.putString("actionEntityName", detail.getActionEntityName());
                item.putString("execStatus", detail.getExecStatus());
                out.pushMap(item);
            }
        }
        return out;
    }

    /** [{id, name, enabled}]. */
    public WritableArray convertScenes(List<SceneBean> scenes) {
        WritableArray out = Arguments.createArray();
        if (scenes != null) {
            for (SceneBean scene : scenes) {
                WritableMap item = Arguments.createMap();
                item.putString("id", scene.getId());
                item.putString("name", scene.getName());
                item.putBoolean("enabled", scene.isEnabled());
                out.pushMap(item);
            }
        }
        return out;
    }
}
