/*
 * Holds an event's unevaluated template value together with the component context it belongs to.
 * It also keeps its own clone of the item's expression context, taken at construction, and a once
 * flag stored for callers.
 */
package com.tuya.smart.litho.mist.component.action;

import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.android.mist.core.expression.ExpressionContext;

public class TemplateEventObject {
    public final MistComponentContext mMistComponentContext;
    public final Object eventObject;
    public final ExpressionContext expressionContext;
    public final boolean once;

    public TemplateEventObject(MistComponentContext mistComponentContext, Object eventObject, boolean once) {
        this.expressionContext = mistComponentContext.item.getExpressionContext().clone();
        this.mMistComponentContext = mistComponentContext;
        this.eventObject = eventObject;
        this.once = once;
    }
}
