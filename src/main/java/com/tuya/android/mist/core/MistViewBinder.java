/*
 * Walks a view tree and applies template data to every node. A bind call may first compute the
 * template's global variables from the raw data and merge them with the data's own fields. When
 * the template declares actions, it also builds an expression context. It then recurses from the
 * root node. At each node, attributes written in the content description and the action keyed by
 * the view tag are collected into one map. That map goes to the attribute binder for the node's
 * view type, before or after the children depending on the afterChildBind key. The shared instance
 * has no fields of its own, so all per-call state travels through parameters.
 */
package com.tuya.android.mist.core;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.TemplateContext;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.accessibility.TemplateAccessibilityHelper;
import com.tuya.android.mist.core.bind.XmlAttributeParser;
import com.tuya.android.mist.core.bind.cfgattr.AttributeSet;
import com.tuya.android.mist.core.bind.viewbind.IAttributesBind;
import com.tuya.android.mist.core.expression.ExpressionContext;
import com.tuya.android.mist.util.KbdLog;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 将模板数据绑定到视图树上
 */
public class MistViewBinder {

    public final static char R_START_CHAR_PREFIX = '@';

    // 第三方引入的Bundle以':'开头
    public final static char R_THIRD_BUNDLE_CHAR_PREFIX = ':';

    /**
     * Created lazily on the first from() call, with creation guarded by the class lock.
     */
    static MistViewBinder sInstance;

    public static MistViewBinder from() {
        synchronized (MistViewBinder.class) {
            if (sInstance == null) sInstance = new MistViewBinder();
        }

        return sInstance;
    }

    /**
     * 通过 Actor 或者 desc(包名) 获取 env，优先使用 actor
     */
    public static Env obtainEnvFromActor(Actor actor, String desc) {
        Env env = null;
        if (actor != null && actor.getTemplate() != null) {
            // The template's implementation must be a TemplateModelImpl, or this cast throws
            // ClassCastException. The Env returned is the template's own object, so filling
            // packageName below changes it for later calls too.
            env = ((TemplateModelImpl) actor.getTemplate().getImplement()).getEnv();
        } else {
            env = new Env();
        }
        // desc is used only when the Env has no package name. Example: a fresh Env with an empty
        // packageName and desc "a.b" ends up with packageName "a.b".
        if (TextUtils.isEmpty(env.packageName)) {
            env.packageName = desc;
        }
        return env;
    }

    static TemplateModel obtainTemplateModelFromActor(Actor actor) {
        return actor != null ? actor.getTemplate() : null;
    }

    @Deprecated
    public void bind(View view, Object data, Actor owner) {
        // Delegates with a fixed package name, which is used only when the actor's Env has none.
        bind("com.tuya.smart", view, data, owner);
    }

    @Deprecated
    public void bind(String packageName, View target, Object rawData, Actor targetActor) {
        Env bindEnv = obtainEnvFromActor(targetActor, packageName);
        TemplateModel template = obtainTemplateModelFromActor(targetActor);
        bind(bindEnv, template, rawData, target, targetActor);
    }

