package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tuya.smart.ipc.messagecenter.view.ICameraPhotoView;

/**
 * The picture of a camera message: deleting the message closes the screen.
 */
public class PhotoPresenter {

    private final Context context;
    private final ICameraPhotoView view;
    private boolean destroyed;

    public PhotoPresenter(Context context, ICameraPhotoView view) {
        this.context = context;
        this.view = view;
    }

    public void deleteMedia(String id) {
        String devId = ((Activity) context).getIntent().getStringExtra("extra_camera_uuid");
        CameraMessagePresenter.deleteMessage(context, devId, id, () -> {
            if (!destroyed) {
                view.finishActivity();
            }
        });
    }

    public void onDestroy() {
        destroyed = true;
    }
}
