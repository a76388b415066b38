package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * Base of plain screens: a page name and the top view of the layout.
 */
public class BaseActivity extends LoginAwareActivity {

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * The root view of the layout set with setContentView, or null before.
     */
    public View getTopView() {
        ViewGroup content = findViewById(android.R.id.content);
        return content == null || content.getChildCount() == 0 ? null : content.getChildAt(0);
    }
}