    /**
     * @param bindEnv bindEnv
     * @param model model
     * @param rawData 数据
     * @param target target
     * @param targetActor Actor
     */
    public void bind(Env bindEnv, TemplateModel model, Object rawData, View target, Actor targetActor) {

        // Without a template there are no variables or actions. Only content-description
        // attributes are bound, against the raw data as given, and no expression context is
        // passed.
        if (model == null) {
            recursionBind(bindEnv, new TemplateContext(bindEnv, null, rawData, target), MistNode.from(target), null, targetActor);
            return;
        }

        TemplateModelImpl modelImpl = (TemplateModelImpl) model.getImplement();

        ExpressionContext context = null;
        // 计算全局变量 variables
        JSONObject computedData = null;
        // The context is built from the raw data alone. The computed variables are copied into a
        // fresh JSONObject so they can be merged with the data fields later.
        if (modelImpl.getVariables() != null) {
            context = createExpressionContext(rawData);
            computedData = new JSONObject();
            computedData.putAll(modelImpl.getVariables().compute(context));
        }

        if (modelImpl.getActions() != null) {
            // When variables exist, the context built above is kept for actions, so actions see
            // only the raw data's fields and not the computed variables. The merged map replaces
            // rawData only for attribute parsing.
            if (computedData != null) {
                rawData = createComputedData(rawData, computedData);
            } else {
                context = createExpressionContext(rawData);
            }
            recursionBind(bindEnv, new TemplateContext(bindEnv, model, rawData, target), MistNode.from(target), context, targetActor);
        } else {
            // With no actions the expression context passed on is null, so recursionBind skips
            // action lookup on every node.
            if (computedData != null) {
                // Raw fields are put over the computed variables. Example: variable title "A" with
                // raw data {"title":"B"} binds "B".
                JSONObject data = createComputedData(rawData, computedData);
                recursionBind(bindEnv, new TemplateContext(bindEnv, model, data, target), MistNode.from(target), null, targetActor);
            } else {
                recursionBind(bindEnv, new TemplateContext(bindEnv, model, rawData, target), MistNode.from(target), null, targetActor);
            }
        }
    }

    /**
     * Same flow as the View overload, but it starts from an existing node, so no new wrapper is
     * made for the root.
     */
    public void bind(Env bindEnv, TemplateModel model, Object rawData, MistNode target, Actor targetActor) {

        if (model == null) {    //如果没有模板
            recursionBind(bindEnv, new TemplateContext(bindEnv, null, rawData, target), target, null, targetActor);
            return;
        }

        TemplateModelImpl modelImpl = (TemplateModelImpl) model.getImplement();

        ExpressionContext context = null;
        // 计算全局变量 variables
        JSONObject computedData = null;
        if (modelImpl.getVariables() != null) {
            context = createExpressionContext(rawData);
            computedData = new JSONObject();
            computedData.putAll(modelImpl.getVariables().compute(context));
        }

        if (modelImpl.getActions() != null) {
            if (computedData != null) {
                rawData = createComputedData(rawData, computedData);
            } else {
                context = createExpressionContext(rawData);
            }
            recursionBind(bindEnv, new TemplateContext(bindEnv, model, rawData, target), target, context, targetActor);
        } else {
            if (computedData != null) {
                JSONObject data = createComputedData(rawData, computedData);
                recursionBind(bindEnv, new TemplateContext(bindEnv, model, data, target), target, null, targetActor);
            } else {
                recursionBind(bindEnv, new TemplateContext(bindEnv, model, rawData, target), target, null, targetActor);
            }
        }
    }

    /**
     *
     * {@link #bind(Env, TemplateModel, Object, View, Actor)}
     *
     * 渲染数据
     */
    @Deprecated
    public void bind(Env bindEnv, View view, Object data, Actor owner) {
        TemplateModel template = obtainTemplateModelFromActor(owner);
        bind(bindEnv, template, data, view, owner);
    }

