// Stand-in for Litho's TextChangedEvent (see com.facebook.litho.Component): the field's text after a change.
package com.facebook.litho.widget;

import android.view.View;

public class TextChangedEvent {
    public View view;
    public String text;

    public TextChangedEvent(View view, String text) {
        this.view = view;
        this.text = text;
    }
}
