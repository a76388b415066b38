package unnamed;

import android.os.Bundle;

/**
 * Home member change (added, associated, removed, renamed or given a new role), posted on the SDK
 * event bus; the bundle's "action" names the change and the other keys carry its values.
 */
public class HomeEvent {

    private final Bundle bundle;

    public HomeEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
