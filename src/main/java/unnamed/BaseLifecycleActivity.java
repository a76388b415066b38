package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of screens whose lifecycle the camera, shortcut and push code observe; the layout's toolbar
 * has the id toolbar_top_view.
 */
public class BaseLifecycleActivity extends LoginAwareActivity {

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar_top_view);
    }
}
