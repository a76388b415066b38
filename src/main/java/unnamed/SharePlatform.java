package unnamed;

/**
 * The places a link can be shared to, with the name shown in the share chooser.
 */
public enum SharePlatform {
    WECHAT_SESSION("WeChat"),
    WECHAT_TIMELINE("WeChat Moments"),
    QQ("QQ"),
    QZONE("QZone");

    public final String label;

    SharePlatform(String label) {
        this.label = label;
    }
}
