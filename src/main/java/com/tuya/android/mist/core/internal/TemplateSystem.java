/*
 * Keeps a process-wide registry of parsed template models and offers static helpers to load,
 * parse, download and save templates. Each model is cached under an id built from the template
 * name and its JSON. Two maps record which context hashes use which ids, so clearTemplateModelImpl
 * can destroy a model once the last context using it is cleared. Local loading and saving go
 * through the configured ResProvider and read the callback's value right after the call. Downloads
 * go through TemplateDownloader; the async variant runs on a thread pool and reports back on the
 * main thread.
 */
package com.tuya.android.mist.core.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.SparseArray;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.Template;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.api.TemplateStatus;
import com.tuya.android.mist.core.TemplateModelImpl;
import com.tuya.android.mist.flex.MistTemplateModelImpl;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.ThreadPoolUtil;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * 模板相关对外函数
 */
public class TemplateSystem {

    /**
     * Single shared instance, created on the first getInstance call while the class lock is held.
     */
    static TemplateSystem sInstance;

    public static TemplateSystem getInstance() {
        synchronized (TemplateSystem.class) {
            if (sInstance == null) sInstance = new TemplateSystem();
        }
        return sInstance;
    }

    /**
     * Maps a context hash to the cache ids it registered; keys are hashCode values, so no Context
     * object is kept here.
     */
    SparseArray<Set<String>> contextHashToTemplateCacheId = new SparseArray<>();
    /**
     * Reverse map from a cache id to the context hashes using it; clearTemplateModelImpl drops an
     * id once its set becomes empty.
     */
    Map<String, Set<Integer>> templateCacheIdToContextHash = new HashMap<>();

    /**
     * Models registered with getLatest false; fetchInitializedModel checks this map first.
     */
    Map<String, TemplateModelImpl> templateCacheIdToModel = new HashMap<>();
    /**
     * Models registered with getLatest true; fetchInitializedModel consults them only when the id
     * is absent from templateCacheIdToModel.
     */
    Map<String, TemplateModelImpl> templateCacheIdToModelCompat = new HashMap<>();

    /**
     * Records the link between the context and the model's cache id in both reference maps. It
     * then caches the model in the compat map when getLatest is true, or in the main map
     * otherwise. A later model with the same id replaces the earlier one in that map.
     */
    public void appendTemplateModelImpl(Context context, TemplateModelImpl templateModel, boolean getLatest) {
        int contextHash = context.hashCode();
        String templateCacheId = templateModel.getTemplateCacheId();

        //引用关系表维护
        //Activity - 模板 引用关系
        Set<String> templateCacheIds = contextHashToTemplateCacheId.get(contextHash);
        if (templateCacheIds == null) {
            templateCacheIds = new HashSet<>();
            contextHashToTemplateCacheId.put(contextHash, templateCacheIds);
        }
        if (!templateCacheIds.contains(templateCacheId)) {
            templateCacheIds.add(templateCacheId);
        }

        //模板 - Activity 引用关系
        Set<Integer> activityContexts = templateCacheIdToContextHash.get(templateCacheId);
        if (activityContexts == null) {
            activityContexts = new HashSet<>();
            templateCacheIdToContextHash.put(templateCacheId, activityContexts);
        }
        if (!activityContexts.contains(contextHash)) {
            activityContexts.add(contextHash);
        }

        //引用关系维护了,再缓存本体
        if (getLatest) {
            templateCacheIdToModelCompat.put(templateCacheId, templateModel);
        } else {
            templateCacheIdToModel.put(templateCacheId, templateModel);
        }

    }

