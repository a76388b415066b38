package unnamed;

/**
 * Settings shared by the camera screens: the theme they are drawn with (the app theme plus the
 * camera buttons' icons).
 */
public final class CameraConfig {

    private static final CameraConfig INSTANCE = new CameraConfig();

    /** The hooks a camera screen registers while it is open. */
    private final java.util.List<Object> registered = new java.util.ArrayList<>();
    private static int panelType;
    private static int cameraType;
    private static int launchMode;

    private CameraConfig() {
    }

    public static CameraConfig getInstance() {
        return INSTANCE;
    }

    public void register(Object hook) {
        registered.add(hook);
    }

    public void clear() {
        registered.clear();
    }

    /** The kind of camera panel open last (2: the doorbell's), which its settings pages are told. */
    public static int getPanelType() {
        return panelType;
    }

    public static void setPanelType(int type) {
        panelType = type;
    }

    /** The panel type under the name the classic panel sets it by. */
    public static void setMode(int mode) {
        setPanelType(mode);
    }

    public static int getMode() {
        return getPanelType();
    }

    public static int getTheme() {
        return R.style.CameraTheme;
    }

    /** The kind of camera whose panel is open (2: a TOCO camera). */
    public static void setCameraType(int type) {
        cameraType = type;
    }

    /** How the camera screen now opening was started (1: from a station's list). */
    public static void setLaunchMode(int mode) {
        launchMode = mode;
    }

    /** The camera screens' theme: the dark one of the newer panels. */
    public static CameraThemes.ThemeType getCameraTheme() {
        return CameraThemes.ThemeType.newCameraTheme;
    }

    public static int getAlbumMode() {
        return getAlbumConfig();
    }

    /** What the album opened from a camera screen shows: the panel type of the open camera. */
    public static int getAlbumConfig() {
        return getPanelType();
    }

    /** What the album opened from the multi-camera view shows: the panel type of the open camera. */
    public static int getPhotoConfig() {
        return getPanelType();
    }
}
