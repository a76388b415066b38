/*
 * Renders a gesture-lock view for React Native and checks each drawn pattern natively. The
 * password and minimum length come in as JS props and are stored per view. createViewInstance
 * installs a callback, and each finished gesture goes through gestureResult. That method either
 * shows the pattern as an error or clears it, then sends the drawn string to JS as an onGestureEnd
 * direct event. Events need the context saved during view creation, so nothing is sent before the
 * first view exists.
 */
package com.tuya.smart.rnplugin.tyrctgesturelockviewmanager;

import android.text.TextUtils;
import android.view.View;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;
import com.tuya.smart.rnplugin.tyrctgesturelockviewmanager.view.Drawl;

import java.util.Map;
import java.util.WeakHashMap;

import unnamed.GestureLockView;

public class TYRCTGestureLockViewManager extends SimpleViewManager<GestureLockView> implements ITYRCTGestureLockViewManagerSpec<GestureLockView> {

    /**
     * Overwritten by every createViewInstance call, so all views send events through the context
     * of the most recently created view.
     */
    private ReactContext mReactContext;

    /**
     * Each view's password and minimum length; patterns are checked against the view's own values.
     */
    private final Map<GestureLockView, String> mViewPwds = new WeakHashMap<>();
    /**
     * Weak keys drop a view's entries once the view is no longer referenced; a view with no entry
     * gets a minimum of 1 in gestureResult.
     */
    private final Map<GestureLockView, Integer> mViewMinDrawableCounts = new WeakHashMap<>();



    /**
     * Casts the generic view and forwards it to the typed setter; any view that is not a
     * GestureLockView throws ClassCastException here.
     */
    @ReactProp(name = "minDrawableCount")
    public void setMinDrawableCount(View view, int count) {
        setMinDrawableCount((GestureLockView) view, count);
    }

    @ReactProp(name = "password")
    public void setPassword(View view, String password) {
        setPassword((GestureLockView) view, password);
    }

    @ReactProp(name = "password")
    public void setPassword(GestureLockView view, String password) {
        mViewPwds.put(view, password);
    }
    @ReactProp(name = "minDrawableCount")
    public void setMinDrawableCount(GestureLockView view, int count) {
        mViewMinDrawableCounts.put(view, count);
    }



    /**
     * Sends the event to the view's React tag under the name exported at
     * getExportedCustomDirectEventTypeConstants; if no context or view exists, the event is
     * dropped.
     */
    public void onGestureEnd(View view, WritableMap params) {
        if (getReactApplicationContext() != null && view != null) {
            getReactApplicationContext().getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onGestureEnd", params);
        }
    }

    @Override
    public Map getExportedCustomDirectEventTypeConstants() {
        // Maps the native event name to the JS prop name, so a JS onGestureEnd handler receives
        // the params map.
        return MapBuilder.of("onGestureEnd", MapBuilder.of("registrationName", "onGestureEnd"));
    }

    public ReactContext getReactApplicationContext(){
        return mReactContext;
    }


    @Override
    public String getName() {
        return "TYRCTGestureLockViewManager";
    }

    @Override
    protected GestureLockView createViewInstance(ThemedReactContext reactContext) {
        mReactContext=reactContext;
        final GestureLockView lockView = new GestureLockView(reactContext);
        // The connected-segment count is ignored; the minimum is checked against the length of the
        // password string only.
        lockView.setGestureCallBack(new Drawl.GestureCallBack() {
            @Override
            public void onGestureComplete(String password, int connectedSize) {
                gestureResult(password,lockView);
            }
        });

        return lockView;
    }

    /**
     * The order matters. A pattern that is too short is rejected even if it matches. An empty
     * stored password accepts any pattern that is long enough. Example: with a minimum of 4, the
     * pattern "123" shows an error whatever the view's password is.
     */
    private void gestureResult(String password,GestureLockView view){
        String pwd = mViewPwds.get(view);
        Integer min = mViewMinDrawableCounts.get(view);
        // With no minDrawableCount prop the minimum is 1, so only an empty pattern (length 0)
        // fails the length test.
        int minCount = min != null ? min : 1;
        if(password.length()<minCount){
            view.getContent().showError();
        }else if(TextUtils.isEmpty(pwd)){
            view.getContent().reset();
        }else {
            if(password.equals(pwd)){
                view.getContent().reset();
            }else{
                view.getContent().showError();
            }
        }
        // The event is sent after every gesture, errors included, and carries only the drawn
        // string, not whether it matched.
        WritableMap map = Arguments.createMap();
        map.putString("password",password);
        onGestureEnd(view,map);
    }
}
