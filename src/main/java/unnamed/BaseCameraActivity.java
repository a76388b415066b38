package unnamed;

import android.view.View;
import android.widget.TextView;


/**
 * The camera screens' base (see {@link com.tuya.smart.camera.base.activity.BaseCameraActivity})
 * as the Wi-Fi switch flow names it, with its toolbar's cancel action and the way out of the flow.
 */
public abstract class BaseCameraActivity extends com.tuya.smart.camera.base.activity.BaseCameraActivity {

    /** The shared "Cancel" action at the toolbar's start, padded as the Wi-Fi switch flow shows it. */
    @Override
    public TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        TextView action = super.setDisplayHomeAsCancel(listener);
        action.setPadding(24, 0, 24, 0);
        return action;
    }

    /** Leaves the Wi-Fi switch: the screens before this one hear to reload what the device is on. */
    public void exitFlow() {
        setResult(101);
        finish();
    }

    /** Whether the screen has its camera (a screen opened without one is closed). */
    public boolean checkDevice() {
        return isExitDeviceBean;
    }
}
