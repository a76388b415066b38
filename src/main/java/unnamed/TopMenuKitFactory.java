package unnamed;

/**
 * Makes the top-bar kit of a panel.
 */
public class TopMenuKitFactory {

    public static TopMenuKit create(TopMenuConfig config) {
        return new TopMenuKit(config);
    }
}
