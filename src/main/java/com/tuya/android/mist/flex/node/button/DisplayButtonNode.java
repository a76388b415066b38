/*
 * Describes a button element as a text node whose view is a MistButton; both key() and getKey()
 * name the MistButton class, and the constructor sets its own alignment values and adds button
 * keys to the style parser.
 */
package com.tuya.android.mist.flex.node.button;

import android.content.Context;
import android.view.View;

import com.tuya.android.mist.flex.MistContext;
import com.tuya.android.mist.flex.node.text.DisplayTextNode;
import com.tuya.android.mist.util.KbdLog;

public class DisplayButtonNode extends DisplayTextNode {

    public DisplayButtonNode(MistContext context) {
        super(context);

        alignment = 1;
        alignmentVertical = 16;

        appendExtensionAttributeParser("style", new ButtonNodeStyleParser());
    }

    static class ButtonNodeStyleParser extends TextNodeStyleParser {
        ButtonNodeStyleParser() {
            // The title key reuses the text parser and title-color the font colour parser, so both
            // behave like their text-node counterparts.
            appendExtensionAttributeParser("title", new TextAttributeParser());
            appendExtensionAttributeParser("title-color", new FontColorParser());
        }
    }

    @Override
    public Object key() {
        return MistButton.class;
    }

    @Override
    public View createView(Context context) {
        KbdLog.d("display node >> create one button");
        return new MistButton(context);
    }

    @Override
    public String getKey() {
        return MistButton.class.getSimpleName();
    }
}
