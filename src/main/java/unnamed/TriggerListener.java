package unnamed;

import android.app.Activity;

/**
 * Registered with the homepage trigger service; told when a trigger fires on the home screen.
 */
public interface TriggerListener {

    void trigger(Activity activity);
}
