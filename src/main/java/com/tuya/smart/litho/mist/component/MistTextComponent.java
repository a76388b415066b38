/*
 * Turns a Mist template's text style data into a Litho Text component. onCreateLayout starts from
 * a new Text.Builder with defaults (14dip, vertically centered, tail ellipsis), applies the class
 * style through the "style" parser, then the inline style, then an optional transition key.
 * TextComponentStyleParser maps each style key to its own parser. Each parser turns a raw Number,
 * String or TemplateObject value into one or two builder setters, and falls back to a fixed
 * default when the value is not recognised. The nested Builder also creates mBuilder at init, so a
 * builder exists before the first layout pass.
 */
package com.tuya.smart.litho.mist.component;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Layout;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventDispatcher;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.TouchEvent;
import com.facebook.litho.widget.Text;
import com.facebook.litho.widget.VerticalGravity;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.node.view.BackgroundUtil;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.flex.node.text.MistFontManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Text 组件
 * <p>
 * style 属性
 * <p>
 * text
 * html-text
 * color {color 或者 map 类型}
 * font-size
 * alignment {left, center, right}
 * line-spacing
 * lines
 * vertical-alignment 垂直方向对齐方式 {top center bottom} 默认 center
 * font-name
 * font-style {normal, bold, italic, bold-italic}
 * ellipsize-mode {head middle tail} 默认 tail
 */
public class MistTextComponent extends MistComponent {
    private static final int UNSET = Integer.MAX_VALUE;
    /**
     * Builder that the style parsers write into; it is replaced on every onCreateLayout, so values
     * from an earlier layout are not carried over.
     */
    private Text.Builder mBuilder;

    public MistTextComponent(MistComponentContext componentContext) {
        super(componentContext);

        // Routes the "style" map to the text-specific parsers below instead of only the base ones.
        appendExtensionAttributeParser("style", new TextComponentStyleParser());
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        // Must be stored before initBuilder, which reads mComponentContext to create the Text
        // builder.
        this.mComponentContext = c;

        isDirty = false;

        mBuilder = (Text.Builder) initBuilder();

        // 优先解析 class
        if (mClassStyle != null) {
            // Class style is applied first so that the inline style applied next can overwrite the
            // same keys.
            getAttributeParser("style").parse("style", mClassStyle, mBuilder);
        }

        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        if (transition != null) {
            // The key is set only when a transition is declared; otherwise the component gets no
            // transition key.
            mBuilder.transitionKey(transitionKey);
        }

        return mBuilder.build();
    }

    @Override
    public Component.Builder initBuilder() {
        // Defaults used whenever a style omits font-size, vertical-alignment or ellipsize-mode.
        return Text.create(mComponentContext)
                .textSizeDip(14)
                .verticalGravity(VerticalGravity.CENTER)
                .ellipsize(TextUtils.TruncateAt.END);
    }

    public static Builder create(MistComponentContext componentInfo, ExpressionContext expressionContext) {
        // Uses layout key 0 and index 0.
        return create(0, 0, componentInfo, expressionContext);
    }


    public static Builder create(int layoutKey, int index, MistComponentContext componentInfo, ExpressionContext expressionContext) {
        Builder builder = new Builder();
        MistTextComponent component = new MistTextComponent(componentInfo);
        // layoutKey is passed into the init parameter named mode.
        builder.init(componentInfo.componentContext, layoutKey, index, component, expressionContext);
        return builder;
    }

    //------------------------ Builder -----------------------------

    public static class Builder extends MistComponentBuilder<MistTextComponent> {


        @Override
        protected void init(ComponentContext c, int mode, int index, MistTextComponent component, ExpressionContext expressionContext) {
            super.init(c, mode, index, component, expressionContext);
            // Gives the component a builder as soon as it is wrapped, not only once onCreateLayout
            // runs.
            mistComponent.mBuilder = (Text.Builder) mistComponent.initBuilder();
        }
    }

    /**
     * Text component style parser
     */
    public static class TextComponentStyleParser extends BaseComponentStyleParser {
        public TextComponentStyleParser() {
            appendExtensionAttributeParser("text", new TextAttributeParser());
            appendExtensionAttributeParser("html-text", new HtmlAttributeParser());
            appendExtensionAttributeParser("font-size", new FontSizeAttributeParser());
            appendExtensionAttributeParser("font-style", new FontStyleParser());
            appendExtensionAttributeParser("font-name", new FontNameParser());
            appendExtensionAttributeParser("color", new ColorAttributeParser());
            appendExtensionAttributeParser("alignment", new AlignmentParser());
            appendExtensionAttributeParser("vertical-alignment", new VerticalAlignmentParser());
            appendExtensionAttributeParser("ellipsize-mode", new EllipsizeModeParser());
            appendExtensionAttributeParser("line-spacing", new LineSpacingParser());
            appendExtensionAttributeParser("lines", new LinesParser());
        }
    }

