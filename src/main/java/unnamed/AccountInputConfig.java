package unnamed;

/**
 * What the account input screen is opened for: 1 when it resets a forgotten password.
 */
public final class AccountInputConfig {

    public static int mode;

    private AccountInputConfig() {
    }
}
