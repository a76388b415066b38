// Stand-in for Litho's Section (see com.facebook.litho.Component): the items a list shows, each as a component.
package com.facebook.litho.sections;

import com.facebook.litho.Component;

import java.util.List;

public abstract class Section {

    /** The component of each item, in order. */
    public abstract List<Component> items();
}
