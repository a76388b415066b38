/*
 * Base for template-driven Litho components: it resolves template attribute names to parsers,
 * evaluates style values against an expression context, and turns event attributes into Litho
 * click and long-click handlers. Parsers are found in three layers: names a subclass registered
 * with appendExtensionAttributeParser, then the sub-parsers of the active style parser, then a
 * base map that skips structural keys and maps the six event keys to NodeEventParser. When a tap
 * or long press fires, a dispatcher unpacks the handler's parameters, and triggerTemplateEvent
 * posts the template action to the view, where ComponentEvent runs it.
 */
package com.tuya.smart.litho.mist.component;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.facebook.litho.ClickEvent;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventDispatcher;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.LongClickEvent;
import com.facebook.litho.Row;
import com.facebook.litho.Transition;
import com.facebook.litho.VisibleEvent;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.component.action.TemplateEventObject;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentEventParser;
import com.tuya.smart.litho.mist.component.parser.ComponentStyleParser;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.smart.litho.mist.util.IDUtils;
import com.tuya.android.mist.util.TemplateExpressionUtil;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MistComponent extends Component {
    /**
     * A per-instance map despite its name. type, children, repeat, vars and class are structural
     * keys that styleFillBuilder skips, and the constructor adds the event keys.
     */
    private Map<String, ComponentAttributeParser> sAttributeParserMap = new HashMap<String, ComponentAttributeParser>() {
        {
            put("type", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("children", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("repeat", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("vars", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("class", ComponentAttributeParser.SKIPPED_ATTRIBUTE_PARSER);
            put("style", new ComponentStyleParser<>());
        }
    };
    /**
     * Holds entries registered by subclasses. getAttributeParser checks it before everything else,
     * and a "style" entry here replaces the base style parser.
     */
    private Map<String, ComponentAttributeParser<? extends Component.Builder>> extensionAttributeParserMap = new HashMap<>();

    public static class BaseComponentStyleParser extends ComponentStyleParser<Component.Builder> {
    }

    protected MistComponentContext mMistComponentContext;
    protected ComponentContext mComponentContext;

    protected Component mComponent;
    /**
     * Set by MistComponentBuilder.init; style expressions and the gone check are evaluated against
     * it.
     */
    protected ExpressionContext mExpressionContext;
    protected TemplateObject mClassStyle;
    protected TemplateObject mStyle;
    /**
     * TemplateEventObjects keyed by event attribute name, filled by NodeEventParser; a repeated
     * name replaces the earlier object.
     */
    protected Map<String, TemplateEventObject> eventObjects = new HashMap<>();

    /**
     * Attribute names that get a NodeEventParser; only the on-tap and on-long-pressed families
     * also attach a Litho handler.
     */
    static final String[] KEYS = {"on-create", "on-display", "on-destroy", "on-tap", "on-tap-once", "on-long-pressed"};
    /**
     * Static, so every constructor call overwrites it with the application context and all
     * instances share it.
     */
    protected static Context application;
    /**
     * Chooses how LayoutGoneParser creates its EventHandler: the constructor directly when true,
     * reflection otherwise.
     */
    static boolean isDebug = false;
    /**
     * Reset to false by MistComponentBuilder.init.
     */
    protected boolean isDirty;
    protected Transition transition;
    /**
     * Random for each instance. parseNodeAnimation passes it to the transition and onCreateLayout
     * sets it on the builder, so both refer to the same key.
     */
    protected String transitionKey = UUID.randomUUID().toString();

    public MistComponent(MistComponentContext mistComponentContext) {
        super("MistComponent");

        this.mMistComponentContext = mistComponentContext;
        this.mComponentContext = mistComponentContext.componentContext;
        application = mistComponentContext.context.getApplicationContext();

        // Each instance gets its own NodeEventParser objects, because NodeEventParser is an inner
        // class bound to this component and records into its eventObjects.
        for (String key : KEYS) {
            sAttributeParserMap.put(key, new NodeEventParser());
        }
    }

    /**
     * Returns the Transition built by parseNodeAnimation, or null when the node has no animation.
     */
    @Override
    public Transition onCreateTransition(ComponentContext c) {
        return transition;
    }

    public Builder create(MistComponentContext mistComponentContext) {
        return Row.create(mistComponentContext.componentContext);
    }

    protected Component.Builder initBuilder(ComponentContext c) {
        return Row.create(c);
    }

    protected Builder initBuilder() {
        return Row.create(mMistComponentContext.componentContext);
    }

    /**
     * Applies the style entries in the map's iteration order. Structural keys are skipped before
     * any evaluation, each other value is computed against mExpressionContext, and keys with no
     * parser are ignored.
     */
    protected void styleFillBuilder(TemplateObject style, Component.Builder builder) {
        for (Map.Entry<String, Object> entry : style.entrySet()) {
            String key = entry.getKey();

            ComponentAttributeParser attributeParser = getAttributeParser(key);
            if (attributeParser instanceof ComponentAttributeParser.SkippedAttributeParser) {
                continue;
            }

            Object value = TemplateExpressionUtil.computeExpression(entry.getValue(), mExpressionContext);
            if (attributeParser != null) {
                // This check is only reached when "gone" has a parser. A false or non-Boolean gone
                // goes on to its parser like any other key, and entries parsed before a true gone
                // stay applied to the builder.
                if (TextUtils.equals("gone", key) && (value instanceof Boolean && ((boolean) value))) {
                    //需要隐藏时，不再解析后续属性
                    return;
                }
                attributeParser.parse(key, value, builder);
            }
        }
    }


    public void setComponent(Component component) {
        mComponent = component;
    }

    /**
     * Used by LayoutGoneParser's visibility handler; it returns null for every event.
     */
    public static class DefaultVisibleEventDispatcher implements HasEventDispatcher {
        @Override
        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object event) {
                    VisibleEvent visibleEvent = (VisibleEvent) event;
                    Object[] params = eventHandler.params;
                    if (params != null && params.length > 0) {
                        TemplateObject templateItem = (TemplateObject) params[0];
                    }

                    return null;
                }
            };
        }
    }

    protected void appendExtensionAttributeParser(String name, ComponentAttributeParser<? extends Component.Builder> parser) {
        extensionAttributeParserMap.put(name, parser);
    }

    /**
     * Sends the whole style object to the "style" parser, which is a subclass's extension parser
     * when one is registered.
     */
    public void parseNodeStyle(TemplateObject style, Component.Builder builder) {
        ComponentAttributeParser attributeParser = getAttributeParser("style");
        attributeParser.parse("style", style, builder);
    }

    /**
     * For a button, "title" is found directly in the extension map. A name absent there is asked
     * of the button's style parser, and only if that returns null does the base map answer, for
     * instance with NodeEventParser for on-tap. Returns null when no layer knows the name.
     */
    public ComponentAttributeParser getAttributeParser(String name) {
        if (extensionAttributeParserMap.containsKey(name)) {
            return extensionAttributeParserMap.get(name);
        }

        //如果style里面包含，以Style为更高优先级
        ComponentStyleParser styleParser = (ComponentStyleParser) (extensionAttributeParserMap.containsKey("style") ? extensionAttributeParserMap : sAttributeParserMap).get("style");
        if (styleParser != null) {
            ComponentAttributeParser attributeParser = styleParser.getAttributeParser(name);
            if (attributeParser != null) {
                return attributeParser;
            }
        }
        return sAttributeParserMap.get(name);
    }

    /**
     * Attaches a visibility handler that carries the evaluated value as its single parameter and
     * dispatches through DefaultVisibleEventDispatcher.
     */
    static class LayoutGoneParser implements ComponentAttributeParser<Component.Builder> {
        @Override
        public void parse(String name, Object value, Component.Builder builder) {
            if (isDebug) {
                builder.visibleHandler(new EventHandler<>(new DefaultVisibleEventDispatcher(), 1, new Object[]{value}));
            } else {
                try {
                    // Looks up EventHandler's (HasEventDispatcher, int, Object[]) constructor and
                    // makes it accessible, so it can be invoked even when it is not public. Any
                    // failure becomes a RuntimeException.
                    Constructor<EventHandler> constructor = EventHandler.class.getDeclaredConstructor(HasEventDispatcher.class, int.class, Object[].class);
                    constructor.setAccessible(true);
                    EventHandler newInstance = constructor.newInstance(new DefaultVisibleEventDispatcher(), 1, new Object[]{value});
                    builder.visibleHandler(newInstance);
                } catch (Throwable e) {
                    throw new RuntimeException("Error occur while create DisplayNode instance, type=", e);
                }
            }

        }
    }

    /**
     * Does nothing for a null event object. Otherwise the action runs later through view.post,
     * after the current touch dispatch has returned.
     */
    protected static void triggerTemplateEvent(View view, String nodeType, final TemplateEventObject eventObject, final ComponentContext componentContext, final ComponentEvent.ComponentEventInvocationCallback eventInvocationCallback) {
        if (eventObject == null) {
            return;
        }

        view.post(new Runnable() {
            @Override
            public void run() {
                MistComponentContext mistComponentContext = eventObject.mMistComponentContext;
                // A once event fires one time for the item; its action object tells it apart.
                if (eventObject.once && mistComponentContext.item.checkOnceEventTriggered(nodeType, String.valueOf(eventObject.eventObject))) {
                    return;
                }
                // The shared context is pointed at the ComponentContext the handler was created
                // with, which is null when the handler carried only the event object. Then the
                // event's expression context takes the item's current state before the action is
                // evaluated.
                mistComponentContext.componentContext = componentContext;
                eventObject.expressionContext.copyState(mistComponentContext.item.getExpressionContext());
                ComponentEvent.builder(mistComponentContext).setExpressionContext(eventObject.expressionContext).setView(view).setEventObject(eventObject.eventObject)
                        .setCallback(eventInvocationCallback).create(nodeType).invoke(view);
            }
        });
    }

    public static class DefaultLongClickEventDispatcher implements HasEventDispatcher {
        @Override
        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object event) {
                    // A null params array, or a single parameter that is not a
                    // TemplateEventObject, ends the dispatch. With two parameters, each is taken
                    // only if its type fits, and any other count leaves both null, so nothing
                    // fires. NodeEventParser always supplies {event object, builder context}.
                    TemplateEventObject templateEventObject = null;
                    LongClickEvent longClickEvent = (LongClickEvent) event;
                    View view = longClickEvent.view;
                    Object[] params = eventHandler.params;
                    ComponentContext componentContext = null;
                    if (params != null) {
                        if (params.length == 1) {
                            if (!(params[0] instanceof TemplateEventObject)) {
                                return null;
                            }
                            templateEventObject = (TemplateEventObject) params[0];
                        } else if (params.length == 2) {
                            if (params[0] instanceof TemplateEventObject) {
                                templateEventObject = (TemplateEventObject) params[0];
                            }
                            if (params[1] instanceof ComponentContext) {
                                componentContext = (ComponentContext) params[1];
                            }
                        }
                    } else {
                        return null;
                    }
                    // The callback ignores every invocation.
                    ComponentEvent.ComponentEventInvocationCallback callback = new ComponentEvent.ComponentEventInvocationCallback() {
                        @Override
                        public void onInvoke(Object event, String eventType, Map expression) {
                        }
                    };

                    if (templateEventObject != null) {
                        triggerTemplateEvent(view, "on-long-pressed", templateEventObject, componentContext, callback);
                    }
                    return null;
                }
            };
        }
    }

    public static class DefaultClickEventDispatcher implements HasEventDispatcher {
        @Override
        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object event) {
                    // Unpacks the parameters the same way as the long-click dispatcher.
                    TemplateEventObject templateEventObject = null;
                    ClickEvent clickEvent = (ClickEvent) event;
                    View view = clickEvent.view;
                    Object[] params = eventHandler.params;
                    ComponentContext componentContext = null;
                    if (params != null) {
                        if (params.length == 1) {
                            if (!(params[0] instanceof TemplateEventObject)) {
                                return null;
                            }
                            templateEventObject = (TemplateEventObject) params[0];
                        } else if (params.length == 2) {
                            if (params[0] instanceof TemplateEventObject) {
                                templateEventObject = (TemplateEventObject) params[0];
                            }
                            if (params[1] instanceof ComponentContext) {
                                componentContext = (ComponentContext) params[1];
                            }
                        }
                    } else {
                        return null;
                    }
                    ComponentEvent.ComponentEventInvocationCallback callback = new ComponentEvent.ComponentEventInvocationCallback() {
                        @Override
                        public void onInvoke(Object event, String eventType, Map expression) {
                        }
                    };
                    if (templateEventObject != null) {
                        // The event type passed on follows the object's once flag, so a handler
                        // built from on-tap-once reports "on-tap-once" and is subject to the once
                        // check in triggerTemplateEvent.
                        if (templateEventObject.once) {
                            triggerTemplateEvent(view, "on-tap-once", templateEventObject, componentContext, callback);
                        } else {
                            triggerTemplateEvent(view, "on-tap", templateEventObject, componentContext, callback);
                        }
                    }

                    return null;
                }
            };
        }
    }

    /**
     * Turns one event attribute into a TemplateEventObject and records it. It attaches a click
     * handler for names containing on-tap and a long-click handler for on-long-pressed, and
     * nothing more for on-create, on-display or on-destroy.
     */
    class NodeEventParser implements ComponentEventParser<Component.Builder> {
        @Override
        public void parse(String name, Object value, Component.Builder builder) {
            // For example, "on-tap-once" gives once = true and, since it also contains "on-tap", a
            // click handler.
            boolean once = name.endsWith("-once");
            MistComponentContext componentContext = MistComponent.this.getMistContext();
            TemplateEventObject eventObject = new TemplateEventObject(componentContext, value, once);
            eventObjects.put(name, eventObject);

            if (name.contains("on-tap")) {
                // The handler parameters are {eventObject, builder context}, the two-element form
                // the dispatchers expect, and each handler gets a new id from IDUtils.
                builder.clickHandler(new EventHandler<>(new DefaultClickEventDispatcher(), IDUtils.getId(), new Object[]{eventObject, builder.getContext()}));
            } else if (name.contains("on-long-pressed")) {
                builder.longClickHandler(new EventHandler<>(new DefaultLongClickEventDispatcher(), IDUtils.getId(), new Object[]{eventObject, builder.getContext()}));
            }
        }
    }

    public MistComponentContext getMistContext() {
        return mMistComponentContext;
    }
}
