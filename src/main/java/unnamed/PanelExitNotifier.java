package unnamed;

import com.tuya.smart.sdk.TuyaSdk;

/**
 * Tells the SDK event bus that a device panel has been left for good (its device removed or left),
 * so the screens behind it can close or refresh; the posted event is this class.
 */
public class PanelExitNotifier {
    public static void notifyPanelExit() {
        TuyaSdk.getEventBus().post(new PanelExitNotifier());
    }
}
