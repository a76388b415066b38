/*
 * Lays out a template node's children vertically in a Litho Column. Before build, children are
 * collected through Builder.child into two separate lists, one for builders and one for ready
 * components. onCreateLayout creates a fresh Column builder, applies class style, inline style and
 * the transition key, then adds the children. Container attributes such as wrap and
 * justify-content are handled by the style parser that MistContainerComponent registers.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Column;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.android.mist.core.expression.ExpressionContext;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class MistColumnComponent extends MistContainerComponent {
    private Column.Builder mBuilder;
    /**
     * Created lazily by Builder.child and null until the first child of that kind is added.
     */
    private List<Component.Builder> mChildrenBuilder;
    private List<Component> mChildrenComponent;

    public MistColumnComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
    }

    /**
     * Returns a Column builder on the ComponentContext carried by the given context.
     */
    @Override
    public Column.Builder create(MistComponentContext mistComponentContext) {
        super.create(mistComponentContext);
        return Column.create(mistComponentContext.componentContext);
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        this.mComponentContext = c;
        Column.Builder builder = initBuilder();
        mBuilder = builder;
        // Class style is applied before inline style, so inline values win where both set the same
        // property. parseNodeClass and parseNodeStyle must have stored both before layout.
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

        // Builder children are added before component children, whatever order child() was called
        // in. For example, child(A builder), child(B component), child(C builder) yields A, C, B.
        if (mChildrenBuilder != null && !mChildrenBuilder.isEmpty()) {
            Iterator<Component.Builder> iterator = mChildrenBuilder.iterator();
            while (iterator.hasNext()) {
                Component.Builder next = iterator.next();
                builder.child(next);
            }

        }

        if (mChildrenComponent != null && !mChildrenComponent.isEmpty()) {
            Iterator<Component> iterator = mChildrenComponent.iterator();
            while (iterator.hasNext()) {
                Component next = iterator.next();
                builder.child(next);
            }

        }
        return builder.build();
    }

    @Override
    protected Column.Builder initBuilder() {
        return Column.create(mComponentContext);
    }

    public static Builder create(MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        return create(0, 0, mistComponentContext, expressionContext);
    }

    public static Builder create(int widthUnitOrResId, int heightUnitOrResId, MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        Builder builder = new Builder();
        MistColumnComponent component = new MistColumnComponent(mistComponentContext);
        builder.init(mistComponentContext.componentContext, widthUnitOrResId, heightUnitOrResId, component, expressionContext);
        return builder;
    }

    public static class Builder extends MistComponentBuilder<MistColumnComponent> {
        @Override
        protected void init(ComponentContext c, int widthUnitOrResId, int heightUnitOrResId, MistColumnComponent component, ExpressionContext expressionContext) {
            super.init(c, widthUnitOrResId, heightUnitOrResId, component, expressionContext);
            // Prepares a Column builder at creation time; onCreateLayout replaces it with a new
            // one.
            mistComponent.mBuilder = mistComponent.initBuilder();
        }

        /**
         * Must be called before build(), because build() releases the builder and nulls
         * mistComponent.
         */
        public void child(Component.Builder builder) {
            if (mistComponent.mChildrenBuilder == null) {
                mistComponent.mChildrenBuilder = new ArrayList<>();
            }
            mistComponent.mChildrenBuilder.add(builder);
        }

        public void child(Component component) {
            if (mistComponent.mChildrenComponent == null) {
                mistComponent.mChildrenComponent = new ArrayList<>();
            }
            mistComponent.mChildrenComponent.add(component);
        }
    }
}
