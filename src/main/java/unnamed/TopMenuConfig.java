package unnamed;

import android.text.TextUtils;

/**
 * What a panel's top bar is for: the home, the device and its user, and the name the panel was
 * opened with.
 */
public class TopMenuConfig {

    /** The bar of a device's panel: the device names it and its menu opens. */
    public static final int TYPE_DEVICE = 1;
    /** The bar of a page with no device: the page itself (JS) names it. */
    public static final int TYPE_PAGE = 4;

    private long homeId;
    private String devId;
    private String uid;
    private String name;

    public int getType() {
        return TextUtils.isEmpty(devId) ? TYPE_PAGE : TYPE_DEVICE;
    }

    public long getHomeId() {
        return homeId;
    }

    public String getDevId() {
        return devId;
    }

    public String getName() {
        return name;
    }

    public static class Builder {
        private final TopMenuConfig config = new TopMenuConfig();

        public Builder homeId(long homeId) {
            config.homeId = homeId;
            return this;
        }

        public Builder devId(String devId) {
            config.devId = devId;
            return this;
        }

        public Builder uid(String uid) {
            config.uid = uid;
            return this;
        }

        public Builder name(String name) {
            config.name = name;
            return this;
        }

        public TopMenuConfig build() {
            return config;
        }
    }
}
