/*
 * Applies a style object, a template map from attribute names to values, to a Litho component
 * builder by handing each entry to a per-attribute parser. Lookup checks parsers added through
 * appendExtensionAttributeParser before the built-in table, and keys with no parser are logged and
 * skipped. The border width, border color and corner radius parsers share this instance's fields,
 * and each one rebuilds a complete Border from the current field values, so whichever runs last
 * sets the border. The background parser reads the stored corner radii, so a state-list background
 * is rounded only if corner-radius was parsed earlier on this instance.
 */
package com.tuya.smart.litho.mist.component.parser;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.facebook.litho.Border;
import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.yoga.YogaAlign;
import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaPositionType;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.flex.node.FlexDimension;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.node.view.BackgroundUtil;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.core.internal.RUtils;
import com.tuya.smart.litho.mist.util.UiUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * One parser applies a style object's attributes to a component builder. The border and corner
 * fields below belong to this parser, so they are shared only by the styles of its own component
 * (class style and inline style). A value parsed there stays in effect for a later style of that
 * component that does not set it again.
 */
public class ComponentStyleParser<T extends Component.Builder> extends ComponentAbsAttributeParser<T> {

    /**
     * Holds the corner radius in pixels on all four sides. Only CornerRadiusParser writes it, and
     * roundRadius reads it for state-list backgrounds. It stays at zero until a corner-radius is
     * parsed, so such backgrounds have square corners until then.
     */
    private RectF cornerRadiusRect = new RectF(0,0,0,0);
    /**
     * The last parsed border width, kept with its unit type so that a later border-color or
     * corner-radius can rebuild the border at the same width. It starts at 0, so a color set alone
     * produces a zero-width border.
     */
    private FlexDimension borderWidth = new FlexDimension(0,FlexDimension.TYPE_DEFAULT);
    /**
     * The last parsed border color as an ARGB int. It starts as opaque black, so a border-width
     * with no border-color draws black.
     */
    private int borderColor = 0xff000000;;
    /**
     * The last parsed corner radius. The border builders pass its value through radiusDip,
     * whatever unit it was written in.
     */
    private FlexDimension borderRadius = new FlexDimension(0,FlexDimension.TYPE_DEFAULT);


    /**
     * Parsers registered by subclasses. getAttributeParser checks this map before the built-in
     * table, so an entry here overrides a built-in parser with the same key.
     */
    private Map<String,ComponentAttributeParser<? extends T>> extensionAttributeParserMap = new HashMap<>();

    /**
     * Built-in key-to-parser table. It is an instance field, so its inner, non-static parsers
     * write this instance's border and corner fields.
     */
    private Map<String,ComponentAttributeParser> sAttributeParserMap = new HashMap<String, ComponentAttributeParser>() {{
        put("background-color", new BackgroundParser());
        put("background-image", new BackgroundParser());
        put("flex-grow", new LayoutFlexGrowParser());
        put("flex-shrink", new LayoutFlexShrinkParser());
        put("flex-basis", new LayoutFlexBasisParser());
        put("align-self", new LayoutFlexAlginParser());
        put("fixed", new LayoutFixedParser());
        put("corner-radius", new CornerRadiusParser());


        // Every key gets its own parser instance. The parser then uses the key it is given to
        // choose the axis or edge, so one class serves several keys.
        for(String key : LayoutSizeParser.KEYS){
            put(key, new LayoutSizeParser());
        }
        for(String key : LayoutMinSizeParser.KEYS){
            put(key, new LayoutMinSizeParser());
        }
        for(String key : LayoutMaxSizeParser.KEYS){
            put(key, new LayoutMaxSizeParser());
        }
        for(String key : LayoutPaddingParser.KEYS){
            put(key, new LayoutPaddingParser());
        }
        for(String key : LayoutMarginParser.KEYS){
            put(key, new LayoutMarginParser());
        }
        // Border width, border color and corner radius share state. Each one rebuilds the whole
        // border from the current fields when it runs.
        put("border-width",new BorderWidthParser());
        put("border-color",new BorderColorParser());
        put("alpha",new AlphaParser());
        put("clip",new ClipParser());
        put("contentDescription",new ContentDescriptionAttributeParser());
    }};


