/*
 * Forwards family-member events from the SDK event bus to JS as device events. JS calls
 * subscribeHomeManagerData to register this module on the bus and unsubscribeHomeManagerData to
 * leave it; host destruction also unregisters. onEvent reads the "action" string from the event's
 * bundle and builds a map of fields for that action. It then emits the map under a matching event
 * name through one of five emitter methods.
 */
package com.tuya.smart.rnplugin.tyrcthomemanager;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.tuya.smart.android.base.TuyaSmartSdk;

import unnamed.HomeEvent;

public class TYRCTHomeManager extends ReactContextBaseJavaModule implements LifecycleEventListener, ITYRCTHomeManagerSpec {
    public TYRCTHomeManager(ReactApplicationContext reactContext) {
        super(reactContext);
        // Registering as a lifecycle listener lets onHostDestroy take the module off the event bus
        // when the host goes away.
        reactContext.addLifecycleEventListener(this);
    }

    @ReactMethod
    public void subscribeHomeManagerData() {
        // The module stays registered until unsubscribeHomeManagerData or onHostDestroy runs.
        TuyaSmartSdk.getEventBus().register(this);
    }

    @ReactMethod
    public void unsubscribeHomeManagerData() {
        TuyaSmartSdk.getEventBus().unregister(this);
    }

    /**
     * Each emitter sends params as a device event whose name equals the method name, so JS listens
     * with that name; a null context drops it silently.
     */
    public void addMemberHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("addMemberHandler", params);
        }
    }
    public void associateMemberHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("associateMemberHandler", params);
        }
    }
    public void removeMemberHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("removeMemberHandler", params);
        }
    }
    public void resetMemberNameHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("resetMemberNameHandler", params);
        }
    }
    public void resetMemberRoleHandler(ReadableMap params) {
        if (getReactApplicationContext() != null) {
            getReactApplicationContext().getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class).emit("resetMemberRoleHandler", params);
        }
    }

    public void onEvent(HomeEvent event){
      Bundle bundle = event.getBundle();
      // A missing bundle, or an action matching none of the five names, emits nothing.
      if (bundle != null){
          WritableMap map = Arguments.createMap();
          String action = bundle.getString("action");
          if (TextUtils.equals(action,"addMember")){
              // Long ids are sent as strings, and a missing long becomes "0". Prefixing "" turns a
              // missing string into "null", while nickName is passed as is and may be null.
              map.putString("homeId",""+bundle.getLong("homeId"));
              map.putString("nickName",bundle.getString("nickName"));
              // Bundle.getInt returns 0 when the key is missing, so the role defaults to 0.
              map.putInt("role",bundle.getInt("role"));
              map.putString("memberId",""+bundle.getLong("memberId"));
              map.putString("headPic",""+bundle.getString("headPic"));
              map.putString("account",""+bundle.getString("account"));
              addMemberHandler(map);
          }else if(TextUtils.equals(action,"associateMember")){
              map.putString("memberId",""+bundle.getLong("memberId"));
              map.putString("countryCode",""+bundle.getString("countryCode"));
              map.putString("userAccount",""+bundle.getString("userAccount"));
              map.putInt("role",bundle.getInt("role"));
              associateMemberHandler(map);
          }else if(TextUtils.equals(action,"removeMember")){
              // The remove and reset actions send only a success flag, false if missing, and the
              // member id.
              map.putBoolean("success",bundle.getBoolean("success"));
              map.putString("memberId",""+bundle.getLong("memberId"));
              removeMemberHandler(map);
          }else if(TextUtils.equals(action,"resetMemberName")){
              map.putBoolean("success",bundle.getBoolean("success"));
              map.putString("memberId",""+bundle.getLong("memberId"));
              resetMemberNameHandler(map);
          }else if(TextUtils.equals(action,"resetMemberRole")){
              map.putBoolean("success",bundle.getBoolean("success"));
              map.putString("memberId",""+bundle.getLong("memberId"));
              resetMemberRoleHandler(map);
          }
      }
    }
    /**
     * Resume and pause leave the event-bus subscription unchanged.
     */
    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Unregisters even if JS never subscribed.
        unsubscribeHomeManagerData();
    }


    @Override
    public String getName() {
        return "TYRCTHomeManager";
    }
}
