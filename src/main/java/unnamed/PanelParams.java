package unnamed;

/**
 * What a device panel controls: a device id, or a group (id other than -1), and whether the device
 * is virtual.
 */
public class PanelParams {

    public final String deviceId;
    public final long groupId;
    public final boolean vDevice;

    private PanelParams(Builder builder) {
        deviceId = builder.deviceId;
        groupId = builder.groupId;
        vDevice = builder.vDevice;
    }

    public static class Builder {
        private String deviceId;
        private long groupId = -1L;
        private boolean vDevice;

        public Builder deviceId(String deviceId) {
            this.deviceId = deviceId;
            return this;
        }

        public Builder groupId(long groupId) {
            this.groupId = groupId;
            return this;
        }

        public Builder vDevice(boolean vDevice) {
            this.vDevice = vDevice;
            return this;
        }

        public PanelParams build() {
            return new PanelParams(this);
        }
    }
}
