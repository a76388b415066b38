// Stand-in for Litho's RecyclerConfiguration (see com.facebook.litho.Component): a list's orientation
// (0 horizontal, 1 vertical) and columns.
package com.facebook.litho.sections.widget;

public class RecyclerConfiguration {

    public int orientation = 1;
    public int numColumns = 1;
    public RecyclerBinderConfiguration binderConfiguration;
}
