/*
 * Builds a Litho EditText from template attributes and reports the user's edits back to the
 * template as an on-change event. A static create call makes the component and its Builder, and
 * the Builder's init prepares a first EditText.Builder. Each onCreateLayout then makes a fresh
 * builder, applies the class style through the parser registered under "style", applies the inline
 * style, and builds the result. The style parser maps each attribute name to a small parser that
 * writes one setting onto the EditText.Builder. For on-change it attaches an EventHandler that
 * carries a TemplateEventObject; the dispatcher reads that object back to add the changed text
 * before it invokes the event.
 */
package com.tuya.smart.litho.mist.component;

import android.graphics.Typeface;
import android.text.Html;
import android.text.InputType;
import android.text.Layout;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;

import com.facebook.litho.Component;
import com.facebook.litho.ComponentContext;
import com.facebook.litho.EventDispatcher;
import com.facebook.litho.EventHandler;
import com.facebook.litho.HasEventDispatcher;
import com.facebook.litho.widget.EditText;
import com.facebook.litho.widget.TextChangedEvent;
import com.facebook.litho.widget.VerticalGravity;
import com.facebook.yoga.YogaEdge;
import com.tuya.smart.litho.mist.MistComponentContext;
import com.tuya.smart.litho.mist.component.action.ComponentEvent;
import com.tuya.smart.litho.mist.component.action.TemplateEventObject;
import com.tuya.smart.litho.mist.component.parser.ComponentAttributeParser;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.util.FlexParseUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class MistEditTextComponent extends MistComponent {
    private static final String ON_CHANGE = "on-change";
    private static final int UNSET = Integer.MAX_VALUE;

    private EditText.Builder mBuilder;

    public MistEditTextComponent(MistComponentContext mistComponentContext) {
        super(mistComponentContext);
        // Registering EditTextComponentStyleParser under "style" is what lets onCreateLayout
        // resolve class-style keys such as placeholder, keyboard-type or on-change for this field.
        appendExtensionAttributeParser("style", new EditTextComponentStyleParser());
    }

    @Override
    public Component onCreateLayout(ComponentContext c) {
        // The context is stored before initBuilder runs because initBuilder reads
        // mComponentContext; a new builder is made on every layout pass, so settings from an
        // earlier pass don't carry over.
        mComponentContext = c;
        mBuilder = initBuilder();
        // Class style is applied first and inline style second, so when both set the same builder
        // field the inline value is the one that stays.
        if (mClassStyle != null) {
            ComponentAttributeParser styleParser = getAttributeParser("style");
            styleParser.parse("style", mClassStyle, mBuilder);
        }
        if (mStyle != null) {
            styleFillBuilder(mStyle, mBuilder);
        }

        // The transition key is attached only when a transition is defined for this component.
        if (transition != null) {
            mBuilder.transitionKey(transitionKey);
        }
        return mBuilder.build();
    }

    @Override
    public EditText.Builder initBuilder() {
         // These defaults go on before any style: 12dip text, zero padding on every edge and a
         // transparent background, so a style that omits them still gets these values.
         return EditText.create(mComponentContext)
                .textSizeDip(12)
                .paddingDip(YogaEdge.ALL, 0)
                 .background(mMistComponentContext.context.getResources().getDrawable(android.R.color.transparent));
    }

    /**
     * Shortcut for a component with no parent or reference: both ids are passed as 0.
     */
    public static Builder create(MistComponentContext mistComponentContext, ExpressionContext expressionContext){
        return create(0, 0, mistComponentContext, expressionContext);
    }

    /**
     * Each call makes a new component, and the Builder's init binds it together with the ids and
     * the expression context.
     */
    public static Builder create(int parentId, int referenceId, MistComponentContext mistComponentContext, ExpressionContext expressionContext) {
        Builder builder = new Builder();
        MistEditTextComponent component = new MistEditTextComponent(mistComponentContext);
        builder.init(mistComponentContext.componentContext, parentId, referenceId, component, expressionContext);
        return builder;
    }

    public static class Builder extends MistComponentBuilder<MistEditTextComponent> {
        @Override
        protected void init(ComponentContext c, int parentId, int referenceId, MistEditTextComponent mistEditTextComponent, ExpressionContext expressionContext) {
            super.init(c, parentId, referenceId, mistEditTextComponent, expressionContext);
            // Gives the component an EditText.Builder as soon as init finishes, so mBuilder is
            // non-null before the first layout pass, which then replaces it with a fresh one.
            mistComponent.mBuilder = mistComponent.initBuilder();
        }
    }



    //********************** start事件处理******************//
    public class DefaultTextChangedEventDispatcher implements HasEventDispatcher {

        /**
         * A new EventDispatcher is returned on each call; it keeps no state of its own and takes
         * everything from the handler's params and the event.
         */
        @Override
        public EventDispatcher getEventDispatcher() {
            return new EventDispatcher() {
                @Override
                public Object dispatchOnEvent(EventHandler eventHandler, Object eventState) {
                    // The cast relies on this dispatcher only being attached to text-changed
                    // handlers, which is how TextFieldEventParser uses it.
                    final TextChangedEvent textChangedEvent = (TextChangedEvent) eventState;
                    final String text = textChangedEvent.text;

                    MistComponentContext mistComponentContext = getMistContext();
                    //获取build时保存的EventObject
                    TemplateEventObject templateEventObject = null;
                    // params[0] is the TemplateEventObject that TextFieldEventParser stored when
                    // the handler was made; if the first param is anything else,
                    // templateEventObject stays null.
                    Object[] params = eventHandler.params;
                    if(null!=params && params.length>0){
                        Object param=params[0];
                        if (param instanceof TemplateEventObject) {
                            templateEventObject = (TemplateEventObject)params[0];
                        }
                    }
                    Map eventObject = (Map) templateEventObject.eventObject;//不能为空
                    Set<Map.Entry> entrySet = eventObject.entrySet();
                    // Each entry is rewritten in place: an empty string value is replaced by a new
                    // map holding changeText, a map value gets changeText added or overwritten,
                    // and any other value is left as it is. For example, {onChange: ""} with text
                    // "ab" becomes {onChange: {changeText: "ab"}}. Because the same map stays in
                    // the handler, the next edit finds a map and takes the second branch.
                    for (Map.Entry entry : entrySet){
                        if(entry.getValue() instanceof String){
                            if(TextUtils.isEmpty((String) entry.getValue())){
                                Map map = new HashMap();
                                map.put("changeText", text);
                                eventObject.put(entry.getKey(), map);
                            }
                        }else if(entry.getValue() instanceof Map){
                            Map valMap = (Map) entry.getValue();
                            valMap.put("changeText", text);
                        }
                    }

                    //用build时保存的表达式上下文和带changeText的EventObject触发on-change事件
                    ComponentEvent componentEvent = ComponentEvent.builder(mistComponentContext)
                            .setExpressionContext(templateEventObject.expressionContext)
                            .setEventObject(eventObject)
                            .create(ON_CHANGE);
                    // The event is built from the expression context saved with the handler and
                    // the map now carrying changeText, so template expressions see the data the
                    // field was built with. It is invoked with this dispatcher as its source.
                    componentEvent.invoke(this);
                    return null;
                }
            };
        }
    }

    /**
     * Turns an on-change attribute into a text-changed handler on the builder; attrValue is handed
     * to TemplateEventObject as it is.
     */
    public class TextFieldEventParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName, Object attrValue, EditText.Builder componentBuilder) {
            // An attribute name ending in "-once" marks the event object as one-shot.
            boolean isOnce = attrName.endsWith("-once");
            TemplateEventObject templateEventObject = new TemplateEventObject(getMistContext(), attrValue, isOnce);
            // The one-element params array is what the dispatcher later reads as params[0]; each
            // parse makes a new dispatcher and handler for the builder.
            componentBuilder.textChangedEventHandler(new EventHandler<TextChangedEvent>(new DefaultTextChangedEventDispatcher(), 2, new Object[]{templateEventObject}));
        }
    }
    //********************** end事件处理******************//

    public class EditTextComponentStyleParser extends MistTextComponent.TextComponentStyleParser {
        /**
         * Registers each key this field understands with the parser that writes it to the
         * EditText.Builder. The on-change parser is an inner class rather than a static one
         * because it needs this component's getMistContext().
         */
        public EditTextComponentStyleParser() {
            appendExtensionAttributeParser("placeholder", new TextPlaceHolderParser());
            appendExtensionAttributeParser("placeholder-color", new TextPlaceHolderColorParser());
            appendExtensionAttributeParser("editable", new TextEditableParser());
            appendExtensionAttributeParser("secure-text-entry", new TextSecureEntryParser());
            appendExtensionAttributeParser("keyboard-type", new TextKeyboardTypeParser());
            appendExtensionAttributeParser("return-key-type", new TextReturnKeyTypeParser());
            appendExtensionAttributeParser("max-length", new TextMaxLengthParser());
            appendExtensionAttributeParser("clear-button-mode", new TextClearButtonParser());
            appendExtensionAttributeParser("auto-focus", new TextAutoFocusParse());
            appendExtensionAttributeParser("selection", new TextSelectionParser());

            appendExtensionAttributeParser("on-change", new TextFieldEventParser());
            appendExtensionAttributeParser("text", new TextAttributeParser());
            appendExtensionAttributeParser("html-text", new HtmlAttributeParser());
            appendExtensionAttributeParser("font-size", new FontSizeAttributeParser());
            appendExtensionAttributeParser("font-style", new FontStyleParser());
            appendExtensionAttributeParser("color", new ColorAttributeParser());
            appendExtensionAttributeParser("alignment", new AlignmentParser());
            appendExtensionAttributeParser("vertical-alignment", new VerticalAlignmentParser());
            appendExtensionAttributeParser("ellipsize-mode", new EllipsizeModeParser());
            appendExtensionAttributeParser("line-spacing", new LineSpacingParser());
            appendExtensionAttributeParser("lines", new LinesParser());
        }
    }

    //属性解析
    public static class TextAttributeParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // String.valueOf turns null into the text "null" and a number into its decimal form,
            // so any value is accepted.
            componentBuilder.text(String.valueOf(attrValue));
        }
    }

    static class HtmlAttributeParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // The value must be a String; its HTML markup is converted to styled text before it is
            // set.
            componentBuilder.text(Html.fromHtml((String) attrValue));
        }
    }

    static class TextPlaceHolderParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // As with text, any value is used in its string form, so null shows the hint "null".
            componentBuilder.hint(String.valueOf(attrValue));
        }
    }

    static class TextPlaceHolderColorParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // Non-string values are ignored and leave the hint color unset.
            if (attrValue instanceof String) {
                componentBuilder.hintColor(FlexParseUtil.getHtmlColor(application, (String) attrValue));
            }
        }
    }

    public static class ColorAttributeParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // Unlike the placeholder color, every value is converted with String.valueOf before it
            // is parsed as a color.
            componentBuilder.textColor(FlexParseUtil.getHtmlColor(application, String.valueOf(attrValue)));
        }
    }

    public static class FontSizeAttributeParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // Numbers are used directly and strings are parsed with 17 passed as the fallback; for
            // example, 14 and "14" both give 14dip.
            float size = attrValue instanceof Number ? ((Number) attrValue).floatValue()
                    : FlexParseUtil.parseFloat((String) attrValue, 17);
        componentBuilder.textSizeDip(size);
        }
    }

    static class FontStyleParser implements ComponentAttributeParser<EditText.Builder> {
        /**
         * Keys are the template's style names. The lookup is case-sensitive, so "bold-italic"
         * gives BOLD_ITALIC while "Bold" or any unknown value falls back to NORMAL.
         */
        static Map<String, Integer> sFontStyleMap = new HashMap<String, Integer>(){
            {
                put("normal", Typeface.NORMAL);
                put("bold", Typeface.BOLD);
                put("italic", Typeface.ITALIC);
                put("bold-italic", Typeface.BOLD_ITALIC);
            }
        };

        @Override
        public void parse(String attrName, Object attrValue, EditText.Builder componentBuilder) {
            int fontStyle = sFontStyleMap.containsKey(attrValue) ? sFontStyleMap.get(attrValue) : Typeface.NORMAL;
            componentBuilder.textStyle(fontStyle);
        }
    }

    static class AlignmentParser implements ComponentAttributeParser<EditText.Builder> {
        /**
         * ALIGN_NORMAL and ALIGN_OPPOSITE follow the text direction, so in right-to-left text
         * "left" aligns to the right; an unknown value uses ALIGN_NORMAL.
         */
        static Map<String, Layout.Alignment> sAlignmentMap = new HashMap<String, Layout.Alignment>(){
            {
                put("left", Layout.Alignment.ALIGN_NORMAL);
                put("center", Layout.Alignment.ALIGN_CENTER);
                put("right", Layout.Alignment.ALIGN_OPPOSITE);
            }
        };

        @Override
        public void parse(String attrName, Object attrValue, EditText.Builder componentBuilder) {
            Layout.Alignment alignment = sAlignmentMap.containsKey(attrValue) ? sAlignmentMap.get(attrValue) : Layout.Alignment.ALIGN_NORMAL;
            componentBuilder.textAlignment(alignment);
        }
    }

    static class VerticalAlignmentParser implements ComponentAttributeParser<EditText.Builder> {
        static Map<String, VerticalGravity> sVerticalAlignmentMap = new HashMap<String, VerticalGravity>(){
            {
                put("top", VerticalGravity.TOP);
                put("center", VerticalGravity.CENTER);
                put("bottom", VerticalGravity.BOTTOM);
            }
        };

        @Override
        public void parse(String attrName, Object attrValue, EditText.Builder componentBuilder) {

            //EditText暂时不支持
        }
    }

    static class EllipsizeModeParser implements ComponentAttributeParser<EditText.Builder> {
        /**
         * head, middle and tail map to START, MIDDLE and END; any other value, including null,
         * ellipsizes at END.
         */
        static Map<String, TextUtils.TruncateAt> sEllipsizeModeMap = new HashMap<String, TextUtils.TruncateAt>(){
            {
                put("head", TextUtils.TruncateAt.START);
                put("middle", TextUtils.TruncateAt.MIDDLE);
                put("tail", TextUtils.TruncateAt.END);
            }
        };

        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            TextUtils.TruncateAt truncateAt = sEllipsizeModeMap.containsKey(attrValue) ? sEllipsizeModeMap.get(attrValue) : TextUtils.TruncateAt.END;
            componentBuilder.ellipsize(truncateAt);
        }
    }

    static class TextKeyboardTypeParser implements ComponentAttributeParser<EditText.Builder> {
        /**
         * The array index drives the switch below, so reordering the names changes the input type
         * each one gets. Several names share a type: default and ascii-capable give plain text,
         * phone and name-phone give the phone class, and twitter and web both give the web
         * edit-text variation.
         */
        final static String[] InputTypes = new String[] {"default", "ascii-capable", "number-punctuation", "url", "number", "phone", "name-phone", "email", "decimal", "twitter", "web"};
        final static HashMap<String, Integer> sInputTypeMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < InputTypes.length; i++) {
                    switch (i) {
                        case 0: {
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                            break;
                        }
                        case 1: {
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                            break;
                        }
                        case 2: {
                            // number-punctuation is the number class with the signed flag, so a
                            // leading minus sign can be typed.
                            put(InputTypes[i], InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                            break;
                        }
                        case 3: {
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                            break;
                        }
                        case 4: {
                            put(InputTypes[i], InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_NORMAL);
                            break;
                        }
                        case 5: {
                            put(InputTypes[i], InputType.TYPE_CLASS_PHONE);
                            break;
                        }
                        case 6: {
                            put(InputTypes[i], InputType.TYPE_CLASS_PHONE);
                            break;
                        }
                        case 7: {
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                            break;
                        }
                        case 8: {
                            // decimal is the number class with the decimal flag, which allows a
                            // decimal point.
                            put(InputTypes[i], InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        }
                        case 9: {
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                            break;
                        }
                        case 10: {
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                            break;
                        }
                        default: {
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                            break;
                        }
                    }
                }
            }
        };
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // An unknown name falls back to plain text. secure-text-entry also calls inputType, so
            // whichever of the two keys is parsed last sets the value.
            int inputType = sInputTypeMap.containsKey(attrValue) ? sInputTypeMap.get(attrValue) : InputType.TYPE_CLASS_TEXT;
            componentBuilder.inputType(inputType);
        }
    }

    static class TextReturnKeyTypeParser implements ComponentAttributeParser<EditText.Builder> {
        /**
         * As with keyboard types, the array index picks the IME action. google, search and yahoo
         * all give SEARCH, default and join give DONE, and emergency-call gives UNSPECIFIED.
         */
        final static String[] InputTypes = new String[] {"default", "go", "google", "join", "next", "route", "search", "send", "yahoo", "done", "emergency-call"};
        final static HashMap<String, Integer> sInputTypeMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < InputTypes.length; i++) {
                    switch (i) {
                        case 0:
                            put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                            break;
                        case 1:
                            put(InputTypes[i], EditorInfo.IME_ACTION_GO);
                            break;
                        case 2:
                            put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case 3:
                            put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                            break;
                        case 4:
                            put(InputTypes[i], EditorInfo.IME_ACTION_NEXT);
                            break;
                        case 5:
                            put(InputTypes[i], EditorInfo.IME_ACTION_GO);
                            break;
                        case 6:
                            put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case 7:
                            put(InputTypes[i], EditorInfo.IME_ACTION_SEND);
                            break;
                        case 8:
                            put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case 9:
                            put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                            break;
                        case 10:
                            put(InputTypes[i], EditorInfo.IME_ACTION_UNSPECIFIED);
                            break;
                        default:
                            put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                            break;
                    }
                }
            }
        };
        @Override
        public void parse(String attrName, Object attrValue, EditText.Builder componentBuilder) {
            // A name not in the map gives IME_ACTION_NONE, which differs from the DONE given for
            // "default".
            int returnKeyType = sInputTypeMap.containsKey(attrValue) ? sInputTypeMap.get(attrValue) : EditorInfo.IME_ACTION_NONE;
            componentBuilder.imeOptions(returnKeyType);
        }
    }

    static class TextSecureEntryParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so true and "True"
            // mask the text. Anything else, including null, gives the visible-password variation.
            boolean secureEntry = Boolean.parseBoolean(String.valueOf(attrValue));
            int inputType = secureEntry ? InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT : InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT;
            componentBuilder.inputType(inputType);
        }
    }

    static class TextEditableParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // Uses the same rule: only a value whose string form is "true", ignoring case, makes
            // the field editable.
            boolean editable = Boolean.parseBoolean(String.valueOf(attrValue));
            componentBuilder.editable(editable);
        }
    }

    static class TextMaxLengthParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // Null sends -1 to maxLength; any string form that is not an integer, such as "10.0"
            // or "10px", makes Integer.parseInt throw NumberFormatException.
            componentBuilder.maxLength(Integer.parseInt(attrValue != null ? String.valueOf(attrValue) : "-1"));
        }
    }

    public static class TextClearButtonParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            componentBuilder.requestFocus(false);
        }
    }

    static class TextAutoFocusParse implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // Null means no focus request; a non-null value must be a Boolean, because the cast
            // unboxes it.
            boolean focusable = attrValue != null ? (boolean) attrValue : false;
            componentBuilder.requestFocus(focusable);
        }
    }

    static class TextSelectionParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            // Null puts the cursor at 0; otherwise the value's string form must parse as an int,
            // or NumberFormatException is thrown.
            componentBuilder.selection(Integer.parseInt( attrValue != null ? String.valueOf(attrValue) : "0"));
        }
    }
    //属性解析end


    static class LineSpacingParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName, Object attrValue, EditText.Builder componentBuilder) {
            // Numbers are used as they are; anything else is parsed from its string form with 0 as
            // the fallback, and the result is added as extra spacing in dip.
            float result = attrValue instanceof Number ? ((Number) attrValue).floatValue() : FlexParseUtil.parseFloat(String.valueOf(attrValue), 0);
            componentBuilder.extraSpacingDip(result);
        }
    }

    static class LinesParser implements ComponentAttributeParser<EditText.Builder> {
        @Override
        public void parse(String attrName,Object attrValue, EditText.Builder componentBuilder) {
            int maxLines = attrValue instanceof Number ? ((Number) attrValue).intValue() : FlexParseUtil.parseIntValue(String.valueOf(attrValue), 1);
            if (maxLines <= 0) {
                maxLines = Integer.MAX_VALUE;
            }
            componentBuilder.maxLines(maxLines);
        }
    }
}
