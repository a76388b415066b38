package com.tuya.android.mist.flex.event;

import android.view.View;

import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.template.TemplateElement;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.template.TemplateObjectArray;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.util.Map;

/**
 * One firing of a node's event: its actions run through the item's controller.
 */
public class NodeEvent {
    public final MistContext context;
    public final String eventName;
    public final ExpressionContext expressionContext;
    public final TemplateElement eventObject;
    public final DisplayNode node;
    public final View view;

    private NodeEvent(MistContext context, String name, TemplateElement eventObject, ExpressionContext expressionContext,
                      DisplayNode node, View view) {
        this.context = context;
        this.eventName = name;
        this.eventObject = eventObject;
        this.expressionContext = expressionContext;
        this.node = node;
        this.view = view;
    }

    /**
     * "_sender_" names the sender while the actions' parameters are computed.
     */
    public void invoke(Object sender) {
        expressionContext.pushVariableWithKey("_sender_", sender);
        if (eventObject instanceof TemplateObject) {
            invokeEventObject((TemplateObject) eventObject);
        } else if (eventObject instanceof TemplateObjectArray) {
            TemplateObjectArray array = (TemplateObjectArray) eventObject;
            for (int i = 0; i < array.size(); i++) {
                invokeEventObject((TemplateObject) array.getValueAt(i));
            }
        }
        expressionContext.popVariableWithKey("_sender_");
    }

    /**
     * {"type": action, "param": p} is one action; otherwise each key is an action with its value.
     */
    void invokeEventObject(TemplateObject eventObject) {
        ItemController controller = context.item.getController();
        if (controller == null) {
            return;
        }
        if (eventObject.containsKey("type")) {
            Object parameter = TemplateExpressionUtil.computeExpression(eventObject.getValueAt("param"), expressionContext);
            controller.invokeAction(this, (String) eventObject.getValueAt("type"), parameter);
        } else {
            for (Map.Entry<String, Object> entry : eventObject.entrySet()) {
                controller.invokeAction(this, entry.getKey(), TemplateExpressionUtil.computeExpression(entry.getValue(), expressionContext));
            }
        }
    }

    public static Builder builder(MistContext context) {
        return new Builder(context);
    }

    public static class Builder {
        final MistContext context;
        ExpressionContext expressionContext;
        Object eventObject;
        DisplayNode node;
        View view;

        Builder(MistContext context) {
            this.context = context;
        }

        public Builder setExpressionContext(ExpressionContext expressionContext) {
            this.expressionContext = expressionContext;
            return this;
        }

        public Builder setEventObject(Object eventObject) {
            this.eventObject = eventObject;
            return this;
        }

        public Builder setNode(DisplayNode node) {
            this.node = node;
            return this;
        }

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        /**
         * The event object is computed here, against the expression context given.
         */
        public NodeEvent create(String name) {
            if (expressionContext == null) {
                expressionContext = new ExpressionContext();
            }
            Object computed = TemplateExpressionUtil.computeExpression(eventObject, expressionContext);
            return new NodeEvent(context, name, computed instanceof TemplateElement ? (TemplateElement) computed : null,
                    expressionContext, node, view);
        }
    }
}
