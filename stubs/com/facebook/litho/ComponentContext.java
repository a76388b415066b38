// Stand-in for Litho's ComponentContext (see Component): the Android context of a tree, and the view it is
// mounted in, which a state update lays out and mounts again.
package com.facebook.litho;

import android.content.Context;

public class ComponentContext {

    private final Context context;
    LithoView lithoView;
    Component componentScope;

    public ComponentContext(Context context) {
        this.context = context;
    }

    public Context getAndroidContext() {
        return context;
    }

    /** A state update: the tree is built again from its root and mounted on the next frame. */
    public void updateStateAsync(Object stateUpdate, String attribution) {
        if (lithoView != null) {
            final LithoView view = lithoView;
            view.post(view::refresh);
        }
    }

    public void updateStateSync(Object stateUpdate, String attribution) {
        if (lithoView != null) {
            lithoView.refresh();
        }
    }
}
