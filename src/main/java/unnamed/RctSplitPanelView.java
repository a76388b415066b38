package unnamed;

import android.app.Activity;

import java.io.File;

/**
 * A split panel: its bundles are linked into the app's "split" folder (see PanelSplitManager), the
 * panel's own one under the "ui" extra.
 */
public class RctSplitPanelView extends RctPanelView {

    public RctSplitPanelView(Activity activity, String appName) {
        super(activity, appName);
    }

    @Override
    protected String getBundlePath(Activity activity) {
        File dir = new File(activity.getFilesDir(), "split");
        return new File(dir, activity.getIntent().getStringExtra("ui") + ".jsbundle").getPath();
    }
}
