/*
 * Wraps a Litho HorizontalScroll for the template layer. A static create call makes the component
 * and its Builder, and the Builder's init prepares a first HorizontalScroll.Builder. Each
 * onCreateLayout then makes a new one, applies the class style through the "style" parser and then
 * the inline style, adds a transition key when a transition is set, and builds it. No attribute
 * parser is registered in this class.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.widget.HorizontalScroll;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.android.mist.core.expression.ExpressionContext;

public class MistHorizontalScrollComponent extends MistComponent {
    private HorizontalScroll.Builder mBuilder;

    public MistHorizontalScrollComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
    }

    @Override
    public HorizontalScroll.Builder create(MistComponentContext mistComponentContext) {
        super.create(mistComponentContext);
        return HorizontalScroll.create(mistComponentContext.componentContext);
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        // The context is stored first because initBuilder reads mComponentContext, and a fresh
        // builder keeps settings from an earlier pass from carrying over.
        mComponentContext = c;
        mBuilder = initBuilder();
        // Class style is applied before inline style, so the inline value stays when both set the
        // same field.
        if (mClassStyle != null) {
            ComponentAttributeParser aParser = getAttributeParser("style");
            aParser.parse("style", mClassStyle, mBuilder);
        }
        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }

        return mBuilder.build();
    }

    @Override
    protected HorizontalScroll.Builder initBuilder() {
        return HorizontalScroll.create(mComponentContext);
    }

    public static Builder create(MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        return create(0, 0, mistComponentContext, expressionContext);
    }

    public static Builder create(int parentId, int referenceId, MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        Builder builder = new Builder();
        MistHorizontalScrollComponent component = new MistHorizontalScrollComponent(mistComponentContext);
        builder.init(mistComponentContext.componentContext, parentId, referenceId, component, expressionContext);
        return builder;
    }

    public static class Builder extends MistComponentBuilder<MistHorizontalScrollComponent> {
        @Override
        protected void init(ComponentContext c, int parentId, int referenceId, MistHorizontalScrollComponent mistHorizontalScrollComponent, ExpressionContext expressionContext) {
            super.init(c, parentId, referenceId, mistHorizontalScrollComponent, expressionContext);
            // Gives mBuilder a value as soon as init finishes; onCreateLayout replaces it with a
            // new one.
            mistComponent.mBuilder = mistComponent.initBuilder();
        }
    }
}
