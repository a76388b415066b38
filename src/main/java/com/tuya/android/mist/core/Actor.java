/*
 * Holds a template model and handles clicks on its nodes. Setting the template also caches the
 * monitor parameters from the model's implementation. onClick passes those parameters when it asks
 * the environment to run a String action as a URL, and it falls back to the client info provider
 * when the environment is null or declines.
 */
package com.tuya.android.mist.core;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;

import java.util.Map;

@Deprecated
public class Actor {
    TemplateModel model;
    Map<String, String> monitorParams;

    public Actor() {
        super();
    }

    public Actor(TemplateModel model) {
        setTemplate(model);
    }

    public Map<String, String> getMonitorParams() {
        return monitorParams;
    }

    public TemplateModel getTemplate() {
        return model;
    }

    TemplateModel getTemplateImpl() {
        if (model != null) {
            return model.getImplement();
        } else {
            return null;
        }
    }

    public void setTemplate(TemplateModel model) {
        this.model = model;
        if (model != null) {
            // The cast assumes the implementation is a TemplateModelImpl. When the model or its
            // implementation is null, monitorParams keeps its previous value.
            TemplateModelImpl implement = (TemplateModelImpl) model.getImplement();
            if (implement != null)
                monitorParams = implement.obtainMonitorParams();
        }
    }

    /**
     * 该方法url地址会优先通过mist容器执行, 若执行失败则由native负责
     *
     * @param env    env is nullable. Do check before you use it!
     */
    public void onClick(Env env, MistNode mistNode, Object action) {
        if (action instanceof String) {
            // 优先让容器执行链接，容器不响应再交给native执行。
            if (env == null || !env.onExecuteUrl(mistNode, (String) action, getMonitorParams())) {
                MistCore.getInstance().getConfig().getClientInfoProvider().executeUrl(mistNode.getContext(), (String) action);
            }
        }
    }

    @Deprecated
    public final void onBindData(String dataAttr, MistNode mistNode, Map<String, Object> data) {
        // do nothing
    }
}