    /**
     * Unlinks every template the context registered; a template is destroyed and removed from both
     * model maps only when no other context hash still references it. For example, with template T
     * used by contexts A and B, clearing A leaves {B} and keeps T, and clearing B afterwards
     * destroys T.
     */
    public void clearTemplateModelImpl(Context context) {
        int contextHash = context.hashCode();

        Set<String> templateCacheIds = contextHashToTemplateCacheId.get(contextHash);
        // The context entry is removed before its ids are walked, so a second call for the same
        // context finds nothing and returns early.
        contextHashToTemplateCacheId.remove(contextHash);

        KbdLog.d("TemplateSystem >> clearTemplateModelImpl : remove templates for Activity:" + String.format("0x%08x", contextHash));

        if (templateCacheIds == null || templateCacheIds.isEmpty()) {
            //该映射不存在，不处理
            return;
        }

        for (String templateCacheId : templateCacheIds) {
            Set<Integer> activityContexts = templateCacheIdToContextHash.get(templateCacheId);
            activityContexts.remove(contextHash);
            KbdLog.d(String.format(Locale.US, "TemplateSystem >> clearTemplateModelImpl : remove Activity[0x%08x] from template '%s'. the rest of references is %d."
                    , contextHash, templateCacheId, activityContexts.size()));
            if (activityContexts.isEmpty()) {
                templateCacheIdToContextHash.remove(templateCacheId);
                TemplateModelImpl memoryCache = templateCacheIdToModel.remove(templateCacheId);
                if (memoryCache != null) {
                    memoryCache.destroy();
                    KbdLog.d("TemplateSystem >> clearTemplateModelImpl : remove template '" + templateCacheId + "' from cache.");
                }
                TemplateModelImpl compatCache = templateCacheIdToModelCompat.remove(templateCacheId);
                if (compatCache != null) {
                    compatCache.destroy();
                    KbdLog.d("TemplateSystem >> clearTemplateModelImpl : remove template from compat cache:" + templateCacheId);
                }
            }
        }
    }

    /**
     * Rebuilds the cache id from name and info and looks it up, main map first; returns null when
     * neither map has it.
     */
    public TemplateModelImpl fetchInitializedModel(String name, String info) {
        String templateCacheId = createCacheIdWithTemplate(name, info);
        if (templateCacheIdToModel.containsKey(templateCacheId)) {
            return templateCacheIdToModel.get(templateCacheId);
        } else {
            return templateCacheIdToModelCompat.get(templateCacheId);
        }
    }

    /**
     * Joins name and JSON into one key, e.g. name "card" and JSON "{}" give "card[{}]", so the
     * same name with different JSON gets separate entries.
     */
    public static String createCacheIdWithTemplate(String name, String templateJson) {
        return name + "[" + templateJson + "]";
    }


    /**
     * Builds a model from a template whose data is a non-empty String, and returns null for a null
     * template or empty data. Only IllegalArgumentException is handled here: the template's file,
     * if one is set, is deleted, the outcome goes into the error message, the failure is reported
     * and null is returned. Any other exception reaches the caller.
     */
    public static TemplateModelImpl parseTemplateModelImpl(Env env, Template template, TemplateModel templateModel, Map<String, String> params) {
        if (template == null
                || TextUtils.isEmpty((String) template.data)) return null;
        try {
            TemplateModelImpl templateModelImpl = TemplateModelImpl.createTemplateModelImpl(env, templateModel, template, params);
            return templateModelImpl;
        } catch (IllegalArgumentException e) {
            KbdLog.e("parseTemplateData() not JSON:" + templateModel.getClass().getSimpleName(), e);
            String errorMessage;
            if (!TextUtils.isEmpty(template.file)) {
                try {
                    boolean result = new File(template.file).delete();
                    errorMessage = "delete file " + (result ? "success" : "fail") + " for exception:" + e.getMessage();
                } catch (Throwable t) {
                    KbdLog.e("error");
                    errorMessage = "delete file failed:" + t.getMessage();
                }

            } else {
                errorMessage = e.getMessage();
            }
            // Mist models report under their own name, while any other model type gets a
            // "-crossplatform" suffix, which keeps the two kinds apart in monitoring.
            if (templateModel instanceof MistTemplateModelImpl) {
                MonitorUtils.failedDynamicParse(templateModel.getName(), params, errorMessage);
            } else {
                MonitorUtils.failedDynamicParse(templateModel.getName() + "-crossplatform", params, errorMessage);
            }
            return null;
        }
    }

    /**
     * Parses config into an existing model. Unlike parseTemplateModelImpl, it catches every
     * Throwable and returns false, with the same file deletion and failure report. It takes the
     * monitor params from the model itself.
     */
    @Deprecated
    public static boolean parseTemplateData(Template template, TemplateModelImpl templateModel) {
        if (template == null) return false;

        try {
            templateModel.parseTemplateConfig(template, templateModel.getInfo());
            return true;
        } catch (Throwable e) {
            KbdLog.e("parseTemplateData() not JSON:" + templateModel.getClass().getSimpleName(), e);
            String errorMessage;
            if (!TextUtils.isEmpty(template.file)) {
                try {
                    boolean result = new File(template.file).delete();
                    errorMessage = "delete file " + (result ? "success" : "fail") + " for exception:" + e.getMessage();
                } catch (Throwable t) {
                    KbdLog.e("error");
                    errorMessage = "delete file failed:" + t.getMessage();
                }

            } else {
                errorMessage = e.getMessage();
            }
            if (templateModel instanceof MistTemplateModelImpl) {
                MonitorUtils.failedDynamicParse(templateModel.getName(), templateModel.obtainMonitorParams(), errorMessage);
            } else {
                MonitorUtils.failedDynamicParse(templateModel.getName() + "-crossplatform", templateModel.obtainMonitorParams(), errorMessage);
            }
            return false;
        }
    }

