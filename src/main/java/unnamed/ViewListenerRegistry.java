package unnamed;

import com.tuya.android.tracker.core.callback.IViewListenerCallback;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The callbacks told of each tracked view event.
 */
public final class ViewListenerRegistry {

    private static final ViewListenerRegistry INSTANCE = new ViewListenerRegistry();

    private final List<IViewListenerCallback> callbacks = new CopyOnWriteArrayList<>();

    public static ViewListenerRegistry getInstance() {
        return INSTANCE;
    }

    public List<IViewListenerCallback> getCallbacks() {
        return callbacks;
    }
}
