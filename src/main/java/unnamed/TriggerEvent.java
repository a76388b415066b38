package unnamed;

/**
 * An event that the homepage trigger service dispatches.
 */
public interface TriggerEvent {
}
