/*
 * Builds a Litho Row, a horizontal flex container, from a Mist template node. Children are
 * collected through the Builder's two child methods into lazily created lists held on the
 * component. onCreateLayout then creates a fresh Row builder from the context it receives. It
 * applies the class style, then the inline style and an optional transition key, and attaches all
 * builder children before all component children.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.android.mist.core.expression.ExpressionContext;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: MistRow 组件
 */
public class MistRowComponent extends MistContainerComponent {

    private Row.Builder mBuilder;
    private List<Component.Builder> mChildrenBuilder;
    private List<Component> mChildrenComponent;

    public MistRowComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
        // Set here so that initBuilder, which Builder.init calls right after construction, already
        // has a context before any layout pass.
        mComponentContext = mistComponentContext.componentContext;
    }

    @Override
    public Row.Builder create(MistComponentContext mistComponentContext) {
        // Runs the parent's create logic, then returns a new Row builder for the Mist context's
        // component context rather than the stored mBuilder.
        super.create(mistComponentContext);
        return Row.create(mistComponentContext.componentContext);
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        mComponentContext = c;

        mBuilder = initBuilder();

        // The class style is applied before the inline style, so the inline style's values are
        // written to the builder last.
        if (mClassStyle != null) {
            getAttributeParser("style").parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }

        // Builder children are always added ahead of component children, whatever order the two
        // child methods were called in.
        if (mChildrenBuilder != null && !mChildrenBuilder.isEmpty()) {
            for (Component.Builder builder : mChildrenBuilder) {
                mBuilder.child(builder);
            }
        }

        if (mChildrenComponent != null && !mChildrenComponent.isEmpty()) {
            for (Component component : mChildrenComponent) {
                mBuilder.child(component);
            }
        }

        return mBuilder.build();
    }

    @Override
    protected Row.Builder initBuilder() {
        return Row.create(mComponentContext);
    }

    /**
     * 重写静态create 方法，返回child构建类， 由root构建类进行统一构造UI树
     */
    public static Builder create(MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        return MistRowComponent.create(0, 0, mistComponentContext, expressionContext);
    }

    /**
     * 重写静态create 方法，返回child构建类， 由root构建类进行统一构造UI树
     */
    public static Builder create(int resId, int flags, MistComponentContext mistComponentContext,
                                 ExpressionContext expressionContext) {
        Builder builder = new Builder();
        MistRowComponent mistComponent = new MistRowComponent(mistComponentContext);
        builder.init(mistComponentContext.componentContext, resId, flags, mistComponent, expressionContext);
        return builder;
    }

    public static class Builder extends MistComponentBuilder<MistRowComponent> {

        @Override
        protected void init(ComponentContext context, int resId, int flags, MistRowComponent mistComponent,
                            ExpressionContext expressionContext) {
            super.init(context, resId, flags, mistComponent, expressionContext);
            this.mistComponent.mBuilder = this.mistComponent.initBuilder();
        }

        /**
         * Creates the list on first use; children keep their call order, and a builder passed
         * twice is added twice.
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
