/*
 * A vertically scrolling container: create runs the base MistComponent setup, then returns a new
 * Litho VerticalScroll builder for the context's ComponentContext.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.widget.VerticalScroll;
import com.tuya.smart.litho.mist.MistComponentContext;

public class MistVerticalScrollComponent extends MistComponent {

    public MistVerticalScrollComponent(MistComponentContext componentContext) {
        super(componentContext);
    }

    @Override
    public VerticalScroll.Builder create(MistComponentContext p) {
        super.create(p);
        return VerticalScroll.create(p.componentContext);
    }


}
