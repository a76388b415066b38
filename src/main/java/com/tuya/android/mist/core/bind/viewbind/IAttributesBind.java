package com.tuya.android.mist.core.bind.viewbind;

import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.core.Actor;
import com.tuya.android.mist.core.MistNode;

import java.util.Map;

/**
 * Binds the attributes a legacy template gives a view (text, image, background, click, ...).
 */
public interface IAttributesBind {
    void onBindData(Env env, TemplateContext context, MistNode holder, Map<String, Object> attributeMap, Actor actor);
}
