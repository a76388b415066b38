package unnamed;

/**
 * Bound to the homepage trigger service to hear of its triggers.
 */
public interface TriggerListener {
}
