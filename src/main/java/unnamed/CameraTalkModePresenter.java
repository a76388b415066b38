package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Talk mode: one choice of the camera's "ipc_talkmode" data point.
 */
public class CameraTalkModePresenter extends DpChoicePresenter {

    public CameraTalkModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "ipc_talkmode");
    }
}
