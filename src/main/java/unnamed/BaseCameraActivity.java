package unnamed;

/**
 * The camera screens' base (see {@link com.tuya.smart.camera.base.activity.BaseCameraActivity})
 * as the Wi-Fi switch flow names it, with the way out of the flow.
 */
public abstract class BaseCameraActivity extends com.tuya.smart.camera.base.activity.BaseCameraActivity {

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
