package unnamed;

/**
 * Told of the outcome of a homepage trigger.
 */
public interface TriggerCallback {
}