    /**
     * color 属性填充
     */
    public static class ColorAttributeParser implements ComponentAttributeParser<Text.Builder> {

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // Map form: each key is a state name looked up in STATE_IDS_MAP. A key with no entry
            // is dropped, though its color string is still parsed. The map is cast to
            // TemplateObject, so it must be one.
            if (attr instanceof Map) {
                Set<Map.Entry<String, Object>> colorObjMap = ((TemplateObject) attr).entrySet();
                List<BackgroundUtil.StateInfo> stateArrays = new ArrayList<>();
                for (Map.Entry<String, Object> colorObj : colorObjMap) {
                    int[] stateArray = BackgroundUtil.STATE_IDS_MAP.get(colorObj.getKey());
                    int color = FlexParseUtil.getHtmlColor(application, String.valueOf(colorObj.getValue()));
                    if (stateArray != null) {
                        stateArrays.add(new BackgroundUtil.StateInfo(stateArray, color));
                    }
                }
                builder.textColorStateList(BackgroundUtil.createColorStateList(stateArrays));
            } else if (attr instanceof String) {
                int textColor = FlexParseUtil.getHtmlColor(application, String.valueOf(attr));
                builder.textColor(textColor);
            } else {
                // Any other value type is only logged, and the builder keeps its current color.
                KbdLog.d("attr:" + key + " value:" + JSON.toJSONString(attr));
            }
        }
    }

    /**
     * text 属性填充
     */

    public static class TextAttributeParser implements ComponentAttributeParser<Text.Builder> {

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // Stays empty when a map has neither usable key.
            String text = "";

            if (attr instanceof Map) {
                TemplateObject textObj = (TemplateObject) attr;
                String stringId = null;

                // "active" wins over "highlighted" when both are present; other map keys are
                // ignored.
                if (textObj.containsKey("active")) {
                    stringId = (String) textObj.getValueAt("active");
                } else if (textObj.containsKey("highlighted")) {
                    stringId = (String) textObj.getValueAt("highlighted");
                }

                // An empty or missing id leaves the text empty and adds no click handler.
                if (!TextUtils.isEmpty(stringId)) {
                    text = getRawString(stringId, application);
                    // 有 active / highlighted 文本时默认开启点击事件
                    builder.clickHandler(new EventHandler<>(new DefaultClickEventDispatcher(), 3, new Object[]{"3"}));
                }
            } else {
                // A null value becomes an empty string instead of "null"; numbers and other values
                // are converted with String.valueOf.
                text = attr != null ? String.valueOf(attr) : "";
                text = getRawString(text, application);
            }

            builder.text(String.valueOf(text));
        }

        private String getRawString(String text, Context context) {
            // Resolves a reference of the form "@string/name" by looking up the string resource
            // "name" in the app's own package.
            if (text.startsWith("@string/")) {
                Resources r = context.getResources();
                try {
                    int id = r.getIdentifier(text.replace("@string/", ""), "string", context.getPackageName());
                    // getIdentifier returns 0 when no such resource exists; the literal
                    // "@string/..." text is then kept.
                    if (id > 0) {
                        text = r.getString(id);
                    }
                } catch (Throwable t) {
                    // On any failure the original text is returned unchanged.
                    KbdLog.e("error occur while get string resource : " + text, t);
                }
            }
            return text;
        }
    }

    /**
     * html-text 属性
     */

    static class HtmlAttributeParser implements ComponentAttributeParser<Text.Builder> {

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            String text = (String) attr;
            // The value is cast to String and parsed as HTML, so the markup is rendered as styled
            // spans.
            builder.text(Html.fromHtml(text));
        }
    }

    /**
     * font-size 属性填充
     */
    public static class FontSizeAttributeParser implements ComponentAttributeParser<Text.Builder> {

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // Numbers are used as dip directly. A string that cannot be parsed falls back to 17,
            // not the 14 set in initBuilder; for example "abc" gives 17 and "20" gives 20.
            float size = attr instanceof Number ? ((Number) attr).floatValue() : FlexParseUtil.parseFloat((String) attr, 17f);
            builder.textSizeDip(size);
        }
    }

    /**
     * font-style 属性填充
     */

    static class FontStyleParser implements ComponentAttributeParser<Text.Builder> {
        static Map<String, Integer> sFontStyleMap = new HashMap<String, Integer>() {
            {
                put("normal", Typeface.NORMAL);
                put("bold", Typeface.BOLD);
                put("italic", Typeface.ITALIC);
                put("bold-italic", Typeface.BOLD_ITALIC);
            }
        };

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // A value that is missing, unknown or not a String resolves to NORMAL.
            int style = sFontStyleMap.containsKey(attr) ? sFontStyleMap.get(attr) : Typeface.NORMAL;
            builder.textStyle(style);
        }
    }

    /**
     * font-name 属性填充
     */

    static class FontNameParser implements ComponentAttributeParser<Text.Builder> {

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // The typeface is loaded from app assets with NORMAL style. font-style is applied
            // separately through textStyle.
            Typeface typeface = MistFontManager.getInstance().getTypeface(String.valueOf(attr), Typeface.NORMAL, application.getAssets());
            builder.typeface(typeface);
        }
    }

    /**
     * alignment 属性填充
     */

    static class AlignmentParser implements ComponentAttributeParser<Text.Builder> {
        static Map<String, Layout.Alignment> sAlignmentMap = new HashMap<String, Layout.Alignment>() {
            {
                // ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so in right-to-left
                // text "left" aligns to the right edge.
                put("left", Layout.Alignment.ALIGN_NORMAL);
                put("center", Layout.Alignment.ALIGN_CENTER);
                put("right", Layout.Alignment.ALIGN_OPPOSITE);
            }
        };

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // An unknown value falls back to left (ALIGN_NORMAL).
            builder.textAlignment(sAlignmentMap.containsKey(attr) ? sAlignmentMap.get(attr) : Layout.Alignment.ALIGN_NORMAL);
        }
    }

    /**
     * ellipsize-mode 属性填充
     */

    static class EllipsizeModeParser implements ComponentAttributeParser<Text.Builder> {
        static Map<String, TextUtils.TruncateAt> sEllipsizeModeMap = new HashMap<String, TextUtils.TruncateAt>() {
            {
                put("head", TextUtils.TruncateAt.START);
                put("middle", TextUtils.TruncateAt.MIDDLE);
                put("tail", TextUtils.TruncateAt.END);
            }
        };

        @Override

        public void parse(String key, Object attr, Text.Builder builder) {
            // Also forces a single line, so whichever of ellipsize-mode and lines is applied last
            // decides the maximum line count. An unknown mode falls back to tail.
            builder.ellipsize(sEllipsizeModeMap.containsKey(attr) ? sEllipsizeModeMap.get(attr) : TextUtils.TruncateAt.END).maxLines(1);
        }
    }

    /**
     * vertical-alignment 属性填充
     */

    static class VerticalAlignmentParser implements ComponentAttributeParser<Text.Builder> {
        static Map<String, VerticalGravity> sVerticalAlignmentMap = new HashMap<String, VerticalGravity>() {
            {
                put("top", VerticalGravity.TOP);
                put("center", VerticalGravity.CENTER);
                put("bottom", VerticalGravity.BOTTOM);
            }
        };

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // An unknown value falls back to CENTER, the same as the initBuilder default.
            builder.verticalGravity(sVerticalAlignmentMap.containsKey(attr) ? sVerticalAlignmentMap.get(attr) : VerticalGravity.CENTER);
        }
    }

    /**
     * line-spacing 属性填充
     */

    static class LineSpacingParser implements ComponentAttributeParser<Text.Builder> {

        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // Adds the spacing in dip between lines. An unparseable string gives 0 extra spacing.
            float lineSpacing = attr instanceof Number ? ((Number) attr).floatValue() : FlexParseUtil.parseFloat(String.valueOf(attr), 0);
            builder.extraSpacingDip(lineSpacing);
        }
    }

    /**
     * lines 属性填充
     */

    static class LinesParser implements ComponentAttributeParser<Text.Builder> {
        @Override
        public void parse(String key, Object attr, Text.Builder builder) {
            // An unparseable string gives 1 line. For example, "3" gives 3, while "0" or "-1"
            // remove the limit below.
            int lines = attr instanceof Number ? ((Number) attr).intValue() : FlexParseUtil.parseIntValue(String.valueOf(attr), 1);
            // lines <= 0 时不限制
            if (lines <= 0) {
                lines = Integer.MAX_VALUE;
            }
            builder.maxLines(lines);
        }
    }

    /**
     * Its dispatcher returns false for every event, so any event it receives is reported as not
     * handled.
     */
    public static class DefaultTouchEvent implements HasEventDispatcher {
        @Override
        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object o) {
                    if (o instanceof TouchEvent) {
                        ((TouchEvent) o).motionEvent.getAction();
                    }
                    return false;
                }
            };
        }
    }

}
