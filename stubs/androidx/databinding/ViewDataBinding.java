// Stands in for the data-binding runtime's base binding (androidx.databinding:databinding-runtime is not served):
// a binding holds the views of its layout and the values set on it, and applies them to the views when its
// bindings run (on the next main-loop turn after a change, or at once through executePendingBindings).
package androidx.databinding;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;

public abstract class ViewDataBinding {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final View root;
    private LifecycleOwner lifecycleOwner;
    private boolean pending;

    protected ViewDataBinding(View root) {
        this.root = root;
    }

    public View getRoot() {
        return root;
    }

    public LifecycleOwner getLifecycleOwner() {
        return lifecycleOwner;
    }

    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        this.lifecycleOwner = lifecycleOwner;
    }

    /** A value changed: its views are updated on the next main-loop turn. */
    protected void requestRebind() {
        if (!pending) {
            pending = true;
            MAIN.post(() -> {
                if (pending) {
                    executePendingBindings();
                }
            });
        }
    }

    public void executePendingBindings() {
        pending = false;
        executeBindings();
    }

    protected abstract void executeBindings();
}
