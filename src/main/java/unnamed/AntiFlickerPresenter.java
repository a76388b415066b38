package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Anti-flicker mode: one choice of the camera's "basic_anti_flicker" data point.
 */
public class AntiFlickerPresenter extends DpChoicePresenter {

    public AntiFlickerPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "basic_anti_flicker");
    }
}
