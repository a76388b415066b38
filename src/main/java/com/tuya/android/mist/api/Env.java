/*
 * Holds the host package, bundle and business identifiers plus two optional callbacks, and is also
 * a raw map for any extra values. The onBind, onClick and onExecuteUrl methods take a MistNode,
 * unwrap its view where the listener needs one, and pass it on to the matching listener if one is
 * set. When the listener is null they do nothing, or return false.
 */
package com.tuya.android.mist.api;

import android.view.View;

import com.tuya.android.mist.flex.ItemController;
import com.tuya.android.mist.core.MistNode;

import java.util.HashMap;
import java.util.Map;

public class Env extends HashMap {
    public String packageName;
    public String bundleName;
    public String bizCode;
    public TemplateViewActionListener templateViewActionListener;
    public OnViewAttrBindListener onViewAttrBindListener;

    public interface TemplateViewActionListener {
        void onClick(View view, Map<String, Object> actionConfig, Map data);

        boolean onExecuteUrl(String action, Map data);
    }


    public interface OnViewAttrBindListener {
        void onBind(String name, View view, Map<String, Object> attrObj, Map data);
    }



    public void onBind(String name, MistNode node, Map<String, Object> attrObj, Map data) {
        if (onViewAttrBindListener != null) {
            onViewAttrBindListener.onBind(name, node.getView(), attrObj, data);
        }
    }

    public void onClick(MistNode node, Map<String, Object> actionConfig, Map data) {
        if (templateViewActionListener != null) {
            templateViewActionListener.onClick(node.getView(), actionConfig, data);
        }
    }

    /**
     * The node is not used here; only the action name and data reach the listener. Returning false
     * without a listener tells the caller the URL action was not handled.
     */
    public boolean onExecuteUrl(MistNode node, String actionName, Map data) {
        if (templateViewActionListener != null) {
            return templateViewActionListener.onExecuteUrl(actionName, data);
        }
        return false;
    }

    @Override
    public Env clone() {
        // HashMap.clone is shallow, so the copy shares the map's values and the public fields,
        // including both listeners, with this Env.
        return (Env) super.clone();
    }


    /**
     * Default controller type, which subclasses can override to supply their own.
     */
    public Class<? extends ItemController> getItemControllerClass() {
        return ItemController.class;
    }

    /**
     * By default no extra attribute name is filtered.
     */
    public boolean filterExtraAttribute(String name) {
        return false;
    }

}
