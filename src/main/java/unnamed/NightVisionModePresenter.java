package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Night-vision mode: one choice of the camera's "nightvision_mode" data point.
 */
public class NightVisionModePresenter extends DpChoicePresenter {

    public NightVisionModePresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "nightvision_mode");
    }
}
