package unnamed;

import android.content.Context;

import com.tuya.smart.camera.base.view.IBaseListView;

/**
 * Picture flip: one choice of the camera's "basic_flip" data point.
 */
public class ReversalPresenter extends DpChoicePresenter {

    public ReversalPresenter(Context context, IBaseListView view, String devId) {
        super(context, view, devId, "basic_flip");
    }
}
