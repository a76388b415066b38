/*
 * Turns a template text-field node into an input view and binds its parsed style attributes and
 * template events to that view. Style parsers registered by the nested style parser write into
 * this node's fields (placeholder, keyboard, return key, length, focus, selection, events).
 * getView later copies those fields onto the view and installs editor-action, focus and
 * text-change listeners that build and invoke template events from textEventObjects. A static weak
 * map remembers the text watcher last attached to each view so a reused view drops it before a new
 * one is added. Parsing must run before getView for the fields to take effect.
 */
package com.tuya.android.mist.flex.node.textfield;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.event.NodeEvent;
import com.tuya.android.mist.flex.event.TemplateEventObject;
import com.tuya.android.mist.flex.node.AttributeParser;
import com.tuya.android.mist.flex.node.DisplayFlexNode;
import com.tuya.android.mist.flex.node.NodeEventParser;
import com.tuya.android.mist.flex.node.text.DisplayTextNode;
import com.tuya.android.mist.util.FlexParseUtil;
import com.tuya.android.mist.util.KbdLog;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public class DisplayTextFieldNode extends DisplayTextNode implements View.OnTouchListener, DisplayFlexNode.IMeasure {

    /**
     * Opaque light gray in ARGB; used as the hint color unless a placeholder-color string is
     * parsed.
     */
    private Integer placeHolderColor = 0xffcccccc;
    private String placeHolder;
    private boolean editable = true;
    private boolean secureInput = false;
    private int inputType = InputType.TYPE_CLASS_TEXT;
    private int returnKeyType = EditorInfo.IME_ACTION_DONE;
    /**
     * A value of -1 (or 0) means no length limit, since getView installs a LengthFilter only when
     * this is positive.
     */
    private int maxLength = -1;
    private String autoFocus;
    /**
     * A value of -1 means no explicit caret position; getView then puts the caret after the first
     * text string.
     */
    private int selectionIndex = -1;

    private static final String ON_CHANGE = "on-change";
    private static final String ON_END = "on-end";
    private static final String ON_FOCUS = "on-focus";
    private static final String ON_BLUR = "on-blur";
    private static final String ON_SUBMIT = "on-submit";

    public DisplayTextFieldNode(MistContext mistContext) {
        super(mistContext);
        // Replaces the inherited style parser so textfield-only keys such as placeholder and the
        // on-* events are recognized inside style.
        appendExtensionAttributeParser("style", new TextFieldNodeStyleParser());// override style

    }

    /**
     * Keyed by the event attribute name ("on-change", "on-submit", ...), filled by
     * TextFieldEventParser; getView installs listeners only when this map has at least one entry.
     */
    private Map<String, TemplateEventObject> textEventObjects = new HashMap<>();

    /**
     * The text watcher last attached to each view, so a recycled view drops it before a new one is added.
     */
    private static final Map<View, WeakReference<TextWatcher>> sTextWatchers = new WeakHashMap<>();

    @Override
    public View createView(Context context) {
        KbdLog.d("display node >> create one textField");
        return new MistTextFieldView(context);
    }

    @Override
    public View getView(final Context context, ViewGroup parent, View convertView) {
        // 覆写view的创建过程
        final MistTextFieldView textFieldView = (MistTextFieldView) super.getView(context, parent, convertView);
        // Hint, color, enabled state, IME action and input type are reapplied on every call
        // because the incoming view may have been configured for a different node.
        textFieldView.setHint(placeHolder);
        textFieldView.setHintTextColor(placeHolderColor);
        textFieldView.setEnabled(editable);
        textFieldView.setImeOptions(returnKeyType);
        textFieldView.setInputType(inputType);
        // The password flag is OR-ed onto the base type set just above, so this must follow
        // setInputType(inputType); for example "number" plus secure entry gives TYPE_CLASS_NUMBER
        // | TYPE_TEXT_VARIATION_PASSWORD.
        textFieldView.setInputType(secureInput ? textFieldView.getInputType() | InputType.TYPE_TEXT_VARIATION_PASSWORD : textFieldView.getInputType());
        if (maxLength > 0){
            textFieldView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }
        // With no background drawable and a null or zero background color, the view's own default
        // background is removed so an unstyled node draws none.
        if (super.backgroundDrawable == null && (super.backgroundColor == null || super.backgroundColor == 0)){
            textFieldView.setBackground(null);
        }

        // Removing the previous watcher first keeps a reused view from stacking watchers and
        // firing on-change for a node that no longer owns it.
        WeakReference<TextWatcher> oldWatcherRef = sTextWatchers.remove(textFieldView);
        TextWatcher oldWatcher = oldWatcherRef == null ? null : oldWatcherRef.get();
        if (oldWatcher != null) {
            textFieldView.removeTextChangedListener(oldWatcher);
        }
        if (textEventObjects.size() > 0){
            // Only IME_ACTION_DONE is handled: it fires on-submit if registered and returns true
            // to consume the action even without a handler; any other action returns false and
            // keeps default behavior.
            textFieldView.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    switch (actionId) {
                        case EditorInfo.IME_ACTION_DONE:
                            if (textEventObjects.containsKey(ON_SUBMIT)) {
                                NodeEvent.builder(DisplayTextFieldNode.this.getMistContext()).setExpressionContext(textEventObjects.get(ON_SUBMIT).expressionContext)
                                        .setEventObject(textEventObjects.get(ON_SUBMIT).eventObject)
                                        .setNode(DisplayTextFieldNode.this).setView(v).create(ON_SUBMIT).invoke(this);
                            }
                            return true;
                    }
                    return false;
                }
            });
            textFieldView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus fires on-focus and losing it fires on-blur; a change with no
                    // matching registered event does nothing.
                    if (textEventObjects.containsKey(ON_FOCUS) && hasFocus) {
                        NodeEvent.builder(DisplayTextFieldNode.this.getMistContext()).setExpressionContext(textEventObjects.get(ON_FOCUS).expressionContext)
                                .setEventObject(textEventObjects.get(ON_FOCUS).eventObject)
                                .setNode(DisplayTextFieldNode.this).setView(v).create(ON_FOCUS).invoke(this);
                    } else if (textEventObjects.containsKey(ON_BLUR) && !hasFocus) {
                        NodeEvent.builder(DisplayTextFieldNode.this.getMistContext()).setExpressionContext(textEventObjects.get(ON_BLUR).expressionContext)
                                .setEventObject(textEventObjects.get(ON_BLUR).eventObject)
                                .setNode(DisplayTextFieldNode.this).setView(v).create(ON_BLUR).invoke(this);
                    }
                }
            });
            TextWatcher textWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (textEventObjects.containsKey(ON_CHANGE)) {
                        // Fires on every edit, with the field view as the event's view, using the
                        // expression context stored when the event attribute was parsed.
                        NodeEvent.builder(DisplayTextFieldNode.this.getMistContext()).setExpressionContext(textEventObjects.get(ON_CHANGE).expressionContext)
                                .setEventObject(textEventObjects.get(ON_CHANGE).eventObject)
                                .setNode(DisplayTextFieldNode.this).setView(textFieldView).create(ON_CHANGE).invoke(this);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            };
            textFieldView.addTextChangedListener(textWatcher);
            // The view holds the watcher strongly through its listener list, so this weak
            // reference stays resolvable while attached; the weak map key lets a discarded view be
            // collected.
            sTextWatchers.put(textFieldView, new WeakReference<>(textWatcher));
        }

        // An explicit selection wins; otherwise the caret goes after the first text string, e.g.
        // text[0] = "abc" gives setSelection(3), and empty or missing text leaves the selection
        // untouched.
        if (selectionIndex != -1) {
            textFieldView.setSelection(selectionIndex);
        } else {
            if (text != null && text.length > 0 && text[0].length() > 0) {
                textFieldView.setSelection(text[0].length());
            }
        }
        // Only the exact strings "true" and "false" act; any other value leaves focus as it is.
        if (autoFocus != null) {
            if (autoFocus.equals("true")) {
                textFieldView.requestFocus(View.FOCUS_DOWN, null);
            } else if (autoFocus.equals("false")) {
                textFieldView.clearFocus();
            }
        }

        // Touch handling is routed to onTouch below so a tap requests focus on the field.
        textFieldView.setOnTouchListener(this);

        return textFieldView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((MistTextFieldView) v).requestFocus(View.FOCUS_DOWN, null);
        // Returning false leaves the event unconsumed so the view still processes the touch
        // normally after focus is requested.
        return false;
    }

    @Override
    public String getKey() {
        // Every text field node returns the same key, taken from the view class name.
        return MistTextFieldView.class.getSimpleName();
    }

    @Override
    public Object key() {
        return MistTextFieldView.class;
    }

    /**
     * 适用于textfield标签的style样式自己一堆乱七八糟样式的解析器，即CSS属性和处理
     */
    public static class TextFieldNodeStyleParser extends TextNodeStyleParser {

        public TextFieldNodeStyleParser() {
            // Each key found in a textfield's style is routed to the parser registered for it
            // here, and that parser writes the result into the node.
            appendExtensionAttributeParser("placeholder", new TextPlaceHolderParser());
            appendExtensionAttributeParser("placeholder-color", new TextPlaceHolderColorParser());
            appendExtensionAttributeParser("editable", new TextEditableParser());
            appendExtensionAttributeParser("secure-text-entry", new TextSecureEntryParser());
            appendExtensionAttributeParser("keyboard-type", new TextKeyboardTypeParser());
            appendExtensionAttributeParser("return-key-type", new TextReturnKeyTypeParser());
            appendExtensionAttributeParser("max-length", new TextMaxLengthParser());
            appendExtensionAttributeParser("keyboard-appearance", new TextKeyboardAppearanceParser());
            appendExtensionAttributeParser("clear-button-mode", new TextClearButtonParser());
            appendExtensionAttributeParser("auto-focus", new TextAutoFocusParse());
            appendExtensionAttributeParser("blur-on-submit", new TextClearButtonParser());
            appendExtensionAttributeParser("selection", new TextSelectionParser());

            // 事件注册
            appendExtensionAttributeParser("on-change", new TextFieldEventParser());
            appendExtensionAttributeParser("on-focus", new TextFieldEventParser());
            appendExtensionAttributeParser("on-blur", new TextFieldEventParser());
            appendExtensionAttributeParser("on-submit", new TextFieldEventParser());
            appendExtensionAttributeParser("on-end", new TextFieldEventParser());
        }
    }

    public static class TextAutoFocusParse implements AttributeParser<DisplayTextFieldNode> {
        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // A null value is stored as "false", so getView clears focus; other values are stored
            // as their string form.
            node.autoFocus = String.valueOf(value == null ? "false" : value);
        }
    }

    public static class TextSelectionParser implements AttributeParser<DisplayTextFieldNode> {
        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // A null value becomes caret index 0; a value whose string form is not an integer
            // makes Integer.parseInt throw NumberFormatException.
            node.selectionIndex = Integer.parseInt(String.valueOf(value == null ? "0" : value));
        }
    }

    /**
     * 处理类似于如何展示清除按钮类型的解析器
     */
    public static class TextClearButtonParser implements AttributeParser<DisplayTextFieldNode> {
        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // Ignores the value and always stores "false", so getView later clears focus on the
            // view.
            node.autoFocus = "false";
        }
    }

    public static class TextKeyboardAppearanceParser implements AttributeParser<DisplayTextFieldNode> {
        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // no effect on android
        }
    }

    /**
     * 下面多个inputType对应解析
     */
    public static class TextKeyboardTypeParser implements AttributeParser<DisplayTextFieldNode> {

        /**
         * Array positions are the case numbers in the switch below, so reordering or inserting
         * names changes which input type each name gets.
         */
        static final String[] InputTypes = new String[]{
                "default",
                "ascii-capable",
                "number-punctuation",
                "url", "number",
                "phone",
                "name-phone",
                "email",
                "decimal",
                "twitter",
                "web"
        };

        /**
         * Filled once when the class initializes; e.g. "email" sits at index 7 and maps to
         * TYPE_CLASS_TEXT | TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS, while "twitter" and "web" share
         * the web-edit-text variation.
         */
        static final HashMap<String, Integer> sInputTypeMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < InputTypes.length; i++) {
                    switch (i) {
                        case 0: /*Standard*/
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                            break;
                        case 1:/*Ascii*/
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                            break;
                        case 2:/*NumbersAndPunctuation*/
                            put(InputTypes[i], InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED);
                            break;
                        case 3:/*URL*/
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_URI);
                            break;
                        case 4:/*NumberPad*/
                            put(InputTypes[i], InputType.TYPE_CLASS_NUMBER);
                            break;
                        case 5:/*PhonePad*/
                            put(InputTypes[i], InputType.TYPE_CLASS_PHONE);
                            break;
                        case 6:/*NamePhonePad*/
                            put(InputTypes[i], InputType.TYPE_CLASS_PHONE);
                            break;
                        case 7:/*EmailAddress*/
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EMAIL_ADDRESS);
                            break;
                        case 8:/*DecimalPad*/
                            put(InputTypes[i], InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                            break;
                        case 9:/*Twitter*/
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                            break;
                        case 10:/*WebSearch*/
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_WEB_EDIT_TEXT);
                            break;
                        default:
                            put(InputTypes[i], InputType.TYPE_CLASS_TEXT);
                            break;
                    }
                }
            }
        };

        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // Lookup uses the raw value object, so only a matching String key hits; any other name
            // or type falls back to plain text input.
            node.inputType = sInputTypeMap.containsKey(value) ? sInputTypeMap.get(value) : InputType.TYPE_CLASS_TEXT;
        }
    }

    /**
     * 下面多个inputType对应解析
     */
    public static class TextReturnKeyTypeParser implements AttributeParser<DisplayTextFieldNode> {

        /**
         * As with keyboard types, these positions must line up with the case numbers in the switch
         * that builds the map.
         */
        static final String[] InputTypes = new String[]{
                "default",
                "go",
                "google",
                "join",
                "next",
                "route",
                "search",
                "send",
                "yahoo",
                "done",
                "emergency-call"
        };

        /**
         * Several names collapse onto one IME action, e.g. "google", "search" and "yahoo" all
         * become IME_ACTION_SEARCH and "emergency-call" becomes IME_ACTION_UNSPECIFIED.
         */
        static final HashMap<String, Integer> sInputTypeMap = new HashMap<String, Integer>() {
            {
                for (int i = 0; i < InputTypes.length; i++) {
                    switch (i) {
                        case 0: /*Standard*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                            break;
                        case 1:/*GO*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_GO);
                            break;
                        case 2:/*Google*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case 3:/*Join*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                            break;
                        case 4:/*Next*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_NEXT);
                            break;
                        case 5:/*Route*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_GO);
                            break;
                        case 6:/*Search*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case 7:/*SEND*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_SEND);
                            break;
                        case 8:/*Yahoo*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_SEARCH);
                            break;
                        case 9:/*DONE*/
                            put(InputTypes[i], EditorInfo.IME_ACTION_DONE);
                            break;
                        case 10:/*EMERGENCY-CALL*/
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
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // Unknown or non-String values fall back to IME_ACTION_DONE, the one action that fires
            // on-submit in getView.
            node.returnKeyType = sInputTypeMap.containsKey(value) ? sInputTypeMap.get(value) : EditorInfo.IME_ACTION_DONE;
        }
    }

    public static class TextMaxLengthParser implements AttributeParser<DisplayTextFieldNode> {

        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // Null becomes -1 (no limit); a non-integer string makes Integer.parseInt throw
            // NumberFormatException.
            node.maxLength = Integer.parseInt(String.valueOf(value == null ? "-1" : value));
        }
    }

    public static class TextSecureEntryParser implements AttributeParser<DisplayTextFieldNode> {

        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // Boolean.parseBoolean is true only for "true" in any letter case, so null, "1" or
            // "yes" all turn secure input off.
            node.secureInput = Boolean.parseBoolean(String.valueOf(value));
        }
    }

    public static class TextEditableParser implements AttributeParser<DisplayTextFieldNode> {

        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // Same rule as secure entry: any value other than a case-insensitive "true", including
            // null, disables the view in getView.
            node.editable = Boolean.parseBoolean(String.valueOf(value));
        }
    }

    public static class TextPlaceHolderColorParser implements AttributeParser<DisplayTextFieldNode> {

        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            if (value instanceof String) {
                // Only string values are converted to a color; any other value is logged and the
                // previous color is kept.
                node.placeHolderColor = FlexParseUtil.getHtmlColor(node.getMistContext().context, (String) value);
            } else {
                KbdLog.d("attr:" + key + " value:" + JSON.toJSONString(value));
            }
        }
    }

    public static class TextPlaceHolderParser implements AttributeParser<DisplayTextFieldNode> {

        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            TextAttributeParser parser = new TextAttributeParser();
            // String.valueOf turns a null value into the text "null" before it reaches
            // getRawString, the same raw-string helper the text parser provides.
            node.placeHolder = parser.getRawString(String.valueOf(value), node.getMistContext().context);
        }
    }

    public static class TextFieldEventParser implements NodeEventParser<DisplayTextFieldNode> {

        @Override
        public void parse(String key, Object value, DisplayTextFieldNode node) {
            // Events registered under a key ending in "-once" are marked one-shot in their
            // TemplateEventObject; a later value for the same key replaces the earlier one.
            boolean isOnce = key.endsWith("-once");
            node.textEventObjects.put(key, new TemplateEventObject(node.getMistContext(), value, isOnce));
        }
    }
}
