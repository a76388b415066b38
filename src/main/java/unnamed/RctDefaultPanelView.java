package unnamed;

import android.app.Activity;

import java.io.File;

/**
 * A panel from the one bundle of its UI, kept in the app's "panel" folder under the "ui" extra.
 */
public class RctDefaultPanelView extends RctPanelView {

    public RctDefaultPanelView(Activity activity, String appName) {
        super(activity, appName);
    }

    @Override
    protected String getBundlePath(Activity activity) {
        File dir = new File(activity.getFilesDir(), "panel");
        return new File(new File(dir, String.valueOf(activity.getIntent().getStringExtra("ui"))), "main.jsbundle").getPath();
    }
}
