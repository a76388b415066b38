/*
 * Exposes a SwitchButton to JS as "TYRCTSwitch". createViewInstance builds each button from the
 * attributes of a layout resource, so its look comes from XML rather than code. The "value" prop
 * sets the checked state without firing an event and then attaches a listener that reports later
 * toggles to JS as "topChange" with the new boolean.
 */
package com.tuya.smart.rnplugin.tyrctswitch;

import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.Xml;
import android.view.View;
import android.widget.CompoundButton;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.SwitchButton;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import unnamed.R;

public class TYRCTSwitch extends SimpleViewManager<SwitchButton> implements ITYRCTSwitchSpec<SwitchButton> {

    /**
     * Set in createViewInstance; until then onChange drops every event.
     */
    private ReactContext mReactContext;

    /**
     * Casts and forwards to the typed overload, so a view of another type would throw
     * ClassCastException.
     */
    @ReactProp(name = "value")
    public void setValue(View view, boolean value) {
        setValue((SwitchButton) view, value);
    }

    @ReactProp(name = "value")
    public void setValue(final SwitchButton switchButton, final boolean value) {
        // The silent setter runs before the listener is attached, so applying a JS value never
        // echoes back as a change; each new value also replaces the previous listener.
        switchButton.setCheckedImmediatelyNoEvent(value);
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                WritableMap map = Arguments.createMap();
                map.putBoolean("value", isChecked);
                TYRCTSwitch.this.onChange(switchButton, map);
            }
        });
    }

    public void onChange(View view, WritableMap state) {
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "topChange", state);
        }
    }

    @Override
    protected SwitchButton createViewInstance(ThemedReactContext reactContext) {
        mReactContext = reactContext;
        // The layout is parsed only to reach its root element, whose attributes are handed to the
        // SwitchButton constructor as an AttributeSet.
        Resources resources = mReactContext.getResources();
        XmlResourceParser parser = resources.getLayout(R.layout.panel_switch_btn);
        try {
            try {
                int type;
                // Advance to the root element so its attributes can be read
                while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT) {
                }
            } catch (XmlPullParserException e) {
                // Parse errors are only printed; creation continues with the parser wherever it
                // stopped.
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

            AttributeSet attributeSet = Xml.asAttributeSet(parser);
            return new SwitchButton(mReactContext, attributeSet);
        } finally {
            // The return expression, including the constructor reading the attributes, is
            // evaluated before this finally block closes the parser.
            parser.close();
        }
    }

    @Override
    public String getName() {
        return "TYRCTSwitch";
    }

    public ReactContext getReactApplicationContext() {
        return mReactContext;
    }
}
