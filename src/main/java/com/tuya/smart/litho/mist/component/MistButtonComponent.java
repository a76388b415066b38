/*
 * Renders a template button node as a single Litho Text. The constructor registers a style parser
 * that knows the text attributes plus title and title-color. create() prepares a component and its
 * Builder with an expression context. onCreateLayout later turns the stored class style, inline
 * style and animation into a fresh Text builder and builds it.
 */
package com.tuya.smart.litho.mist.component;

import android.text.TextUtils;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.android.mist.core.expression.ExpressionContext;

public class MistButtonComponent extends MistComponent {
    private Text.Builder mBuilder;

    public MistButtonComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
        // Registered under "style", so getAttributeParser("style") returns this parser, and every
        // other attribute name is looked up in it before the base map.
        appendExtensionAttributeParser("style", new ButtonNodeStyleParser());
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        this.mComponentContext = c;
        // A new Text builder is made on each layout pass with the defaults from initBuilder. Class
        // style is applied first and inline style second, so an inline value for the same property
        // is the one that stays.
        mBuilder = (Text.Builder) initBuilder();
        if (mClassStyle != null) {
            ComponentAttributeParser attributeParser = getAttributeParser("style");
            attributeParser.parse("style", mClassStyle, mBuilder);
        }
        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }

        Component build = mBuilder.build();
        return build;
    }

    /**
     * Defaults are 14dip text, centred vertically and ellipsized at the end when it does not fit.
     */
    @Override
    public Component.Builder initBuilder() {
        return Text.create(mComponentContext).textSizeDip(14).verticalGravity(VerticalGravity.CENTER).ellipsize(TextUtils.TruncateAt.END);
    }

    public static Builder create(MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        return create(0, 0, mistComponentContext, expressionContext);
    }

    public static Builder create(int widthUnitOrResId, int heightUnitOrResId, MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        Builder builder = new Builder();
        MistButtonComponent component = new MistButtonComponent(mistComponentContext);
        builder.init(mistComponentContext.componentContext, widthUnitOrResId, heightUnitOrResId, component, expressionContext);
        return builder;
    }

    /**
     * Text style parser that also accepts title and title-color, handled by the text component's
     * TextAttributeParser and ColorAttributeParser.
     */
    static class ButtonNodeStyleParser extends MistTextComponent.TextComponentStyleParser {
        ButtonNodeStyleParser() {
            appendExtensionAttributeParser("title", new MistTextComponent.TextAttributeParser());
            appendExtensionAttributeParser("title-color", new MistTextComponent.ColorAttributeParser());
        }
    }

    public static class Builder extends MistComponentBuilder<MistButtonComponent> {
        @Override
        protected void init(ComponentContext c, int widthUnitOrResId, int heightUnitOrResId, MistButtonComponent component, ExpressionContext expressionContext) {
            super.init(c, widthUnitOrResId, heightUnitOrResId, component, expressionContext);
            mistComponent.mBuilder = (Text.Builder) mistComponent.initBuilder();
        }
    }
}
