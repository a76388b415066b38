package unnamed;

/**
 * The looks of the camera screens.
 */
public final class CameraThemes {

    private CameraThemes() {
    }

    public enum ThemeType {
        oldCameraTheme, newCameraTheme
    }
}
