/*
 * Carries one UI event bound to a component: the builder evaluates the event's template expression
 * once, and invoke then runs each action it names through the item's controller. An event object
 * is either a single map or an array of maps. A map with a "type" key names one action with its
 * "param", while any other map treats every key as an action name and its value as that action's
 * parameter. Each parameter is evaluated when invoke runs, against the shared expression context,
 * and the optional callback is told about every action run.
 */
package com.tuya.smart.litho.mist.component.action;

import android.view.View;

import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.template.TemplateElement;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.template.TemplateObjectArray;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.util.Collections;
import java.util.Map;

public class ComponentEvent {
    public final MistComponentContext context;
    public final String eventName;
    public final ExpressionContext expressionContext;
    public final TemplateElement eventObject;
    public final View view;
    public final ComponentEventInvocationCallback callback;

    private ComponentEvent(MistComponentContext context,
                           String name,
                           TemplateElement eventObject,
                           ExpressionContext expressionContext,
                           View view,
                           ComponentEventInvocationCallback callback) {
        this.context = context;
        this.eventName = name;
        this.eventObject = eventObject;
        this.expressionContext = expressionContext;
        this.view = view;
        this.callback = callback;
    }

    public void invoke(Object sender) {
        // The sender is visible to parameter expressions as _sender_ only while the actions below
        // run; popping it afterwards keeps it out of later evaluations on the same context.
        expressionContext.pushVariableWithKey("_sender_", sender);
        if (eventObject instanceof TemplateObject) {
            invokeEventObject((TemplateObject) eventObject);
        } else if (eventObject instanceof TemplateObjectArray) {
            invokeEventObjectArray((TemplateObjectArray) eventObject);
        }
        expressionContext.popVariableWithKey("_sender_");
    }

    void invokeEventObject(TemplateObject eventObject) {
        ItemController controller = context.item.getController();
        if (eventObject.containsKey("type")) {
            String type = (String) eventObject.getValueAt("type");
            Object parameter = TemplateExpressionUtil.computeExpression(eventObject.getValueAt("param"), expressionContext);
            // The controller resolves the name to a registered action or a public method of the
            // same name; its boolean result is not used here.
            controller.invokeAction(this, type, parameter);
            if (callback != null) {
                // The callback gets the view, not the sender, and always a Map: a Map parameter
                // passes as is, and anything else is wrapped under the action name, so type
                // "alert" with param "hi" arrives as {alert=hi}.
                callback.onInvoke(view, type, parameter instanceof Map ? (Map) parameter : Collections.singletonMap(type, parameter));
            }
        } else {
            // Without "type", {"updateState": {...}, "alert": "x"} runs both actions, in the map's
            // entry order.
            for (Map.Entry<String, Object> entry : eventObject.entrySet()) {
                String name = entry.getKey();
                Object parameter = TemplateExpressionUtil.computeExpression(entry.getValue(), expressionContext);
                controller.invokeAction(this, name, parameter);
                if (callback != null) {
                    callback.onInvoke(view, name, parameter instanceof Map ? (Map) parameter : Collections.singletonMap(name, parameter));
                }
            }
        }

    }

    void invokeEventObjectArray(TemplateObjectArray eventObjectArray) {
        for (int i = 0; i < eventObjectArray.size(); i++) {
            // Each element must be a TemplateObject; any other element throws ClassCastException
            // here.
            invokeEventObject((TemplateObject) eventObjectArray.getValueAt(Integer.valueOf(i)));
        }
    }

    public static Builder builder(MistComponentContext context) {
        return new Builder(context);
    }

    public static class Builder {
        final MistComponentContext context;
        ExpressionContext expressionContext;
        /**
         * Kept raw; it is only evaluated when create is called.
         */
        Object eventObject;
        View view;
        ComponentEventInvocationCallback callback;

        Builder(MistComponentContext context) {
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

        public Builder setView(View view) {
            this.view = view;
            return this;
        }

        public Builder setCallback(ComponentEventInvocationCallback callback) {
            this.callback = callback;
            return this;
        }

        public ComponentEvent create(String name) {
            // The event object is evaluated once, here, and must yield a TemplateElement or null.
            // Any other result throws ClassCastException. With null, invoke runs no action.
            TemplateElement eventObject = (TemplateElement) TemplateExpressionUtil.computeExpression(this.eventObject, expressionContext);

            return new ComponentEvent(context, name, eventObject, expressionContext, view, callback);
        }
    }

    public interface ComponentEventInvocationCallback {
        void onInvoke(Object sender, String action, Map params);
    }

}
