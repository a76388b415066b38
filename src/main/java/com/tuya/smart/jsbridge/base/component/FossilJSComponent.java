/*
 * Base for JS components that report isFossil() as true and take actions as a name plus string
 * arguments; execute handles none unless overridden.
 */
package com.tuya.smart.jsbridge.base.component;

import unnamed.BaseJsComponent;
import unnamed.JsContext;

public abstract class FossilJSComponent extends BaseJsComponent {

    public FossilJSComponent(JsContext context) {
        super(context);
    }

    public boolean execute(String action, String args) {
        return false;
    }

    @Override
    public boolean isFossil() {
        return true;
    }

}
