package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of one name, most often a camera's device id. The static members use the shared
 * camera preferences, where each camera's cached info is kept under its device id.
 */
public class DeviceConfigReader {

    private static final String SHARED_NAME = "camera_config";
    private static final String CAMERA_INFO_PREFIX = "camera_info_";

    private final SharedPreferences prefs;

    /** Without a context (a React module set up before its screen resumes) the app's is used. */
    public DeviceConfigReader(Context context, String name) {
        prefs = (context == null ? AppContextHolder.getContext() : context).getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    private static SharedPreferences shared() {
        return AppContextHolder.getContext().getSharedPreferences(SHARED_NAME, Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void setBoolean(String key, boolean value) {
        putBoolean(key, value);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(String key) {
        return shared().getBoolean(key, false);
    }

    /**
     * Boxed so that an instance call with a primitive picks the instance method.
     */
    public static void putBoolean(String key, Boolean value) {
        shared().edit().putBoolean(key, value).apply();
    }

    public static String readCameraInfo(String devId) {
        return shared().getString(CAMERA_INFO_PREFIX + devId, null);
    }

    /**
     * A null info removes what was cached for the camera.
     */
    public static void saveCameraInfo(String devId, String cameraInfo) {
        shared().edit().putString(CAMERA_INFO_PREFIX + devId, cameraInfo).apply();
    }
}
