/*
 * Renders one recycler list item from a template. The static create methods pair a new component
 * with a Builder that stores the item's layout, styles and expression context on it.
 * onCreateLayout later evaluates the layout's "repeat" expression and picks the entry for the
 * current "_index_". It exposes that entry to expressions as "_item_" and hands layout, styles and
 * context to MistComponentBuilder.parseTemplate. The expression context is shared with the caller,
 * so each layout pass also leaves "_item_" pushed onto it.
 */
package com.tuya.smart.litho.mist.component;

import android.util.Log;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.ExpressionNode;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.util.List;

public class MistRecyclerItemComponent extends MistComponent {

    /**
     * Template for the item's layout, whose "repeat" key holds the list expression; it is set only
     * through Builder.init.
     */
    private TemplateObject initLayout;
    private TemplateObject initStyles;

    @Override
    public Component onCreateLayout(ComponentContext c) {
        mComponentContext = c;
        if (initLayout != null) {
            Object repeatObject = initLayout.getValueAt("repeat");
            List<Object> componentList;
            // Only an expression that evaluates to a List yields item data; a missing "repeat", a
            // literal value or a non-list result all lead to a null _item_.
            if (repeatObject instanceof ExpressionNode) {
                Value value = ((ExpressionNode) repeatObject).compute(mExpressionContext);
                if (value.value instanceof List) {
                    componentList = (List<Object>) value.value;
                } else {
                    componentList = null;
                }
            } else {
                componentList = null;
            }
            // The current position comes from the "_index_" variable, which must be present as an
            // Integer within the list's bounds; for example, a list [a, b, c] with _index_ 1 sets
            // _item_ to the computed value of b.
            Object templateObject = componentList == null ? null :
                    TemplateExpressionUtil.computeExpression(componentList.get(((Integer) mExpressionContext.valueForKey("_index_").value).intValue()), mExpressionContext);
            // add _item_ of the repeat data
            mExpressionContext.pushVariableWithKey("_item_", templateObject);
        }
        // Parsing runs after _item_ is pushed so the template's expressions can refer to the
        // current item.
        Component component = com.tuya.smart.litho.mist.MistComponentBuilder.parseTemplate(initLayout, initStyles, mMistComponentContext, mExpressionContext);
        Log.i("RECYCLER--", "onItemCreate::::::" + component);
        return component;
    }

    /**
     * 重写静态create 方法，返回child构建类， 由root构建类进行统一构造UI树
     */
    public static MistRecyclerItemComponent.Builder create(MistComponentContext mistComponentContext,
                                                   TemplateObject layout, TemplateObject styles, ExpressionContext expressionContext) {
        return MistRecyclerItemComponent.create(0, 0, mistComponentContext, layout, styles, expressionContext);
    }

    /**
     * 重写静态create 方法，返回child构建类， 由root构建类进行统一构造UI树
     */
    public static MistRecyclerItemComponent.Builder create(int resId, int flags, MistComponentContext mistComponentContext,
                                                   TemplateObject layout, TemplateObject styles, ExpressionContext expressionContext) {
        MistRecyclerItemComponent.Builder builder = new MistRecyclerItemComponent.Builder();
        MistRecyclerItemComponent mistComponent = new MistRecyclerItemComponent(mistComponentContext);
        builder.init(mistComponentContext.componentContext, resId, flags, layout, styles, mistComponent, expressionContext);
        return builder;
    }

    public MistRecyclerItemComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
    }

    public static class Builder extends MistComponentBuilder<MistRecyclerItemComponent> {

        @Override
        protected void init(ComponentContext context, int resId, int flags, MistRecyclerItemComponent mistComponent, ExpressionContext expressionContext) {
            super.init(context, resId, flags, mistComponent, expressionContext);
        }

        /**
         * Writes the component, its expression context, layout and styles directly onto it and
         * clears isDirty; the context, resId and flags arguments are not used here.
         */
        public void init(ComponentContext context, int resId, int flags, TemplateObject layout, TemplateObject styles, MistRecyclerItemComponent mistComponent, ExpressionContext expressionContext) {
            this.mistComponent = mistComponent;
            this.mistComponent.isDirty = false;
            this.mistComponent.mExpressionContext = expressionContext;
            this.mistComponent.initLayout = layout;
            this.mistComponent.initStyles = styles;
        }
    }
}
