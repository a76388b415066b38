// Stand-in for Litho's RenderEvent (see com.facebook.litho.Component): asks how to show one item of a list.
package com.facebook.litho.sections.common;

public class RenderEvent {
    public int index;
    public Object model;

    public RenderEvent(int index, Object model) {
        this.index = index;
        this.model = model;
    }
}
