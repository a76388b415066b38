package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of layout keep_alive_activity_permission_desc: the keep-alive guide screen's status bar
 * strip and the holder of its check list.
 */
public class KeepAlivePermissionDescBinding extends ViewDataBinding {

    public final View statusBarView;
    public final FrameLayout keepAliveFragmentContainer;

    public KeepAlivePermissionDescBinding(View root) {
        super(root);
        statusBarView = root.findViewById(R.id.status_bar_view);
        keepAliveFragmentContainer = root.findViewById(R.id.keep_alive_fragment_container);
    }

    @Override
    protected void executeBindings() {
    }
}
