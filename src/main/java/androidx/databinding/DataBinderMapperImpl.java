package androidx.databinding;

import android.view.View;

import unnamed.KeepAliveCheckItemBinding;
import unnamed.KeepAliveFragmentCheckItemBinding;
import unnamed.KeepAlivePermissionDescBinding;
import unnamed.R;

/**
 * The app's binding layouts and their binding classes (what the data-binding compiler generates for
 * the app).
 */
class DataBinderMapperImpl {

    static ViewDataBinding getDataBinder(View root, int layoutId) {
        if (layoutId == R.layout.keep_alive_activity_permission_desc) {
            return new KeepAlivePermissionDescBinding(root);
        }
        if (layoutId == R.layout.keep_alive_fragment_check_item) {
            return new KeepAliveFragmentCheckItemBinding(root);
        }
        if (layoutId == R.layout.keep_alive_list_item_check) {
            return new KeepAliveCheckItemBinding(root);
        }
        return null;
    }
}
