package com.tuya.android.mist.flex.event;

import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.MistContext;

/**
 * An event a template node declares (its actions), kept with the expressions' values at the time
 * the node was built.
 */
public class TemplateEventObject {
    public final MistContext mistContext;
    public final Object eventObject;
    public final ExpressionContext expressionContext;
    public final boolean once;

    public TemplateEventObject(MistContext mistContext, Object eventObject, boolean once) {
        this.expressionContext = mistContext.item.getExpressionContext().clone();
        this.mistContext = mistContext;
        this.eventObject = eventObject;
        this.once = once;
    }
}
