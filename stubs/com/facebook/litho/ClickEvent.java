// Stand-in for Litho's ClickEvent (see Component): the view it happened on.
package com.facebook.litho;

import android.view.View;

public class ClickEvent {
    public View view;

    public ClickEvent(View view) {
        this.view = view;
    }
}
