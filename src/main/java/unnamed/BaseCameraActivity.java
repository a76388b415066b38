package unnamed;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * The camera screens' base (see {@link com.tuya.smart.camera.base.activity.BaseCameraActivity})
 * as the Wi-Fi switch flow names it, with its toolbar's cancel action and the way out of the flow.
 */
public abstract class BaseCameraActivity extends com.tuya.smart.camera.base.activity.BaseCameraActivity {

    /** A "Cancel" action at the toolbar's start in place of the back arrow. */
    public TextView setDisplayHomeAsCancel(View.OnClickListener listener) {
        TextView action = new TextView(this);
        action.setText(R.string.cancel);
        action.setPadding(24, 0, 24, 0);
        action.setOnClickListener(listener);
        if (mToolBar != null) {
            mToolBar.addView(action, new Toolbar.LayoutParams(Toolbar.LayoutParams.WRAP_CONTENT,
                    Toolbar.LayoutParams.WRAP_CONTENT, Gravity.START));
        }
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
