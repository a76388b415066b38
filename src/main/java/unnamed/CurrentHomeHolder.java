package unnamed;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;

/**
 * The home the user is in now, as the family service knows it.
 */
public final class CurrentHomeHolder {

    private static final CurrentHomeHolder INSTANCE = new CurrentHomeHolder();

    public static CurrentHomeHolder get() {
        return INSTANCE;
    }

    /** The current home's id; -1 when there is no family service or no current home. */
    public long getHomeId() {
        AbsFamilyService family = ServiceManager.getInstance().getService(AbsFamilyService.class.getName());
        long homeId = family == null ? 0 : family.getCurrentHomeId();
        return homeId == 0 ? -1 : homeId;
    }
}
