package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Siren sound: one choice of the camera's "siren_sound" data point.
 */
public class SirenSoundPresenter extends DpChoicePresenter {

    public SirenSoundPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "siren_sound");
    }
}