    /**
     * A null model yields null; otherwise the lookup is delegated with the model's name and info.
     */
    public static Template getLocalTemplate(Env env, TemplateModel templateModel) {
        if (null == templateModel) {
            return null;
        }

        return getLocalTemplate(env, templateModel.getName(), templateModel.getInfo());
    }

    /**
     * Asks the ResProvider for a local "template" resource, passing a one-entry map of name to
     * JSON and the env under "env"; an empty name returns null. The result is read as soon as
     * obtainLocal returns, so it is non-null only if the provider invokes the callback before
     * returning.
     */
    public static Template getLocalTemplate(Env env, String name, String templateJson) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }

        Config config = MistCore.getInstance().getConfig();
        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.value = Collections.singletonMap(name, templateJson);
        param.put("env", env);

        // Holder the anonymous callback can write into, since an inner class cannot assign a local
        // variable.
        final Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        config.getResProvider().obtainLocal("template", param, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult r) {
                result.value = r.value;
            }
        }, false);
        return (Template) result.value;
    }

    /**
     * Performs the same lookup as getLocalTemplate, but first adds a "getLatest" key set to the
     * string "true" to the info JSON; e.g. {"v":1} gains that extra key. If parsing or rewriting
     * fails, the original info string is used unchanged.
     */
    public static Template getLocalTemplateCompatible(Env env, TemplateModel templateModel) {
        if (templateModel == null) {
            return null;
        }
        String json = templateModel.getInfo();
        try {
            JSONObject object = JSON.parseObject(templateModel.getInfo());
            if (object != null) {
                object.put("getLatest", "true");
                KbdLog.i("getLocalTemplateCompatible getLatest=true");
            }
            json = object.toJSONString();
        } catch (Exception e) {
            KbdLog.d("getLocalTemplateCompatible changes json error:" + e.toString());
        }
        return getLocalTemplate(env, templateModel.getName(), json);
    }

    /**
     * Runs syncDownloadTemplates on the shared thread pool and posts the result to the main
     * looper, so the callback runs on the main thread with the same list it was given.
     */
    public static void asyncDownloadTemplates(final Env env, final List<TemplateModel> templates, final TemplateDownloader.DownloadCallback callback) {
        ThreadPoolUtil.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final boolean isOK = syncDownloadTemplates(env, templates);
                final Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.callback(isOK, templates);
                    }
                });
            }
        });
    }

    public static boolean syncDownloadTemplates(Env env, List<TemplateModel> templates) {
        return syncDownloadTemplates(null, env, templates);
    }

    /**
     * A null or empty list counts as success, with no download. Otherwise only a FAIL status
     * returns false. ADD and UPDATE also record a successful dynamic page, and any other status
     * returns true with no report. context may be null, as the two-argument overload passes it.
     */
    public static boolean syncDownloadTemplates(Context context, Env env, List<TemplateModel> templates) {
        boolean isOK = true;
        if (null == templates || templates.isEmpty()) {
            return isOK;
        }
        TemplateStatus status = TemplateDownloader.downloadTemplatesStatus(context, env, templates);
        if (TemplateStatus.ADD == status || TemplateStatus.UPDATE == status) {
            // 监控所有动态化页面的打开情况
            MonitorUtils.successDynamicPage(env);
        }
        if (TemplateStatus.FAIL == status) {
            isOK = false;
        }
        return isOK;
    }


    /**
     * Saves a template through the ResProvider, passing the env and the version string under
     * "templateJson". Like getLocalTemplate, it reads the callback's value right after the call
     * and casts it to Boolean.
     */
    public static boolean saveTemplate(Env env, Template template, String version) {

        Config.ResProvider.ResParam param = new Config.ResProvider.ResParam();
        param.put("env", env);
        param.value = template;
        param.put("templateJson", version);

        final Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();
        Config config = MistCore.getInstance().getConfig();
        config.getResProvider().saveResource("template", param, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult r) {
                result.value = r.value;
            }
        }, false);
        return (Boolean) result.value;
    }
}
