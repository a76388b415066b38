package unnamed;

import androidx.core.app.ActivityCompat;

/**
 * A permission result callback bound to the screen that asked; that screen's results come with it.
 */
public interface PermissionCallback extends ActivityCompat.OnRequestPermissionsResultCallback {

    PermissionHost getActivity();

    void onPermissionsResult(PermissionHost activity, int requestCode, String[] permissions, int[] grantResults);
}
