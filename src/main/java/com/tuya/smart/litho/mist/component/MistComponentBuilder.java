/*
 * Litho builder that carries one MistComponent while the template is read. init binds the
 * component and its expression context, the parseNode* methods store class style, inline style and
 * transition on it for onCreateLayout to apply, and build hands the component out and releases the
 * builder. After build the component reference is null, so every other method must be called
 * before it.
 */
package com.tuya.smart.litho.mist.component;

import android.text.TextUtils;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAnimationParser;
import com.tuya.smart.litho.mist.component.parser.IParseNodeStyle;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.util.Iterator;
import java.util.Map;

public class MistComponentBuilder<T extends MistComponent> extends Component.Builder implements IParseNodeStyle {
    T mistComponent;

    protected void init(ComponentContext c, int widthUnitOrResId, int heightUnitOrResId, T mistComponent, ExpressionContext expressionContext) {
        super.init(c, widthUnitOrResId, heightUnitOrResId, mistComponent);
        this.mistComponent = mistComponent;
        this.mistComponent.isDirty = false;
        // The component keeps a clone() of the caller's expression context rather than the
        // caller's instance.
        this.mistComponent.mExpressionContext = expressionContext.clone();
    }

    @Override
    public Component build() {
        T component = mistComponent;
        // The field must be read before release(), because release() sets it to null.
        release();
        return component;
    }

    @Override
    public void release() {
        super.release();
        mistComponent = null;
    }

    @Override
    public void parseNodeClass(TemplateObject classStyle) {
        mistComponent.mClassStyle = classStyle;
    }

    @Override
    public void parseNodeStyle(TemplateObject style) {
        mistComponent.mStyle = style;
    }

    @Override
    public void parseNodeAnimation(TemplateObject object) {
        // Uses the component's transitionKey, so the transition matches the key onCreateLayout
        // sets.
        mistComponent.transition= new ComponentAnimationParser().parse(object,mistComponent.transitionKey);
    }

    /**
     * Only a "gone" entry whose value evaluates to Boolean true counts; an expression yielding the
     * string "true" or null leaves the node visible.
     */
    @Override
    public boolean isNodeGone(TemplateObject style) {
        boolean isGone = false;
        Iterator<Map.Entry<String, Object>> iterator = style.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, Object> next = iterator.next();
            if (TextUtils.equals("gone", next.getKey())) {
                Object gone = TemplateExpressionUtil.computeExpression(next.getValue(), mistComponent.mExpressionContext);
                if (gone instanceof Boolean && ((boolean) gone)) {
                    isGone = true;
                    break;
                }
            }
        }
        return isGone;
    }

    @Override
    public Component.Builder getThis() {
        return this;
    }
}