    //绑定数据
    private static void recursionBind(Env bindEnv, TemplateContext tContext, MistNode target, ExpressionContext context, Actor actor) {
        // A node's attributes live as markup in its content description. They are parsed against
        // the data of the shared template context, and a node without one starts with an empty
        // map.
        CharSequence contentDesc = target.getContentDescription();
        final Map<String, Object> bindData;

        if (contentDesc != null && contentDesc.length() > 0) {
            XmlAttributeParser xmlParser = new XmlAttributeParser(tContext.data);
            xmlParser.parseContent(contentDesc.toString());    //解析 contentDescription 中的属性
            bindData = xmlParser.getBindAttributeMap();
        } else {
            bindData = new HashMap<>();
        }

        // context is non-null only when bind found a template with actions, so tContext.model is
        // non-null here.
        if (context != null && tContext.model.isLoaded()) {
            Map<String, AttributeSet> actions = ((TemplateModelImpl) tContext.model.getImplement()).getActions();
            Object tag = target.getTag();
            // The view tag is the action key. Because putAll runs after parsing, action results
            // overwrite content-description attributes of the same name.
            if (tag != null && actions.containsKey(tag)) {
                bindData.putAll(actions.get(tag).compute(context));
            }
        }

        if (!bindData.isEmpty()) {
            // Binding runs before the children unless afterChildBind is present, but
            // noneNeedBindChild forces binding now. Example: a map with both keys binds once here
            // and then returns below, so the after-children pass never happens.
            if (!bindData.containsKey("afterChildBind") || bindData.containsKey("noneNeedBindChild")) {
                bindData(bindEnv, tContext, target, bindData, actor);
            }

            if (bindData.containsKey("noneNeedBindChild")) {
                //有些类型的布局（如ListView）在 data 设置的时候已经绑定好了子布局，父模板只需要执行一层即可
                return;
            }
        }

        // Every child gets the same template context and expression context, so one bind call
        // evaluates all nodes against the root's data.
        int childCount = target.getChildCount();
        if (childCount > 0 && target.isNeedBindChild()) {
            for (int i = 0; i < childCount; i++) {
                recursionBind(bindEnv, tContext, target.getChildAt(i), context, actor);
            }
        }

        // Second binding point, reached only for maps that asked for afterChildBind and did not
        // return early.
        if (!bindData.isEmpty() && bindData.containsKey("afterChildBind")) {
            bindData(bindEnv, tContext, target, bindData, actor);
        }
    }

    /**
     * A Map's entries become variables directly. Any other object contributes its public fields,
     * including inherited and static ones, by name. A field that cannot be read is logged and
     * skipped. The whole object is also available as _data_.
     */
    private static ExpressionContext createExpressionContext(Object rawData) {
        ExpressionContext context = new ExpressionContext();
        // 1. 数据本身的字段作为变量
        if (rawData instanceof Map) {
            context.pushVariables((Map<String, Object>) rawData);
        } else {
            Class idClass = rawData.getClass();
            for (Field field : idClass.getFields()) {
                try {
                    context.pushVariableWithKey(field.getName(), field.get(rawData));
                } catch (IllegalAccessException e) {
                    KbdLog.e("Error occur while put variable from Object");
                }
            }
        }
        // 2. 原始数据
        context.pushVariableWithKey("_data_", rawData);
        return context;
    }

    private static JSONObject createComputedData(Object rawData, Map<String, Object> computedData) {
        JSONObject data;

        // The computed map itself is filled and returned, not a copy. bind always passes a
        // JSONObject, which is what makes this cast hold.
        if (computedData == null)
            data = new JSONObject();
        else
            data = (JSONObject) computedData;

        if (rawData instanceof Map) {
            data.putAll((Map) rawData);

        } else {
            Class dataClass = rawData.getClass();
            for (Field field : dataClass.getFields()) {
                // Clearing the FINAL bit and then requiring exactly PUBLIC keeps public fields
                // that are at most also final. Example: public final int x has modifiers PUBLIC,
                // so it is kept. public static final int y leaves PUBLIC and STATIC, so it is
                // skipped.
                if ((field.getModifiers() & ~Modifier.FINAL) == Modifier.PUBLIC) {
                    try {
                        data.put(field.getName(), field.get(rawData));
                    } catch (Throwable e) {
                        KbdLog.e("Error occur while put values for field : " + field.getName());
                    }
                }
            }
        }

        return data;
    }

    private static void bindData(Env env, TemplateContext tContext, MistNode target, Map<String, Object> bindData, Actor owner) {
        // The accessibility delegate is set right after each attribute pass, so a node bound twice
        // gets it twice.
        IAttributesBind attributeBind = target.findAttributeBind();
        if (attributeBind != null) {             //这里就进行绑定
            attributeBind.onBindData(env, tContext, target, bindData, owner); //根据各类型的属性绑定
            //进行无障碍设计
            TemplateAccessibilityHelper.setViewAccessibilityDelegate(target);
        } else {
            KbdLog.d("bindData:IAttributesBind is null");
        }
    }


}
