package unnamed;

import android.content.Context;
import android.os.Bundle;

/**
 * A module app owns a set of route hosts (see {@link BridgeManager}): the scheme service hands it
 * each request for one of them, and each configured event.
 */
public abstract class BaseModuleApp {

    public abstract void route(Context context, String target, Bundle extras, int requestCode);

    public void invokeEvent(String event, Bundle extras) {
    }
}
