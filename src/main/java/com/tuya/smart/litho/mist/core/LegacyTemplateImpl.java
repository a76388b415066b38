/*
 * Template model for the legacy format. parseTemplateConfigInternal pulls variables and actions
 * into AttributeSet objects, takes an optional bundle name and a Base64 layout from the config,
 * and then loads the template's Java class through the client info provider's class loader. The
 * decoded layout bytes and the attach flag are read back through the overridden getters.
 */
package com.tuya.smart.litho.mist.core;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.litho.mist.api.Config;
import com.tuya.smart.litho.mist.api.Env;
import com.tuya.smart.litho.mist.api.MistCore;
import com.tuya.smart.litho.mist.api.TemplateModel;
import com.tuya.smart.litho.mist.flex.AttributeSet;

import java.util.HashMap;
import java.util.Map;

public class LegacyTemplateImpl extends TemplateModelImpl {

    public static String KEY_SUB_TEMPLATE = "sub_template";
    public static String KEY_LAYOUT = "templateContent";
    public static String KEY_ATTACH_LAYOUT = "attachLayout";

    private AttributeSet variables;
    private Map<String, AttributeSet> actions;

    private boolean attachLayout = false;

    private byte[] layoutBytes;

    public LegacyTemplateImpl(Env env, TemplateModel templateModelInfo, Map<String, String> templateInfo) {
        super(env, templateModelInfo, false, templateInfo);
    }

    @Override
    protected boolean parseTemplateConfigInternal(JSONObject config) {

        // Variables and actions are read from getTemplateConfig(), not from the config argument.
        parseVariables();
        parseActions();

        if (config.containsKey("bundle")) {
            String bundle = config.getString("bundle");
            if (!TextUtils.isEmpty(bundle)) {
                // A non-empty bundle replaces mEnv with the clone carrying that bundle name, and
                // the class loader below is chosen from that env.
                mEnv = getEnv().clone();
                mEnv.bundleName = bundle;
            }
        }

        if (config.containsKey(KEY_LAYOUT)) {
            // The encoded layout is removed from config once read, so the map no longer carries
            // it; flag 0 is Base64.DEFAULT.
            String layoutStr = (String) config.remove(KEY_LAYOUT);
            layoutBytes = Base64.decode(layoutStr,0);
            // Only a Boolean true enables attachLayout, so a string "true" compares unequal and
            // leaves it false; when the layout key is absent, both fields keep their previous
            // values.
            attachLayout = config.containsKey(KEY_ATTACH_LAYOUT) && config.get(KEY_ATTACH_LAYOUT).equals(true);
        }

        Config.ClientInfoProvider clientInfoProvider = MistCore.getInstance().getConfig().getClientInfoProvider();
        boolean result = initJavaClass(clientInfoProvider.getClassLoader(mEnv), clientInfoProvider.getApplicationContext());

        // The wrapper is rebuilt only when it is missing or wraps a different class instance, so
        // reparsing with the same instance keeps the existing wrapper.
        if (classInstance != null && (dexInstance == null || dexInstance.instance != classInstance)) {
            dexInstance = new DexInstance(classInstance);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    void parseActions() {
        // Without an "actions" key, actions stays null and getActions returns null.
        if (!getTemplateConfig().containsKey("actions")) {
            return;
        }

        this.actions = new HashMap<String, AttributeSet>();

        JSONObject jsonActions  = (JSONObject) getTemplateConfig().get("actions");
        // Each entry's value must be a map; it becomes an AttributeSet stored under the action
        // name.
        for(Map.Entry<String, Object> entry : jsonActions.entrySet()) {
            AttributeSet actionObject = new AttributeSet((Map<String, Object>)entry.getValue());
            this.actions.put(entry.getKey(), actionObject);
        }

    }

    void parseVariables() {
        if (!getTemplateConfig().containsKey("variables")) {
            return;
        }

        Object variablesObject = getTemplateConfig().get("variables");
        // Objects and arrays each get their own AttributeSet form; any other type leaves variables
        // unset.
        if (variablesObject instanceof JSONObject) {
            this.variables = new AttributeSet((JSONObject) variablesObject);
        } else if (variablesObject instanceof JSONArray) {
            this.variables = new AttributeSet((JSONArray) variablesObject);
        }
    }

    public Map<String, AttributeSet> getActions() {
        return this.actions;
    }

    public AttributeSet getVariables() {
        // Empty variables are reported as null, so callers need only a null check.
        if (this.variables == null || this.variables.isEmpty()) {
            return null;
        }

        return this.variables;
    }

    @Override
    public byte[] getLayoutBytes() {
        return layoutBytes;
    }

    @Override
    public void setLayoutBytes(byte[] layoutBytes) {
        this.layoutBytes = layoutBytes;
    }

    @Override
    public boolean isAttachLayout() {
        return attachLayout;
    }
}
