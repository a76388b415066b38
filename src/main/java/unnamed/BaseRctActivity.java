package unnamed;

import android.os.Bundle;

import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;

/**
 * A screen that hosts a React Native panel: the panel view that the screen makes fills it, and
 * goes with it. It asks permissions for the panel's modules and hands each answer to the one that
 * asked.
 */
public abstract class BaseRctActivity extends BaseToolbarActionActivity implements PermissionAwareActivity {

    private RctPanelView panelView;
    private PermissionListener permissionListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        panelView = createPanelView();
        setContentView(panelView.getRootView());
    }

    public abstract RctPanelView createPanelView();

    public abstract String getAppName();

    public RctPanelView getPanelView() {
        return panelView;
    }

    public void updateBackgroundColor(int color) {
        panelView.getRootView().setBackgroundColor(color);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        permissionListener = listener;
        requestPermissions(permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null && permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults)) {
            permissionListener = null;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        panelView.destroy();
    }
}
