package com.tuya.android.mist.api;

/**
 * What one binding of a legacy template works on: the env, the template, the data and the view.
 */
public class TemplateContext {
    public final Env env;
    public final TemplateModel model;
    public final Object data;
    public final Object target;

    public TemplateContext(Env env, TemplateModel model, Object data, Object target) {
        this.env = env;
        this.model = model;
        this.data = data;
        this.target = target;
    }
}
