package unnamed;

/**
 * Whether a web page's screen is shown or hidden.
 */
public enum LifecycleState {
    ON_SHOW,
    ON_HIDE
}
