package unnamed;

/**
 * A step of the panel caller's click handling.
 */
public interface ClickDeal {
}