    /**
     * Adding a parser under a name that is already registered replaces the earlier extension
     * parser.
     */
    protected void appendExtensionAttributeParser(String name, ComponentAttributeParser<? extends T> parser){
        this.extensionAttributeParserMap.put(name,parser);
    }

    /**
     * The key argument is not used. Only a TemplateObject value is processed, and any other value
     * is ignored without a log message.
     */
    @Override
    public void parse(String key, Object value, T builder ) {
        if(value instanceof TemplateObject){
            Iterator<Map.Entry<String, Object>> iterator = ((TemplateObject)value).entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<String, Object> entry = iterator.next();
                // A key found in neither map gives null. That entry is logged and skipped, and the
                // remaining entries are still applied.
                ComponentAttributeParser parser = getAttributeParser(entry.getKey());
                if(parser != null){
                    parser.parse(entry.getKey(), entry.getValue(), builder);
                }else{
                    KbdLog.w("the attribute named '"+entry.getKey()+"' in style for "+value.toString()+" is not supported.");
                }
            }
        }
    }

    /**
     * The extension map wins even when it holds the key with a null parser. In that case null is
     * returned and parse logs the key as unsupported.
     */
    public ComponentAttributeParser getAttributeParser(String key){
        if(this.extensionAttributeParserMap.containsKey(key)) return this.extensionAttributeParserMap.get(key);
        return this.sAttributeParserMap.get(key);
    }

    /**
     * Expands the rectangle into the eight-value corner array that the background drawable
     * expects, with two values per corner. CornerRadiusParser always sets all four sides to the
     * same pixel value, so all eight entries are equal, for example eight copies of 8.0 after an 8
     * px radius.
     */
    private float[] roundRadius(){
        float[] cornerRadii = {cornerRadiusRect.left,cornerRadiusRect.left,
                cornerRadiusRect.top,cornerRadiusRect.top,
                cornerRadiusRect.bottom,cornerRadiusRect.bottom,
                cornerRadiusRect.right,cornerRadiusRect.right};

        return cornerRadii;
    }

    /**
     * Records the new color and, when a width is known, builds a full border from the stored
     * width, this color and the stored radius.
     */
    class BorderColorParser extends ComponentAbsAttributeParser<Component.Builder>{
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // With no width stored, only the color is kept. A later border-width or corner-radius
            // picks it up when it builds the border.
            if(borderWidth==null) {
                borderColor = FlexParseUtil.getHtmlColor(MistCore.getApplication(),(String) value);
            }else{
                // A null value keeps the previous color but still rebuilds the border, so the
                // current width and radius are applied again.
                if(value != null) {
                    borderColor = FlexParseUtil.getHtmlColor(MistCore.getApplication(),(String) value);
                }
                Border.Builder borderBuilder = null;
                // type 2 is a pixel dimension
                if(borderWidth.type==FlexDimension.TYPE_PX) {
                    borderBuilder = Border.create(new ComponentContext(MistCore.getApplication()))
                            .widthPx(YogaEdge.ALL,(int)borderWidth.value)
                            .color(YogaEdge.ALL,borderColor);
                }else{
                    // Any non-pixel width type is passed as dip. The width is cast to int, so 1.5
                    // becomes 1.
                    borderBuilder = Border.create(new ComponentContext(MistCore.getApplication()))
                            .widthDip(YogaEdge.ALL,(int)borderWidth.value)
                            .color(YogaEdge.ALL,borderColor);
                }

                // Applies the shared radius so that setting the color does not drop rounding set
                // by an earlier corner-radius.
                if(borderRadius != null) borderBuilder.radiusDip(borderRadius.value);
                builder.border(borderBuilder.build());
            }

        }
    }

    /**
     * Parses the width, then builds a full border using the stored color and radius.
     */
    class BorderWidthParser extends ComponentAbsAttributeParser<Component.Builder>{
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // A bare number is taken as the default unit. A string is parsed with a zero default,
            // so text that does not parse gives a zero-width border.
            FlexDimension dimension = value instanceof Number?new FlexDimension(((Number)value).floatValue(),FlexDimension.TYPE_DEFAULT):parseFlexDimension((String)value,FlexDimension.ZERO());
            Border.Builder borderBuilder = null;
            if(dimension.type==FlexDimension.TYPE_PX) {
                borderBuilder = Border.create(new ComponentContext(MistCore.getApplication()))
                        .widthPx(YogaEdge.ALL,(int)dimension.value)
                        .color(YogaEdge.ALL,borderColor);
            }else{
                borderBuilder = Border.create(new ComponentContext(MistCore.getApplication()))
                        .widthDip(YogaEdge.ALL,(int)dimension.value)
                        .color(YogaEdge.ALL,borderColor);
            }
            // Stored after the border is built, so a later border-color or corner-radius on this
            // instance reuses this width and unit.
            borderWidth = dimension;
            if(borderRadius != null) borderBuilder.radiusDip(borderRadius.value);
            builder.border(borderBuilder.build());
        }
    }

    /**
     * Stores the radius both as a dimension, used for the border, and as pixels in the corner
     * rectangle, used for state backgrounds. It then rebuilds the border with the stored color and
     * width.
     */
    class CornerRadiusParser extends ComponentAbsAttributeParser<Component.Builder>{
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // A number uses the default unit. A string is parsed with a zero default.
            borderRadius = value instanceof Number?new FlexDimension(((Number)value).floatValue(),FlexDimension.TYPE_DEFAULT):parseFlexDimension((String)value,FlexDimension.ZERO());
            // The state background takes its radii in pixels, while the border takes dip.
            float radiusPx = borderRadius.getValuePx(MistCore.getApplication().getResources().getDisplayMetrics().density);
            cornerRadiusRect.set(radiusPx,radiusPx,radiusPx,radiusPx);
            Border.Builder borderBuilder = Border.create(new ComponentContext(MistCore.getApplication()));
            borderBuilder.color(YogaEdge.ALL,borderColor);
            // Keeps the width in its stored unit: pixels when its type is TYPE_PX, dip otherwise.
            // The int cast drops any fraction.
            if(borderWidth != null && borderWidth.type==FlexDimension.TYPE_PX) borderBuilder.widthPx(YogaEdge.ALL,(int)borderWidth.value);
            else if(borderWidth != null) borderBuilder.widthDip(YogaEdge.ALL,(int)borderWidth.value);
            borderBuilder.radiusDip(borderRadius.value);
            builder.border(borderBuilder.build());
        }
    }

    /**
     * Maps align-self names to Yoga alignments for this child.
     */
    public static class LayoutFlexAlginParser implements ComponentAttributeParser<Component.Builder>{
        final static Map<String, YogaAlign> sAlignMap = new HashMap<String, YogaAlign>(){{
            put("inherit", YogaAlign.AUTO);
            put("stretch", YogaAlign.STRETCH);
            put("start", YogaAlign.FLEX_START);
            put("center", YogaAlign.CENTER);
            put("end", YogaAlign.FLEX_END);
            put("space-between", YogaAlign.SPACE_BETWEEN);
            put("space-around", YogaAlign.SPACE_AROUND);
            put("baseline", YogaAlign.BASELINE);
        }};

        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // Unknown names, null and non-string values all fall back to AUTO, the same result as
            // "inherit".
            builder.alignSelf(sAlignMap.containsKey(value)?sAlignMap.get(value):YogaAlign.AUTO);
        }
    }

    /**
     * A true value takes the component out of normal flow by making it absolutely positioned.
     * False or unparseable text leaves it relative.
     */
    static class LayoutFixedParser implements ComponentAttributeParser<Component.Builder>{
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // A non-Boolean value is turned into text and parsed with false as the default, so
            // only text that parses as true makes the component fixed.
            boolean fixed  = value instanceof Boolean?((Boolean)value).booleanValue():FlexParseUtil.parseBoolean(String.valueOf(value),false);
            builder.positionType(fixed? YogaPositionType.ABSOLUTE: YogaPositionType.RELATIVE);
        }
    }

    /**
     * Handles background-color and background-image in the same way. A map gives a state-list
     * background, and a string gives a drawable resource or a color.
     */
    public class BackgroundParser implements ComponentAttributeParser<Component.Builder> {
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // Each map key names a view state, and its value is a drawable reference or a color
            // for that state.
            if(value instanceof Map){
                Set<Map.Entry<String,Object>> set = ((TemplateObject)value).entrySet();
                List<BackgroundUtil.StateInfo> list = new ArrayList<>();
                int color = 0;
                Drawable drawable = null;
                for(Map.Entry<String,Object> m : set){
                    // States are looked up by key in BackgroundUtil.STATE_IDS_MAP.
                    int[] states = BackgroundUtil.STATE_IDS_MAP.get(m.getKey());
                    if(states != null){
                        // Each state tries a drawable first. getDrawable returns null for anything
                        // not written as an "@" reference, and such values are parsed as colors
                        // instead.
                        drawable = getDrawable(String.valueOf(m.getValue()));
                        if(drawable != null){
                            list.add(new BackgroundUtil.StateInfo(states,drawable));
                        }else{
                            color = FlexParseUtil.getHtmlColor(MistCore.getApplication(),String.valueOf(m.getValue()));
                            list.add(new BackgroundUtil.StateInfo(states,color));
                        }
                    }else {
                        // One unknown state key cancels the whole background. States collected so
                        // far are discarded and the builder is left unchanged.
                        return;
                    }
                }
                // The corner radii come from the shared rectangle, so rounding appears only if
                // corner-radius was parsed before this point. An empty map still builds a
                // drawable, with an empty state list.
                builder.background(BackgroundUtil.createStateListDrawable(MistCore.getApplication(),new int[]{},list,roundRadius(),0,0));
            }else{
                String colorString = (String)value;
                // A non-empty string is tried as a drawable reference first, then parsed as an
                // HTML color.
                if(!TextUtils.isEmpty(colorString)){
                    Drawable drawable = getDrawable(String.valueOf(value));
                    if(drawable != null){
                        builder.background(drawable);
                    }else {
                        builder.backgroundColor(FlexParseUtil.getHtmlColor(MistCore.getApplication(), colorString));
                    }
                }else if(value == null){
                    builder.backgroundColor(0);
                }
            }
        }

    }

    /**
     * Flex basis is always applied in dip.
     */
    public static class LayoutFlexBasisParser implements ComponentAttributeParser<Component.Builder>{
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            if(value instanceof Number){
                builder.flexBasisDip(((Number)value).floatValue());
            }else{
                // The unit of a parsed string is not checked, so "10px" is applied as 10 dip. Text
                // that does not parse gives the UNDEFINED default value.
                FlexDimension dimension = parseFlexDimension((String)value,FlexDimension.UNDEFINED());
                builder.flexBasisDip(dimension.value);
            }
        }
    }

    /**
     * Text is parsed with 0.0f passed as the default shrink factor.
     */
    public static class LayoutFlexShrinkParser implements ComponentAttributeParser<Component.Builder> {
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            float shrink  = value instanceof Number?((Number)value).floatValue():FlexParseUtil.parseFloat((String) value,0.0f);
            builder.flexShrink(shrink);
        }
    }

    /**
     * Text is parsed with 0.0f passed as the default grow factor.
     */
    public static class LayoutFlexGrowParser implements ComponentAttributeParser<Component.Builder> {
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            float grow  = value instanceof Number?((Number)value).floatValue():FlexParseUtil.parseFloat((String) value,0.0f);
            builder.flexGrow(grow);
        }
    }

    /**
     * Sets width (index 0) or height (index 1). Numbers are dip, and strings carry a unit.
     */
    static class LayoutSizeParser extends ComponentAbsAttributeParser<Component.Builder>{
        static String[] KEYS = {"width", "height"};
        static Map<String, Integer> sIndexMap = new HashMap<String, Integer>(){{
            for(int i = 0;i < KEYS.length;i++){
                put(KEYS[i], i);
            }
        }};
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // Keys outside KEYS match no index, and nothing is set.
            if(value instanceof Number){
                Integer index = sIndexMap.get(key);
                if(index != null){
                    if(index == 0){
                        builder.widthDip(((Number)value).floatValue());
                    }else{
                        builder.heightDip(((Number)value).floatValue());
                    }
                }
            }else{
                Integer index = sIndexMap.get(key);
                if(index != null){
                    String text = (String)value;
                    // The text is parsed twice, once for the value and once for the unit, each
                    // time with AUTO as the default.
                    float length = parseFlexDimension(text,FlexDimension.AUTO()).value;
                    int unit = parseFlexDimension(text,FlexDimension.AUTO()).type;
                    // An auto or unparseable size returns without setting anything, so the layout
                    // decides the size.
                    if(FlexDimension.AUTO_VALUE == length) return;
                    // type 2 is pixels, type 1 is a percentage of the screen
                    if(index == 0){
                        if(unit==FlexDimension.TYPE_PX){
                            builder.widthPx((int)length);
                        }else if(unit==FlexDimension.TYPE_PERCENT){
                            // Percentages are taken of the whole screen, not of the parent. For
                            // example, "50%" on a 1080 px wide screen gives 1080*50/100 = 540 px.
                            builder.widthPx((int)(UiUtils.getScreenWidthPX(MistCore.getApplication())*length/100));
                        }else {
                            builder.widthDip(length);
                        }
                    }else{
                        if(unit==FlexDimension.TYPE_PX){
                            builder.heightPx((int)length);
                        }else if(unit==FlexDimension.TYPE_PERCENT){
                            builder.heightPx((int)(UiUtils.getScreenHeightPX(MistCore.getApplication())*length/100));
                        }else{
                            builder.heightDip(length);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scheme as LayoutSizeParser, applied to minimum width and height.
     */
    static class LayoutMinSizeParser extends ComponentAbsAttributeParser<Component.Builder>{
        static String[] KEYS = {"min-width", "min-height"};
        static Map<String, Integer> sIndexMap = new HashMap<String, Integer>(){{
            for(int i = 0;i < KEYS.length;i++){
                put(KEYS[i], i);
            }
        }};
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            if(value instanceof Number){
                Integer index = sIndexMap.get(key);
                if(index != null){
                    if(index == 0){
                        builder.minWidthDip(((Number)value).floatValue());
                    }else{
                        builder.minHeightDip(((Number)value).floatValue());
                    }
                }
            }else{
                Integer index = sIndexMap.get(key);
                if(index != null){
                    String text = (String)value;
                    float length = parseFlexDimension(text,FlexDimension.AUTO()).value;
                    int unit = parseFlexDimension(text,FlexDimension.AUTO()).type;
                    // An auto or unparseable value leaves the minimum unset.
                    if(FlexDimension.AUTO_VALUE == length) return;
                    if(index == 0){
                        if(unit==FlexDimension.TYPE_PX){
                            builder.minWidthPx((int)length);
                        }else if(unit==FlexDimension.TYPE_PERCENT){
                            // A percentage is of the screen width. For example, 25 on a 720 px
                            // screen gives a 180 px minimum.
                            builder.minWidthPx((int)(UiUtils.getScreenWidthPX(MistCore.getApplication())*length/100));
                        }else {
                            builder.minWidthDip(length);
                        }
                    }else{
                        if(unit==FlexDimension.TYPE_PX){
                            builder.minHeightPx((int)length);
                        }else if(unit==FlexDimension.TYPE_PERCENT){
                            builder.minHeightPx((int)(UiUtils.getScreenHeightPX(MistCore.getApplication())*length/100));
                        }else{
                            builder.minHeightDip(length);
                        }
                    }
                }
            }
        }
    }

    /**
     * Same scheme as LayoutSizeParser, applied to maximum width and height.
     */
    static class LayoutMaxSizeParser extends ComponentAbsAttributeParser<Component.Builder>{
        static String[] KEYS = {"max-width", "max-height"};
        static Map<String, Integer> sIndexMap = new HashMap<String, Integer>(){{
            for(int i = 0;i < KEYS.length;i++){
                put(KEYS[i], i);
            }
        }};
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            if(value instanceof Number){
                Integer index = sIndexMap.get(key);
                if(index != null){
                    if(index == 0){
                        builder.maxWidthDip(((Number)value).floatValue());
                    }else{
                        builder.maxHeightDip(((Number)value).floatValue());
                    }
                }
            }else{
                Integer index = sIndexMap.get(key);
                if(index != null){
                    String text = (String)value;
                    float length = parseFlexDimension(text,FlexDimension.AUTO()).value;
                    int unit = parseFlexDimension(text,FlexDimension.AUTO()).type;
                    // An auto or unparseable value leaves the maximum unset.
                    if(FlexDimension.AUTO_VALUE == length) return;
                    if(index == 0){
                        if(unit==FlexDimension.TYPE_PX){
                            builder.maxWidthPx((int)length);
                        }else if(unit==FlexDimension.TYPE_PERCENT){
                            builder.maxWidthPx((int)(UiUtils.getScreenWidthPX(MistCore.getApplication())*length/100));
                        }else {
                            builder.maxWidthDip(length);
                        }
                    }else{
                        if(unit==FlexDimension.TYPE_PX){
                            builder.maxHeightPx((int)length);
                        }else if(unit==FlexDimension.TYPE_PERCENT){
                            builder.maxHeightPx((int)(UiUtils.getScreenHeightPX(MistCore.getApplication())*length/100));
                        }else{
                            builder.maxHeightDip(length);
                        }
                    }
                }
            }
        }
    }

    /**
     * KEYS and VALUES are parallel arrays, so the edge for each key sits at the same index.
     * "padding" maps to ALL.
     */
    static class LayoutPaddingParser extends ComponentAbsAttributeParser<Component.Builder>{
        static String[] KEYS = {"padding-left", "padding-top", "padding-right", "padding-bottom", "padding-start", "padding-end","padding"};
        static YogaEdge[] VALUES = {YogaEdge.LEFT,YogaEdge.TOP,YogaEdge.RIGHT,YogaEdge.BOTTOM,YogaEdge.START,YogaEdge.END,YogaEdge.ALL};
        static Map<String, YogaEdge> sIndexMap = new HashMap<String, YogaEdge>(){{
            for(int i = 0;i < KEYS.length;i++){
                put(KEYS[i], VALUES[i]);
            }
        }};
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // Padding is always in dip. Any unit in a string is not applied, and text that does
            // not parse gives 0. A key outside the table falls back to ALL.
            builder.paddingDip(sIndexMap.containsKey(key) ? sIndexMap.get(key) : YogaEdge.ALL,
                    value instanceof Number ?((Number)value).floatValue(): FlexParseUtil.parseFloat(String.valueOf(value),0));
        }
    }

    /**
     * Margin uses the same key-to-edge table as padding, plus support for "auto".
     */
    static class LayoutMarginParser extends ComponentAbsAttributeParser<Component.Builder>{
        static String[] KEYS = {"margin-left", "margin-top", "margin-right", "margin-bottom", "margin-start", "margin-end","margin"};
        static YogaEdge[] VALUES = {YogaEdge.LEFT,YogaEdge.TOP,YogaEdge.RIGHT,YogaEdge.BOTTOM,YogaEdge.START,YogaEdge.END,YogaEdge.ALL};
        static Map<String, YogaEdge> sIndexMap = new HashMap<String, YogaEdge>(){{
            for(int i = 0;i < KEYS.length;i++){
                put(KEYS[i], VALUES[i]);
            }
        }};
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // Only the exact lowercase string "auto" makes a margin automatic. Any other value is
            // parsed as a dip number.
            if(value instanceof String && "auto".equals(value)){
                if(TextUtils.equals(key, "margin")){
                    // The shorthand sets left, top, right and bottom to auto one edge at a time,
                    // rather than using a single ALL call.
                    builder.marginAuto(YogaEdge.LEFT)
                            .marginAuto(YogaEdge.TOP)
                            .marginAuto(YogaEdge.RIGHT)
                            .marginAuto(YogaEdge.BOTTOM);
                }else{
                    builder.marginAuto(sIndexMap.containsKey(key) ? sIndexMap.get(key) : YogaEdge.ALL);
                }
            }else{
                // Text that does not parse gives a 0 dip margin, and a key outside the table falls
                // back to ALL.
                builder.marginDip(sIndexMap.containsKey(key) ? sIndexMap.get(key) : YogaEdge.ALL,
                        value instanceof Number ?((Number)value).floatValue(): FlexParseUtil.parseFloat(String.valueOf(value),0));
            }
        }
    }

    /**
     * Text that does not parse leaves the component at alpha 1, fully opaque.
     */
    static class AlphaParser implements ComponentAttributeParser<Component.Builder> {
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            float alpha = value instanceof Number?((Number)value).floatValue():FlexParseUtil.parseFloat(String.valueOf(value),1);
            builder.alpha(alpha);
        }
    }

    /**
     * Turns clipping to the outline on or off. A string is parsed with false as the default.
     */
    static class ClipParser implements ComponentAttributeParser<Component.Builder> {
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            boolean clip = value instanceof Boolean?((Boolean)value).booleanValue():FlexParseUtil.parseBoolean((String)value,false);
            builder.clipToOutline(clip);
        }
    }

    /**
     * Resolves "@..." references to a drawable and returns null for plain text. Callers read null
     * as a request to parse the value as a color.
     */
    private static Drawable getDrawable(String resName){
        Drawable d = null;
        if(resName.startsWith("@")){//如果字符串是图片资源的路径，根据id获取真正的图片资源
            Resources res = MistCore.getApplication().getResources();
            int resId = RUtils.getResource(MistCore.getApplication(), resName);
            if(resId == 0){//找不到的话转换成assets目录下的路径
                if(resName.contains("@assets/")){
                    // For example, "@assets/icons/a.png" becomes "icons/a.png" before it is loaded
                    // from assets.
                    String assetFrameFileName = resName.replace("@assets/", "");
                    d =RUtils.getAssetsDrawable(MistCore.getApplication(), assetFrameFileName);
                    return d;
                }
                return null;
            }
            if(resName.startsWith("@drawable")){//判断是否是图片
                d = res.getDrawable(resId);
            }else{
                // A resource that exists but is not under "@drawable" gives null, so the caller
                // parses the value as a color.
                d = null;
            }
        }
        return d;
    }

    public static class ContentDescriptionAttributeParser implements ComponentAttributeParser<Component.Builder>{
        @Override
        public void parse(String key, Object value, Component.Builder builder) {
            // Null becomes an empty description, and any other value is turned into text with
            // String.valueOf.
            String valueStr = "";
            if(value != null) {
                valueStr = String.valueOf(value);
            }
            valueStr = getRawString(valueStr, MistCore.getApplication());
            builder.contentDescription(valueStr);
        }

        public  String getRawString(String value, Context context) {
            String val = value;
            // Only the "@string/" prefix is resolved. The name is looked up as a string resource
            // in the application's own package.
            if(val.startsWith("@string/")){
                Resources resources = context.getResources();
                try{
                    String stringResName = val.replace("@string/","");
                    int id = resources.getIdentifier(stringResName, "string", context.getPackageName());
                    // getIdentifier returns 0 when the name is not found, and in that case the raw
                    // "@string/..." text is kept as the description.
                    if(id > 0){
                        val = resources.getString(id);
                    }
                }catch (Throwable e){
                    // A failed lookup is logged and the raw text is returned, so setting the
                    // description still goes ahead.
                    KbdLog.e("error occur while get string resource : "+val,e);
                }
            }
            return val;
        }
    }
}
