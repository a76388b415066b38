// Stand-in for Litho's SectionContext (see com.facebook.litho.Component): the context a list's sections build in.
package com.facebook.litho.sections;

import com.facebook.litho.ComponentContext;

public class SectionContext extends ComponentContext {

    public SectionContext(ComponentContext context) {
        super(context.getAndroidContext());
    }
}
