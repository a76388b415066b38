package unnamed;

import com.tuya.smart.upgrade.bean.UpdateBean;

/**
 * Holds the app update that the cloud announced; none until one is announced.
 */
public final class UpdateManager {

    private static final UpdateManager INSTANCE = new UpdateManager();

    private volatile UpdateBean updateBean;

    public static UpdateManager getInstance() {
        return INSTANCE;
    }

    public UpdateBean getUpdateBean() {
        return updateBean;
    }
}
