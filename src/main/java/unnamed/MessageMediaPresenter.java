package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.camera.camerasdk.typlayer.callback.AbsP2pCameraListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.OperationDelegateCallBack;
import com.tuya.smart.camera.ipccamerasdk.msgvideo.TYCloudVideoPlayer;

import java.util.HashMap;
import java.util.Map;

/**
 * A camera message's media played through the camera SDK's message player, on the screen (an
 * activity that names the camera) that shows it; the message can be deleted from there.
 */
public abstract class MessageMediaPresenter {

    protected final Context context;
    protected final String devId;
    protected final TYCloudVideoPlayer player = new TYCloudVideoPlayer();
    protected boolean destroyed;

    protected MessageMediaPresenter(Context context) {
        this.context = context;
        devId = ((Activity) context).getIntent().getStringExtra("extra_camera_uuid");
    }

    /** Readies the player for the camera, its frames heard by the listener; onReady runs once it is ready. */
    protected void openPlayer(AbsP2pCameraListener listener, Runnable onReady) {
        player.registorOnP2PCameraListener(listener);
        player.createCloudDevice(context.getCacheDir().getPath(), devId, new OperationDelegateCallBack() {
            @Override
            public void onSuccess(int sessionId, int requestId, String data) {
                onReady.run();
            }

            @Override
            public void onFailure(int sessionId, int requestId, int errCode) {
                post(() -> ToastUtils.showToast(context, R.string.ipc_errmsg_stream_connectfail));
            }
        });
    }

    /** The position and length of the media as a frame tells them, for the screen's timeline. */
    protected static Map<String, Long> frameInfo(long progress, long duration) {
        Map<String, Long> info = new HashMap<>();
        info.put("progress", progress);
        info.put("duration", duration);
        return info;
    }

    /** Runs on the screen's thread, unless the screen has gone by then. */
    protected void post(Runnable runnable) {
        ((Activity) context).runOnUiThread(() -> {
            if (!destroyed) {
                runnable.run();
            }
        });
    }

    /** Deletes the message; once it is gone, finish closes its screen. */
    protected void deleteMessage(String id, Runnable finish) {
        CameraMessagePresenter.deleteMessage(context, devId, id, () -> {
            if (!destroyed) {
                finish.run();
            }
        });
    }
}
