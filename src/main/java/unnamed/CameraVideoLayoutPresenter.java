package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Video layout: one choice of the camera's "ipc_video_layout" data point.
 */
public class CameraVideoLayoutPresenter extends DpChoicePresenter {

    public CameraVideoLayoutPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "ipc_video_layout");
    }
}
