package unnamed;

import android.app.Activity;

import com.tuya.smart.home.sdk.bean.HomeBean;

/**
 * A trigger listener that is also handed the current home.
 */
public interface ActivityTriggerListener extends TriggerListener {

    void trigger(Activity activity, HomeBean homeBean);
}
