/*
 * Base for flexbox containers: it registers a style parser that adds wrap, direction, align-items,
 * align-content and justify-content on top of the common style attributes. Each of these parsers
 * maps a template string to a Yoga value and falls back to a fixed default for unknown or
 * non-String values.
 */
package com.tuya.smart.litho.mist.component;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.Row;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaJustify;
import com.facebook.yoga.YogaWrap;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.smart.litho.mist.component.parser.ComponentStyleParser;

import java.util.HashMap;
import java.util.Map;

public class MistContainerComponent extends MistComponent {

    public MistContainerComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
        // As the "style" extension, this parser replaces the base style parser for every lookup in
        // getAttributeParser.
        appendExtensionAttributeParser("style", new MistContainerComponentStyle());
    }

    /**
     * Returns a Row builder on the context's ComponentContext.
     */
    @Override
    public Builder create(MistComponentContext mistComponentContext) {
        super.create(mistComponentContext);
        ComponentContext c = mistComponentContext.componentContext;
        Row.Builder builder = Row.create(c);
        return builder;
    }

    /**
     * Shared by LayoutAlignItems and LayoutAlignContentParser. "inherit" maps to AUTO, the same
     * value both parsers use for unknown keys.
     */
    static Map<String, YogaAlign> sAlignItemMap = new HashMap<String, YogaAlign>() {
        {
            put("inherit", YogaAlign.AUTO);
            put("stretch", YogaAlign.STRETCH);
            put("start", YogaAlign.FLEX_START);
            put("center", YogaAlign.CENTER);
            put("end", YogaAlign.FLEX_END);
            put("space-between", YogaAlign.SPACE_BETWEEN);
            put("space-around", YogaAlign.SPACE_AROUND);
            put("baseline", YogaAlign.BASELINE);
        }
    };

    public static class MistContainerComponentStyle extends ComponentStyleParser<Component.Builder> {

        public MistContainerComponentStyle() {
            appendExtensionAttributeParser("wrap", new LayoutFlexWrapModeParser());
            appendExtensionAttributeParser("direction", new LayoutDirectionParser());
            appendExtensionAttributeParser("align-items", new LayoutAlignItems());
            appendExtensionAttributeParser("align-content", new LayoutAlignContentParser());
            appendExtensionAttributeParser("justify-content", new LayoutJustifyContentParser());
        }
    }


    public static class LayoutJustifyContentParser implements ComponentAttributeParser<Component.ContainerBuilder> {
        static Map<String, YogaJustify> sJustifyMap = new HashMap<String, YogaJustify>() {
            {
                put("start", YogaJustify.FLEX_START);
                put("center", YogaJustify.CENTER);
                put("end", YogaJustify.FLEX_END);
                put("space-between", YogaJustify.SPACE_BETWEEN);
                put("space-around", YogaJustify.SPACE_AROUND);
            }
        };

        @Override
        public void parse(String name, Object value, Component.ContainerBuilder builder) {
            // For example, "space-between" gives SPACE_BETWEEN, while "left" or a null value is
            // not in the map and gives FLEX_START.
            YogaJustify justify = sJustifyMap.get(value) == null ? YogaJustify.FLEX_START : sJustifyMap.get(value);
            builder.justifyContent(justify);
        }

    }

    public static class LayoutAlignContentParser implements ComponentAttributeParser<Component.ContainerBuilder> {

        @Override
        public void parse(String name, Object value, Component.ContainerBuilder builder) {
            // The lookup uses the raw value object, so a non-String value never matches and the
            // result is AUTO.
            YogaAlign align = sAlignItemMap.get(value) == null ? YogaAlign.AUTO : sAlignItemMap.get(value);
            builder.alignContent(align);
        }

    }


    public static class LayoutAlignItems implements ComponentAttributeParser<Component.ContainerBuilder> {

        @Override
        public void parse(String name, Object value, Component.ContainerBuilder builder) {
            // Same mapping and default as align-content, applied to alignItems.
            YogaAlign align = sAlignItemMap.get(value) == null ? YogaAlign.AUTO : sAlignItemMap.get(value);
            builder.alignItems(align);
        }

    }

    public static class LayoutDirectionParser implements ComponentAttributeParser<Component.ContainerBuilder> {

        @Override
        public void parse(String name, Object value, Component.ContainerBuilder builder) {
            // Only the presence of "reverse" matters. "row-reverse" and "column-reverse" both turn
            // on reverse, while "row" or "column" leave the builder unchanged, so the main axis
            // comes from the concrete Row or Column builder.
            String direction = String.valueOf(value);
            if (direction.contains("reverse")) {
                builder.reverse(true);
            }
        }

    }


    public static class LayoutFlexWrapModeParser implements ComponentAttributeParser<Component.ContainerBuilder> {
        static Map<String, YogaWrap> sWrapMap = new HashMap<String, YogaWrap>() {
            {
                put("nowrap", YogaWrap.NO_WRAP);
                put("wrap", YogaWrap.WRAP);
                put("wrap-reverse", YogaWrap.WRAP_REVERSE);
            }
        };

        @Override
        public void parse(String name, Object value, Component.ContainerBuilder builder) {
            // Unknown values default to WRAP, not NO_WRAP: "nowrap" gives NO_WRAP, but "no-wrap"
            // or null gives WRAP.
            YogaWrap wrap = sWrapMap.get(value) == null ? YogaWrap.WRAP : sWrapMap.get(value);
            builder.wrap(wrap);
        }

    }
}
