package unnamed;

/**
 * How the camera cruises: sweeping the whole view, or visiting its saved points.
 */
public enum CameraCruiseMode {
    PANORAMA, COLLECTION
}
