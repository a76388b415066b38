package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Night mode: one choice of the camera's "basic_nightvision" data point.
 */
public class NightModePresenter extends DpChoicePresenter {

    public NightModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "basic_nightvision");
    }
}
