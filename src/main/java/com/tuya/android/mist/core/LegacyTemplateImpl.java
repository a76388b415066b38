/*
 * Reads a legacy-format template config. It builds AttributeSets from the variables and actions
 * entries and switches to a cloned environment when a bundle name is given. It takes the Base64
 * layout out of the config as bytes, then initializes the Java class through the client's class
 * loader for that environment. Any resulting class instance is wrapped in a DexInstance.
 */
package com.tuya.android.mist.core;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.bind.cfgattr.AttributeSet;
import com.tuya.android.mist.core.dex.DexInstance;

import java.util.HashMap;
import java.util.Map;

public class LegacyTemplateImpl extends TemplateModelImpl {

    public static String KEY_LAYOUT = "templateContent";
    public static String KEY_SUB_TEMPLATE = "sub_template";
    public static String KEY_ATTACH_LAYOUT = "attachLayout";
    private byte[] layoutBytes;
    private boolean attachLayout = false;
    private AttributeSet variables;
    private Map<String, AttributeSet> actions;

    public LegacyTemplateImpl(Env env, TemplateModel model, Map<String, String> monitorParams) {
        super(env, model, false, monitorParams);
    }

    @Override
    protected boolean parseTemplateConfigInternal(JSONObject config) {
        parseVariables();
        parseActions();

        if (config.containsKey("bundle")) {
            String bundleAttr = config.getString("bundle");
            if (!TextUtils.isEmpty(bundleAttr)) {
                // The bundle name is set on a clone rather than on the Env from getEnv(). The
                // clone then selects the class loader below.
                mEnv = getEnv().clone();
                mEnv.bundleName = bundleAttr;
            }
        }
        if(config.containsKey(KEY_LAYOUT)){
            // remove takes the layout out of the config, so the encoded string survives only as
            // decoded bytes, and invalid Base64 throws IllegalArgumentException. attachLayout is
            // true only when the value equals Boolean.TRUE, not the string "true".
            String layoutString = (String) config.remove(KEY_LAYOUT);
            layoutBytes = Base64.decode(layoutString, Base64.DEFAULT);
            attachLayout = config.containsKey(KEY_ATTACH_LAYOUT) && config.get(KEY_ATTACH_LAYOUT).equals(Boolean.TRUE);
        }

        Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance().getConfig().getClientInfoProvider();
        boolean result = initJavaClass(clientInfoProvider.getClassLoader(mEnv),clientInfoProvider.getApplicationContext());

        // A new DexInstance is built only when none exists or the existing one wraps a different
        // object. Parsing again with the same instance keeps the existing wrapper.
        if (classInstance != null && (dexInstance == null || dexInstance.instance != classInstance)) {
            dexInstance = new DexInstance(classInstance);
        }
        return result;
    }

    void parseActions() {
        if (!getTemplateConfig().containsKey("actions")) {
            return;
        }
        actions = new HashMap<>();
        JSONObject actionsAttr = (JSONObject) getTemplateConfig().get("actions");
        for (Map.Entry<String, Object> entry : actionsAttr.entrySet()) {
            // Each action value must be a Map; any other type makes this cast throw.
            Map value = (Map) entry.getValue();
            actions.put(entry.getKey(), new AttributeSet(value));
        }
    }

    void parseVariables() {
        if (!getTemplateConfig().containsKey("variables")) {
            return;
        }
        // variables作为格式支持，对象和数组
        Object variablesObj = getTemplateConfig().get("variables");
        if (variablesObj instanceof JSONObject) {
            variables = new AttributeSet((JSONObject) variablesObj);
        } else if (variablesObj instanceof JSONArray) {
            variables = new AttributeSet((JSONArray) variablesObj);
        }
    }

    @Override
    public Map<String, AttributeSet> getActions() {
        return actions;
    }

    @Override
    public AttributeSet getVariables() {
        // An empty variables set is returned as null, so callers handle absent and empty the same
        // way.
        if(variables==null || variables.isEmpty()){
            return null;
        }
        return variables;
    }

    @Override
    public byte[] getLayoutBytes() {
        return layoutBytes;
    }

    @Override
    public void setLayoutBytes(byte[] layoutString) {
        this.layoutBytes = layoutString;
    }

    @Override
    public boolean isAttachLayout() {
        return this.attachLayout;
    }
}
