package unnamed;

import androidx.core.app.ActivityCompat;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks bound to hear the home screen's permission results.
 */
public final class PermissionCallbackManager {

    private static final PermissionCallbackManager INSTANCE = new PermissionCallbackManager();

    private final List<ActivityCompat.OnRequestPermissionsResultCallback> callbacks = new CopyOnWriteArrayList<>();

    public static PermissionCallbackManager getInstance() {
        return INSTANCE;
    }

    public void register(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregister(ActivityCompat.OnRequestPermissionsResultCallback callback) {
        callbacks.remove(callback);
    }

    public boolean hasCallbacks() {
        return !callbacks.isEmpty();
    }

    public List<ActivityCompat.OnRequestPermissionsResultCallback> getCallbacks() {
        return callbacks;
    }
}
