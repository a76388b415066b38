// Stand-in for Litho's RenderInfo (see com.facebook.litho.Component): what a list shows for one item.
package com.facebook.litho.widget;

import com.facebook.litho.Component;

public interface RenderInfo {
    Component getComponent();
}
