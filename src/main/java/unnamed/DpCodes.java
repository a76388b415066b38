package unnamed;

/**
 * Keys of the "more" page's rows that code looks for.
 */
public class DpCodes {
    public static class Code {
        public static String offlineRemindKey() {
            return "offline_remind";
        }

        public static String noArrowItemKey() {
            return "no_arrow";
        }

        public static String firmwareUpgradeKey() {
            return "firmware_upgrade";
        }
    }
}
