package unnamed;

/**
 * Handed to a camera device manager's or controller's runActionA to hear the outcome of one
 * control request.
 */
public interface ControlResultCallback {
}
