package unnamed;

/**
 * Prepares the hybrid browser once; later calls, with or without flags, only add their flags.
 */
public final class BrowserInitializer {

    private static int flags = -1;

    private BrowserInitializer() {
    }

    public static void init() {
        initWithFlag(0);
    }

    public static void prepare() {
        init();
    }

    public static void configure(int flag) {
        initWithFlag(flag);
    }

    public static synchronized void initWithFlag(int flag) {
        flags = flags < 0 ? flag : flags | flag;
    }
}
