package unnamed;

import androidx.appcompat.widget.Toolbar;

/**
 * Base of screens that keep their lifecycle observers themselves; the layout's toolbar has the id
 * toolbar_top_view.
 */
public class BaseActivity4 extends LoginAwareActivity {

    public Toolbar getToolbar() {
        return findViewById(R.id.toolbar_top_view);
    }
}
