/*
 * Implements a text node for a flex layout tree, turning style attributes into text, font and
 * alignment settings and then into measured, drawable text. Per-key parsers registered under
 * "style" fill the public fields. Before each layout pass, onBeforeLayout turns the raw strings
 * into spanned text and drops cached results. The flex node then calls onMeasure and onBaseline,
 * which build an Android Layout through createTextLayout. When fit-to-width is on, onAfterLayout
 * may shrink the font and pre-render the text into a bitmap. getView copies all of this onto a
 * MistTextView, and getContent wraps the layout in a TextDrawable placed in pixels.
 */
package com.tuya.android.mist.flex.node.text;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Typeface;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.AbsAttributeParser;
import com.tuya.android.mist.flex.node.AttributeParser;
import com.tuya.android.mist.flex.node.DisplayFlexNode;
import com.tuya.android.mist.flex.node.DisplayNode;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.node.LayoutResult;
import com.tuya.android.mist.flex.node.NodeStyleParser;
import com.tuya.android.mist.flex.node.container.BaseContainer;
import com.tuya.android.mist.flex.node.container.DisplayContainerNode;
import com.tuya.android.mist.flex.node.view.BackgroundUtil;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DisplayTextNode extends DisplayNode implements View.OnTouchListener, DisplayFlexNode.IMeasure {

    /**
     * Shared by every instance and every call to createTextLayout; only its letter spacing is set
     * there, each time, so any other setting it carries is whatever the last user left on it.
     */
    private static final TextPaint sTextPaintInstance = new TextPaint();

    static {
        sTextPaintInstance.setFlags(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * Index 0 holds the normal text; an optional index 1 holds the text shown while the view is
     * pressed (see onTouch).
     */
    public String[] rawText;
    /**
     * Used by getView only while colors is null.
     */
    public Integer color = Color.BLACK;
    /**
     * State-dependent colors from a map-valued "color" attribute; when set, getView uses them
     * instead of color.
     */
    public ColorStateList colors = null;
    /**
     * Applied in getView as dip; onAfterLayout may multiply it by the fit scale, so the parsed
     * value can change between passes.
     */
    public float fontSize = 12f;
    public String fontName;
    /**
     * Horizontal and vertical Gravity values are merged by getAlignmentInt for the view.
     */
    public int alignment = Gravity.LEFT;
    public int alignmentVertical = Gravity.CENTER_VERTICAL;
    private int mTextBreakStrategy;
    public TextUtils.TruncateAt ellipsizeMode = TextUtils.TruncateAt.END;
    public int fontStyle = Typeface.NORMAL;
    public String[] rawHtmlText;
    public String lineBreakMode;
    /**
     * Values of 1 or more turn fit-to-width off. Below 1, onAfterLayout builds a bitmap, and it
     * multiplies the font size by the fit scale only when that scale falls below this value.
     */
    public float adjustsFontSize = 1f;
    /**
     * Index into none/baseline/center, so 0, 1 or 2.
     */
    public int adjustsAlignment = 0;

    public float letterSpacing = 0f;
    public float textLineSpacing = 0f;
    /**
     * Integer.MAX_VALUE means no line limit; LinesParser maps zero and negative values to it.
     */
    public int textLines = 1;
    /**
     * Rebuilt by onBeforeLayout with one entry per raw string; index 0 is the text that gets
     * measured and shown by default.
     */
    public Spanned[] text;
    private static final int UNSET = Integer.MAX_VALUE;
    /**
     * Holds {width, height, first baseline} when filled by readMeasureSize; cleared each pass and
     * set again only on the fit-to-width path.
     */
    private float[] measureSize = new float[2];
    /**
     * Text pre-rendered by onAfterLayout on the fit-to-width path; handed to the view in getView.
     */
    private Bitmap drawTextCache = null;
    /**
     * The bitmap from the previous pass, kept so onAfterLayout can reuse it when the new pixel
     * size matches.
     */
    private Bitmap bitmapBuffer = null;

    /**
     * Registers this node as the flex node's measure function, so onMeasure and onBaseline are
     * called during layout. The high-quality break strategy is chosen only from API level M
     * onward.
     */
    public DisplayTextNode(MistContext context) {
        super(context, true);
        mFlexNode.setMeasureImpl(this);
        mTextBreakStrategy = Build.VERSION.SDK_INT < Build.VERSION_CODES.M ? Layout.BREAK_STRATEGY_SIMPLE : Layout.BREAK_STRATEGY_HIGH_QUALITY;
        appendExtensionAttributeParser("style", new TextNodeStyleParser());
    }

    /**
     * "adjusts-font-size" and "mini-scale-factor" share one parser, as do "adjusts-alignment" and
     * "baseline-adjustment", so either key of a pair writes the same field.
     */
    public static class TextNodeStyleParser extends NodeStyleParser<DisplayTextNode> {

        public TextNodeStyleParser() {
            appendExtensionAttributeParser("text", new TextAttributeParser());
            appendExtensionAttributeParser("html-text", new HtmlAttributeParser());
            appendExtensionAttributeParser("font-size", new FontSizeParser());
            appendExtensionAttributeParser("font-style", new FontStyleParser());
            appendExtensionAttributeParser("font-name", new FontNameParser());
            appendExtensionAttributeParser("color", new FontColorParser());
            appendExtensionAttributeParser("alignment", new AlignmentParser());
            appendExtensionAttributeParser("vertical-alignment", new VerticalAlignmentParser());
            appendExtensionAttributeParser("ellipsize-mode", new EllipsizeModeParser());
            appendExtensionAttributeParser("letter-spacing", new LetterSpacingParser());
            appendExtensionAttributeParser("line-spacing", new LineSpacingParser());
            appendExtensionAttributeParser("lines", new LinesParser());
            appendExtensionAttributeParser("adjusts-font-size", new AdjustsFontSizeParser());
            appendExtensionAttributeParser("mini-scale-factor", new AdjustsFontSizeParser());
            appendExtensionAttributeParser("adjusts-alignment", new AdjustsAlignmentParser());
            appendExtensionAttributeParser("baseline-adjustment", new AdjustsAlignmentParser());
        }
    }

    static class VerticalAlignmentParser implements AttributeParser<DisplayTextNode> {
        static Map<String, Integer> sVerticalAlignmentMap = new HashMap<String, Integer>() {
            {
                put("top", Gravity.TOP);
                put("center", Gravity.CENTER_VERTICAL);
                put("bottom", Gravity.BOTTOM);
            }
        };

        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // The lookup compares by equals, so a non-String value never matches and falls back to
            // centered.
            if (sVerticalAlignmentMap.containsKey(attrValue)) {
                node.alignmentVertical = sVerticalAlignmentMap.get(attrValue);
            } else {
                node.alignmentVertical = Gravity.CENTER_VERTICAL;
            }
        }
    }

    static class AlignmentParser implements AttributeParser<DisplayTextNode> {
        static Map<String, Integer> sAlignmentMap = new HashMap<String, Integer>() {
            {
                put("left", Gravity.LEFT);
                put("center", Gravity.CENTER_HORIZONTAL);
                put("right", Gravity.RIGHT);
            }
        };

        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // Unknown or missing values fall back to left alignment.
            if (sAlignmentMap.containsKey(attrValue)) {
                node.alignment = sAlignmentMap.get(attrValue);
            } else {
                node.alignment = Gravity.LEFT;
            }
        }
    }

    static class AdjustsAlignmentParser implements AttributeParser<DisplayTextNode> {
        /**
         * Array order defines the stored number: "none" becomes 0, "baseline" 1 and "center" 2;
         * any other value gives 0.
         */
        static final String[] KEYS = new String[] {"none", "baseline", "center"};
        static final HashMap<String, Integer> sAdjustsAlignmentMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < KEYS.length; i++) {
                    put(KEYS[i], i);
                }
            }
        };

        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            node.adjustsAlignment = sAdjustsAlignmentMap.containsKey(attrValue) ? sAdjustsAlignmentMap.get(attrValue) : 0;
        }
    }

    static class FontNameParser implements AttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            node.fontName = String.valueOf(attrValue);
        }
    }

    static class FontStyleParser implements AttributeParser<DisplayTextNode> {
        /**
         * Array order matches the Typeface style constants NORMAL, BOLD, ITALIC and BOLD_ITALIC (0
         * to 3), so the index is used directly as the style.
         */
        static final String[] STYLES = new String[] {"normal", "bold", "italic", "bold-italic"};
        static final HashMap<String, Integer> sFontStyleMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < STYLES.length; i++) {
                    put(STYLES[i], i);
                }
            }
        };

        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            node.fontStyle = sFontStyleMap.containsKey(attrValue) ? sFontStyleMap.get(attrValue) : Typeface.NORMAL;
        }
    }

    static class EllipsizeModeParser implements AttributeParser<DisplayTextNode> {
        static Map<String, TextUtils.TruncateAt> sEllipsizeModeMap = new HashMap<String, TextUtils.TruncateAt>() {
            {
                put("head", TextUtils.TruncateAt.START);
                put("middle", TextUtils.TruncateAt.MIDDLE);
                put("tail", TextUtils.TruncateAt.END);
            }
        };

        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // There is no fallback here: a value not in the map sets ellipsizeMode to null, which
            // getView passes unchanged to setEllipsize.
            node.ellipsizeMode = sEllipsizeModeMap.get(attrValue);
        }
    }

    static class LetterSpacingParser implements AttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // Numbers are used as-is; any other value is parsed from its string form, giving 0
            // when it can't be parsed.
            node.letterSpacing = attrValue instanceof Number ?
                    ((Number) attrValue).floatValue() : FlexParseUtil.parseFloat(String.valueOf(attrValue), 0);
        }
    }

    static class LineSpacingParser extends AbsAttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // Stored as extra spacing added between lines; the layouts use it directly, while
            // getView multiplies it by density.
            node.textLineSpacing = attrValue instanceof Number ?
                    ((Number) attrValue).floatValue() : FlexParseUtil.parseFloat(String.valueOf(attrValue), 0);
        }
    }

    static class FontSizeParser implements AttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // A string that doesn't parse gives 17 rather than the field's starting value of 12.
            node.fontSize = attrValue instanceof Number ?
                    ((Number) attrValue).floatValue() : FlexParseUtil.parseFloat((String) attrValue, 17);
        }
    }

    public static class FontColorParser implements AttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // A map gives a color per state: each key is looked up in
            // BackgroundUtil.STATE_IDS_MAP, and keys with no entry are skipped, although their
            // color string is still parsed.
            if (attrValue instanceof Map) {
                Set<Map.Entry<String, Object>> entries = ((TemplateObject) attrValue).entrySet();
                List<BackgroundUtil.StateInfo> stateInfos = new ArrayList<>();
                for (Map.Entry<String, Object> entry : entries) {
                    int[] state = BackgroundUtil.STATE_IDS_MAP.get(entry.getKey());
                    int color = FlexParseUtil.getHtmlColor(node.getMistContext().context, String.valueOf(entry.getValue()));
                    if (state != null) {
                        stateInfos.add(new BackgroundUtil.StateInfo(state, color));
                    }
                }
                node.colors = BackgroundUtil.createColorStateList(stateInfos);
            } else if (attrValue instanceof String) {
                node.color = FlexParseUtil.getHtmlColor(node.getMistContext().context, (String) attrValue);
            } else {
                KbdLog.d("attr:" + attrKey + " value:" + JSON.toJSONString(attrValue));
            }
        }
    }

    public static class TextAttributeParser implements AttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // The map form takes "normal" as the default text and "active" or, failing that,
            // "highlighted" as the pressed text; an empty pressed value leaves a one-entry array.
            if (attrValue instanceof Map) {
                TemplateObject textObj = (TemplateObject) attrValue;
                String highi = null;
                if (textObj.containsKey("active")) {
                    highi = (String) textObj.getValueAt("active");
                } else if (textObj.containsKey("highlighted")) {
                    highi = (String) textObj.getValueAt("highlighted");
                }
                if (!TextUtils.isEmpty(highi)) {
                    node.rawText = new String[2];
                    node.rawText[1] = getRawString(highi, node.getMistContext().context);
                } else {
                    node.rawText = new String[1];
                }
                node.rawText[0] = getRawString(String.valueOf(textObj.getValueAt("normal")), node.getMistContext().context);
            } else {
                node.rawText = new String[1];
                node.rawText[0] = getRawString(attrValue != null ? String.valueOf(attrValue) : "", node.getMistContext().context);
            }
        }
        public String getRawString(String rawString, Context c) {
            if (rawString.startsWith("@string/")) {
                Resources resources = c.getResources();
                try {
                    int resId = resources.getIdentifier(rawString.replace("@string/", ""), "string", c.getPackageName());
                    if (resId > 0) {
                        rawString = resources.getString(resId);
                    }
                } catch (Throwable e) {
                    KbdLog.e("error occur while get string resource : " + rawString, e);
                }
            }
            return rawString;
        }
    }

    static class HtmlAttributeParser implements AttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // Same shape as TextAttributeParser, but the strings are kept as markup and not
            // resolved as resources.
            String highi;
            if (attrValue instanceof Map) {
                TemplateObject textObj = (TemplateObject) attrValue;
                highi = null;
                if (textObj.containsKey("active")) {
                    highi = (String) textObj.getValueAt("active");
                } else if (textObj.containsKey("highlighted")) {
                    highi = (String) textObj.getValueAt("highlighted");
                }
                if (!TextUtils.isEmpty(highi)) {
                    node.rawHtmlText = new String[2];
                    node.rawHtmlText[1] = highi;
                } else {
                    node.rawHtmlText = new String[1];
                }
                node.rawHtmlText[0] = String.valueOf(textObj.getValueAt("normal"));
            } else {
                node.rawHtmlText = new String[]{
                        attrValue != null ? String.valueOf(attrValue) : ""};
            }
        }
    }

    static class LinesParser implements AttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            // For example, 3 keeps a three-line limit, 0 or -1 become no limit, and an unparseable
            // string gives 1.
            int lines = attrValue instanceof Number ?
                    ((Number) attrValue).intValue() : FlexParseUtil.parseIntValue(String.valueOf(attrValue), 1);
            node.textLines = lines > 0 ? lines : Integer.MAX_VALUE;
        }
    }

    static class AdjustsFontSizeParser implements AttributeParser<DisplayTextNode> {
        @Override
        public void parse(String attrKey, Object attrValue, DisplayTextNode node) {
            if (attrValue instanceof Boolean) {
                // a boolean only applies while no scale factor has been set
                if (node.adjustsFontSize >= 1) {
                    // true becomes 0 (fit on) and false becomes 1 (fit off).
                    node.adjustsFontSize = ((boolean) attrValue) ? 0f : 1f;
                }
            } else if (attrValue instanceof Number) {
                node.adjustsFontSize = ((Number) attrValue).floatValue();
            } else {
                // Strings are read as a scale factor, for example "0.5", giving 0 (fit on) when
                // they can't be parsed.
                node.adjustsFontSize = FlexParseUtil.parseFloat(String.valueOf(attrValue), 0);
            }
        }
    }

    /**
     * Text inside the Layout is always aligned to the start; horizontal placement is applied in
     * the view through gravity instead.
     */
    Layout.Alignment getAlignment() {
        return Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Centered on both axes gives Gravity.CENTER; any other pair is OR-ed, for example RIGHT with
     * TOP gives RIGHT|TOP.
     */
    int getAlignmentInt() {
        int gravity;
        if (alignment == Gravity.CENTER_HORIZONTAL
                && alignmentVertical == Gravity.CENTER_VERTICAL) {
            gravity = Gravity.CENTER;
        } else {
            gravity = (alignment | alignmentVertical);
        }
        return gravity;
    }

    @Override
    public void onBeforeLayout(ViewPortParam viewPort) {
        // Clears results from the previous pass so that onBaseline and getView can't use a layout
        // measured with older values.
        textLayout = null;
        measureSize = null;
        bitmapBuffer = drawTextCache;
        drawTextCache = null;
        // HTML text wins when both forms are set. With neither, a single empty string keeps
        // text[0] valid for createTextLayout and getView.
        if (rawHtmlText != null && rawHtmlText.length > 0) {
            text = new Spanned[rawHtmlText.length];
            for (int i = 0; i < rawHtmlText.length; i++) {
                text[i] = SpannableHelper.fromHtml(rawHtmlText[i], this, null);
            }
        } else if (rawText != null && rawText.length > 0) {
            text = new Spanned[rawText.length];
            for (int i = 0; i < rawText.length; i++) {
                text[i] = SpannableHelper.fromTextCSSNode(rawText[i], this);
            }
        } else {
            text = new Spanned[]{
                    new SpannableString("")};
        }
    }

    /**
     * Written by onMeasure and onAfterLayout; read by onBaseline, getView and getContent.
     */
    private Layout textLayout;
    @Override
    public void onAfterLayout(ViewPortParam viewPort) {
        super.onAfterLayout(viewPort);
        if (adjustsFontSize < 1) {
            LayoutResult result = getFlexNode().getLayoutResult();
            if (textLayout == null) {
                // A near-unbounded width makes the layout keep its natural width instead of
                // wrapping to the frame, so its width can be compared with the space available.
                textLayout = createTextLayout(999998f, result.size[1], true);
            }
            float[] measureSize = readMeasureSize(textLayout);
            // Scale is the content width over the natural text width. For example, a 100 dp frame
            // with 5 dp padding on each side and a 180 dp layout gives 90 / 180 = 0.5.
            float scale = (result.size[0] - (mFlexNode.padding[0].getDip(density) + mFlexNode.padding[2].getDip(density))) / textLayout.getWidth();
            // The text already fits, so no bitmap is needed; the old one is kept only as a buffer
            // for reuse.
            if (scale >= 1) {
                bitmapBuffer = drawTextCache;
                drawTextCache = null;
                return;
            }
            // With a threshold of 0.8 and scale 0.5, a 12 dp font becomes 6 dp. The text is then
            // rebuilt from the raw strings and laid out again at the frame width.
            if (scale < adjustsFontSize) {
                fontSize *= scale;
                // 重新测量
                onBeforeLayout(null);
                textLayout = createTextLayout(result.size[0], result.size[1], true);
            }
            // Stores the size read from the unbounded layout before any shrink, because
            // onBeforeLayout cleared the field.
            this.measureSize = measureSize;
            // The bitmap holds the layout in pixels, rounded up and at least 1; for example, 180 x
            // 20 dp at density 2 gives 360 x 40.
            int bitmapWidth = (int) Math.max(1, Math.ceil(textLayout.getWidth() * density));
            int bitmapHeight = (int) Math.max(1, Math.ceil(textLayout.getHeight() * density));
            // The bitmap from the previous pass is cleared and reused when it has the pixel size
            // of the new layout. Otherwise a new one is allocated.
            if (bitmapBuffer != null && bitmapBuffer.getWidth() == bitmapWidth && bitmapBuffer.getHeight() == bitmapHeight) {
                bitmapBuffer.eraseColor(Color.TRANSPARENT);
                drawTextCache = bitmapBuffer;
            } else {
                drawTextCache = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888);
            }
            // Scaling the canvas by density lets the dp-based layout fill the pixel bitmap. The
            // filter turns on anti-aliasing and bitmap filtering while drawing.
            Canvas canvas = new Canvas(drawTextCache);
            canvas.scale(density, density);
            canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
            textLayout.draw(canvas);
        } else {
            // With fit-to-width off, no bitmap is kept and the last one waits in bitmapBuffer.
            bitmapBuffer = drawTextCache;
            drawTextCache = null;
        }
    }

    @Override
    public float onBaseline(float width, float height) {
        // Returns the distance from the first baseline to the bottom of the last shown line, plus
        // bottom padding. For example, with a 2-line limit on 3 lines, a baseline at 14 and the
        // second line ending at 40, the result is 26 plus padding.
        Layout actualLayout = textLayout != null ? textLayout : createTextLayout(width, height, true);
        // This local density, taken from the context's display metrics, is used here instead of
        // the inherited field.
        float density = getMistContext().displayMetrics.density;
        float paddingBottom = mFlexNode.padding[3].getDip(density);
        int textHeight = (int) (textLines == Integer.MAX_VALUE || textLines >= actualLayout.getLineCount() ?
                actualLayout.getHeight() - actualLayout.getLineBaseline(0) : actualLayout.getLineBottom(textLines - 1) - actualLayout.getLineBaseline(0));
        return paddingBottom + textHeight;
    }

    @Override
    public float[] onMeasure(float width, float height) {
        // When both text forms are missing or start with an empty string, the node measures 0 x 0
        // and no layout is built.
        if ((rawHtmlText == null || rawHtmlText.length == 0 || TextUtils.isEmpty(rawHtmlText[0])) && (rawText == null || rawText.length == 0 || TextUtils.isEmpty(rawText[0]))) {
            return new float[] {0, 0};
        }
        float horizontalPadding = mFlexNode.padding[0].getDip(density) + mFlexNode.padding[2].getDip(density);
        // The width available for text excludes left and right padding; with fit-to-width on, it
        // is near-unbounded so the natural width is measured.
        width = adjustsFontSize < 1 ? 999998f : width - horizontalPadding;
        textLayout = createTextLayout(width, height, true);
        return readMeasureSize(textLayout);
    }

    /**
     * Returns {widest shown line + 5, height down to the last shown line, first baseline}, where
     * shown lines are the first textLines lines, or all lines when there is no limit.
     */
    float[] readMeasureSize(Layout l) {
        int maxLines = textLines == Integer.MAX_VALUE ? l.getLineCount()
                : Math.min(textLines, l.getLineCount());
        float maxLineWidth = l.getLineWidth(0);
        for (int i = 1; i < maxLines; i++) {
            float lineWidth = l.getLineWidth(i);
            maxLineWidth = lineWidth > maxLineWidth ? lineWidth : maxLineWidth;
        }
        // 也可能最后一行是个不折行的词
        if (maxLines == 1 && l.getLineCount() > 1) {
            for (int i = 1; i < l.getLineCount(); i++) {
                float lineWidth = l.getLineWidth(i);
                maxLineWidth = lineWidth > maxLineWidth ? lineWidth : maxLineWidth;
            }
        }
        return new float[] {maxLineWidth + 5, (textLines == Integer.MAX_VALUE || textLines >= l.getLineCount() ?
                l.getHeight() : l.getLineBottom(textLines - 1)), l.getLineBaseline(0)};
    }

    /**
     * Chooses one of three layouts. Text that isn't boring and fits, or has an undefined or
     * non-positive width, gets a StaticLayout at its own desired width. Boring text that fits gets
     * a BoringLayout at its own width. Everything else wraps in a StaticLayout at the given width.
     * Line spacing adds textLineSpacing with a multiplier of 1.
     */
    private Layout createTextLayout(float width, float height, boolean hasPadding) {
        Layout result;
        TextPaint paint = sTextPaintInstance;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            paint.setLetterSpacing(letterSpacing);
        }
        CharSequence text = this.text[0];
        BoringLayout.Metrics boringMetrics = BoringLayout.isBoring(text, paint);
        // The desired width is computed only for text that isn't boring; boring text has its width
        // in the metrics.
        float desired = boringMetrics == null ? Layout.getDesiredWidth(text, paint) : FlexDimension.UNDEFINED_VALUE;
        boolean smallerSize = Float.compare(width, FlexDimension.UNDEFINED_VALUE) == 0 || width <= 0;

        if (boringMetrics == null && (smallerSize || (!FlexDimension.isUndefined(desired) && desired <= width))) {
            Layout.Alignment align = getAlignment();
            // Rounded up so the widest line still fits; for example, a desired width of 83.2 gives
            // a layout width of 84.
            int layoutWidth = (int)Math.ceil(desired);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // use StaticLayout.Builder
                result = StaticLayout.Builder.obtain(text, 0, text.length(), paint, layoutWidth)
                        .setAlignment(align)
                        .setLineSpacing(textLineSpacing, 1f)
                        .setIncludePad(hasPadding)
                        .setBreakStrategy(mTextBreakStrategy)
                        .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                        .build();
            } else {
                result = new StaticLayout(text, paint, layoutWidth,
                        align, 1, textLineSpacing, hasPadding);
            }
        } else if (boringMetrics != null && (smallerSize || boringMetrics.width <= width)) {
            result = BoringLayout.make(text, paint, boringMetrics.width, getAlignment(),
                    1, textLineSpacing, boringMetrics, hasPadding);
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { // use StaticLayout.Builder
                result = StaticLayout.Builder.obtain(text, 0, text.length(), paint, (int) width)
                        .setAlignment(getAlignment())
                        .setLineSpacing(textLineSpacing, 1)
                        .setIncludePad(hasPadding)
                        .setBreakStrategy(mTextBreakStrategy)
                        .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL)
                        .build();
            } else {
                // Reached when the text is too wide for the given width; that width is cut to an
                // int before wrapping.
                result = new StaticLayout(text, paint, (int) width, getAlignment(), 1, textLineSpacing, hasPadding);
            }
        }
        return result;
    }

    /**
     * Both key methods name MistTextView, the class that createView builds for this node.
     */
    @Override
    public Object key() {
        return MistTextView.class;
    }

    @Override
    public String getKey() {
        return MistTextView.class.getSimpleName();
    }

    @Override
    public View createView(Context context) {
        KbdLog.d("display node >> create one text");
        return new MistTextView(context);
    }

    @Override
    public View getView(Context context, ViewGroup rootView, View view) {
        // Padding is converted to pixels with the density of the given context's resources.
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        MistTextView v = (MistTextView) super.getView(context, rootView, view);
        v.setPadding((int)mFlexNode.padding[0].getValuePx(displayMetrics.density),
                (int)mFlexNode.padding[1].getValuePx(displayMetrics.density),
                (int)mFlexNode.padding[2].getValuePx(displayMetrics.density),
                (int)mFlexNode.padding[3].getValuePx(displayMetrics.density));
        DisplayMetrics displayMetricsDefault = context.getResources().getDisplayMetrics();
        float density = displayMetricsDefault.density;
        // text[1], when present, is shown only while the view is pressed, so the touch listener is
        // attached only in that case and removed otherwise so a reused view can't keep it.
        v.setText(text != null && text.length > 0 ? text[0] : "");
        if (text != null && text.length > 1) {
            v.setOnTouchListener(this);
        } else {
            v.setOnTouchListener(null);
        }
        v.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            v.setLetterSpacing(letterSpacing);
        }
        v.setLineSpacing(density * textLineSpacing, 1);
        // Any limit other than 1 goes to setLines, including Integer.MAX_VALUE for no limit.
        if (textLines == 1) {
            v.setSingleLine(true);
        } else {
            v.setSingleLine(false);
            v.setLines(textLines);
        }
        v.setEllipsize(ellipsizeMode);
        v.setGravity(getAlignmentInt());
        v.setTextAlignment(getAlignmentInt() == Gravity.CENTER ? View.TEXT_ALIGNMENT_CENTER : View.TEXT_ALIGNMENT_GRAVITY);
        // Without a font name, the style is applied to the view's current typeface; with one, the
        // typeface comes from MistFontManager using the app's assets.
        if (TextUtils.isEmpty(fontName)) {
            v.setTypeface(Typeface.create(v.getTypeface(), fontStyle));
        } else {
            v.setTypeface(MistFontManager.getInstance().getTypeface(fontName, fontStyle, context.getAssets()));
        }
        // Hands over the results of measuring and onAfterLayout, so the view can draw the
        // pre-rendered bitmap instead of laying the text out again.
        v.setLayout(textLayout);
        v.setScale(adjustsFontSize);
        v.setDrawTextBitmap(drawTextCache);
        v.setMeasureSize(measureSize);
        v.setFocusableInTouchMode(false);
        // State colors take precedence over the single color.
        if (colors != null) {
            v.setTextColor(colors);
        } else {
            v.setTextColor(color);
        }
        KbdLog.i("draw text " + v.getText());
        return v;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Down and move show the pressed text; up and cancel restore the normal one. The method
        // returns false, so the event still reaches other handlers.
        int action = event.getAction() & MotionEvent.ACTION_MASK;
        TextView tv = (TextView) v;
        switch (action) {
            case MotionEvent.ACTION_DOWN :
            case MotionEvent.ACTION_MOVE: {
                tv.setText(text[1]);
                break;
            }
            case MotionEvent.ACTION_UP :
            case MotionEvent.ACTION_CANCEL: {
                tv.setText(text[0]);
                break;
            }
        }
        return false;
    }

    /**
     * Builds a TextDrawable from the current layout. Its bounds are in pixels, rounded up, and
     * measured from the parent's coordinate point when the parent is a container. For example, a
     * parent at x 10 and a node at x 5 at density 3 give 45.
     */
    public Object getContent(Context context, BaseContainer baseContainer) {
        LayoutResult layoutResult = mFlexNode.getLayoutResult();
        int[] position = new int[4];
        if (getParentNode() instanceof DisplayContainerNode) {
            DisplayContainerNode parent = (DisplayContainerNode) getParentNode();
            position[0] = (int) Math.ceil((parent.coordinatePoint.x + layoutResult.position[0]) * density);
            position[1] = (int) Math.ceil((parent.coordinatePoint.y + layoutResult.position[1]) * density);
        } else {
            position[0] = (int) Math.ceil(layoutResult.position[0] * density);
            position[1] = (int) Math.ceil(layoutResult.position[1] * density);
        }
        position[2] = (int) Math.ceil(layoutResult.size[0] * density);
        position[3] = (int) Math.ceil(layoutResult.size[1] * density);

        // Only the left and top padding are passed on, as the offset for drawing the layout inside
        // its bounds.
        int[] padding = new int[] { (int)mFlexNode.padding[0].getValuePx(density), (int)mFlexNode.padding[1].getValuePx(density), (int)mFlexNode.padding[2].getValuePx(density), (int)mFlexNode.padding[3].getValuePx(density)};
        TextDrawable drawable = new TextDrawable();
        drawable.mount(textLayout, padding[0], padding[1], null, 0, position, density);
        return drawable;
    }
}
