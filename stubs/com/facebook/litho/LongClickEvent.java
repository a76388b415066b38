// Stand-in for Litho's LongClickEvent (see Component): the view it happened on.
package com.facebook.litho;

import android.view.View;

public class LongClickEvent {
    public View view;

    public LongClickEvent(View view) {
        this.view = view;
    }
}
