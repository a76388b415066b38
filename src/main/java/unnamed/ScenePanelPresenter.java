package unnamed;

import android.content.Context;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;

import java.util.List;

/**
 * Answers the scene panel's questions about one automation from the home's scene list.
 */
public class ScenePanelPresenter {

    private boolean destroyed;

    public ScenePanelPresenter(Context context) {
    }

    /** Answers {id, enabled} of the automation keyId; an unknown id or a failed list fails. */
    public void queryAutoStatus(final String keyId, final Callback success, final Callback failure) {
        TuyaHomeSdk.getSceneManagerInstance().getSceneList(RequestIdGenerator.nextRequestId(), new ITuyaResultCallback<List<SceneBean>>() {
            @Override
            public void onSuccess(List<SceneBean> scenes) {
                if (destroyed) {
                    return;
                }
                for (SceneBean scene : scenes) {
                    if (scene.getId().equals(keyId)) {
                        WritableMap status = Arguments.createMap();
                        status.putString("id", keyId);
                        status.putBoolean("enabled", scene.isEnabled());
                        success.invoke(status);
                        return;
                    }
                }
                failure.invoke(BridgeDataConverter.toErrorMap("no automation " + keyId));
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                if (!destroyed) {
                    failure.invoke(BridgeDataConverter.toErrorMap(errorMessage));
                }
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
