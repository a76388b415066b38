package unnamed;

/**
 * Where the login flow stands: whether a code is being verified, and where the flow was entered
 * (0 from the personal center).
 */
public final class LoginConfig {

    public static boolean verifying;
    public static int entryType = -1;

    private LoginConfig() {
    }
}
