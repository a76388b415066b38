package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Work mode: one choice of the camera's "ipc_work_mode" data point.
 */
public class CameraWorkModePresenter extends DpChoicePresenter {

    public CameraWorkModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "ipc_work_mode");
    }
}
