/*
 * Turns a template's JSON config into parsed styles, layout and state trees and a loaded
 * controller class, which the getters then expose to callers such as MistItem.
 * parseTemplateConfigInternal reads each known key only when present, so an absent key leaves that
 * field null. A "bundle" key sets the bundle name on a clone of the env, not on the env returned
 * by getEnv(). checkImplement reports success only when a layout was parsed, so the layout is the
 * one part a config must provide.
 */
package com.tuya.android.mist.flex;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.TemplateModelImpl;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.core.expression.ExpressionNode;
import com.tuya.android.mist.core.expression.ExpressionParser;
import com.tuya.android.mist.core.expression.Value;
import com.tuya.android.mist.flex.template.TemplateElement;
import com.tuya.android.mist.flex.template.TemplateObject;
import com.tuya.android.mist.flex.template.TemplateParser;
import com.tuya.android.mist.util.KbdLog;

public class MistTemplateModelImpl extends TemplateModelImpl {
    public static final String KEY_LAYOUT = "layout";
    public static final String KEY_STYLES = "styles";
    public static final String KEY_STATE = "state";
    public static final String KEY_CONTROLLER = "controller";

    TemplateObject layout;
    Class<?> controllerClass;
    TemplateObject styles;
    TemplateElement state;

    public MistTemplateModelImpl(Env env, TemplateModel data) {
        super(env, data);
    }

    @Override
    public boolean parseTemplateConfigInternal(JSONObject config) {
        // The controller name is evaluated against this context, so `${...}` expressions in it can
        // see only `_platform_`, not any item data.
        ExpressionContext context = new ExpressionContext();
        context.pushVariableWithKey("_platform_", "Android");
        //handle template bundle.
        if (config.containsKey("bundle")) {
            String bundleName = config.getString("bundle");
            if (!TextUtils.isEmpty(bundleName)) {
                mEnv = getEnv().clone();
                mEnv.bundleName = bundleName;
            }
        }

        if (config.containsKey(KEY_STYLES)) {
            JSONObject rawStyles = config.getJSONObject(KEY_STYLES);
            this.styles = (TemplateObject) new TemplateParser().parseTemplateElement(rawStyles);
        }

        if (config.containsKey(KEY_LAYOUT)) {
            Object rawLayout = config.get(KEY_LAYOUT);
            // The raw layout is cast straight to JSONObject, so a layout given as any other JSON
            // type throws ClassCastException here.
            this.layout = new TemplateParser().parse((JSONObject) rawLayout, null, true);
        }
        if (config.containsKey(KEY_STATE)) {
            Object rawState = config.get(KEY_STATE);
            this.state = (TemplateElement) new TemplateParser().parseTemplateElement(rawState);
        }
        if (config.containsKey(KEY_CONTROLLER)) {
            String clsName = config.getString(KEY_CONTROLLER);
            if(!TextUtils.isEmpty(clsName)) {
                // Only names with `${` are evaluated; a result that is not a String sets the name
                // to null, and the load below is then skipped.
                if (clsName.contains("${")) {
                    ExpressionNode parser = ExpressionParser.parse(clsName);
                    Value value = parser.compute(context);
                    if (null != value && value.value instanceof String) {
                        clsName = (String) value.value;
                    }else {
                        clsName = null;
                    }
                }
                if (!TextUtils.isEmpty(clsName)) {
                    try {
                        // A failed load is logged and leaves controllerClass null, so
                        // getControllerClass later returns null and callers fall back to a
                        // default.
                        this.controllerClass = MistCore.getInstance().getConfig().getClientInfoProvider().getClassLoader(getEnv()).loadClass(clsName);
                    } catch (Exception e) {
                        KbdLog.e("error occur while load class '"+clsName +"' raw string='"+config.getString(KEY_CONTROLLER)+"'.", e);
                    }
                }
            }
        }
        // Returns false on every path; parse results are reported only through the fields set
        // above.
        return false;
    }

    @Override
    public boolean checkImplement() {
        return layout != null;
    }

    public TemplateObject getTemplateLayout() {
        return layout;
    }

    public TemplateElement getTemplateState() {
        return state;
    }

    public TemplateObject getTemplateStyle() {
        return styles;
    }

    public Class<? extends ItemController> getControllerClass() {
        if(controllerClass != null){
            // asSubclass throws ClassCastException when the loaded class does not extend
            // ItemController; the generic overload below returns null instead.
            return controllerClass.asSubclass(ItemController.class);
        }
        return null;
    }

    /**
     * The template's controller class when it extends the given engine's controller, else null.
     */
    public <T> Class<? extends T> getControllerClass(Class<T> controllerBase) {
        return controllerClass != null && controllerBase.isAssignableFrom(controllerClass) ? controllerClass.asSubclass(controllerBase) : null;
    }
}
