/*
 * Resolves a list of template models into loaded templates. downloadTemplatesStatus asks the
 * configured resource provider for remote "template" resources, which come back as a map from
 * template name to status, and passes that map to checkLocalTemplates. checkLocalTemplates loads
 * each model's local template through getTemplateObject and parses it with TemplateSystem. It then
 * folds the per-template outcomes into one FAIL, UPDATE or EXIST result and reports failures
 * through MonitorUtils. Separate helpers clear an app-private template directory and fetch a
 * single file from a given host and port over HTTP with OkHttp.
 */
package com.tuya.android.mist.core.internal;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.api.TemplateStatus;
import com.tuya.android.mist.api.Template;
import com.tuya.android.mist.core.TemplateModelImpl;
import com.tuya.android.mist.util.KbdLog;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class TemplateDownloader {

    public interface DownloadCallback {

        void callback(boolean success, List<TemplateModel> failModels);
    }

    /**
     * True unless any model failed, so both EXIST and UPDATE count as success; an empty or null
     * list gives EXIST and therefore true.
     */
    public static boolean downloadTemplates(Env env, List<TemplateModel> models) {
        TemplateStatus status = downloadTemplatesStatus(env, models);
        return status != TemplateStatus.FAIL;
    }

    /**
     * Same as the three-argument form with no Context, so templates are checked but never appended
     * to TemplateSystem.
     */
    public static TemplateStatus downloadTemplatesStatus(Env env, List<TemplateModel> models) {
        return downloadTemplatesStatus(null, env, models);
    }

    @SuppressWarnings("unchecked")
    public static TemplateStatus downloadTemplatesStatus(Context context, final Env env, final List<TemplateModel> modelList) {
        // Null or empty input short-circuits to EXIST without touching the resource provider.
        if(modelList == null || modelList.isEmpty()){
            return TemplateStatus.EXIST;
        }

        Config cfg = MistCore.getInstance().getConfig();
        Config.ResProvider resProvider = cfg.getResProvider();
        // The provider receives the whole model list as the value and the env under the key "env".
        Config.ResProvider.ResParam params = new Config.ResProvider.ResParam();
        params.value = modelList;
        params.put("env", env);

        final Config.ResProvider.ResResult result = new Config.ResProvider.ResResult();

        // The status map is read from result as soon as obtainRemote returns, so it holds only
        // what this callback stored before then; if nothing was stored, the value is null and
        // checkLocalTemplates treats every model as EXIST.
        resProvider.obtainRemote("template", params, new Config.ResProvider.Callback() {
            @Override
            public void onCallback(Config.ResProvider.ResResult ret) {
                result.value = ret.value;
                result.putAll(ret);
            }
        }, false);

        // The value is cast to a raw Map, so a value of any other type throws ClassCastException
        // here.
        return checkLocalTemplates(context, env, modelList, (Map<String, TemplateStatus>) result.value);
    }

    /**
     * Same as the four-argument form with no Context.
     */
    public static TemplateStatus checkLocalTemplates(Env env, List<TemplateModel> modelList, Map<String, TemplateStatus> statusMap) {
        return checkLocalTemplates(null, env, modelList, statusMap);
    }

    public static TemplateStatus checkLocalTemplates(Context context, Env env, List<TemplateModel> modelList, Map<String, TemplateStatus> statusMap) {
        TemplateStatus status = TemplateStatus.EXIST;
        StringBuilder failTemplateIds = new StringBuilder();
        int updateNum = 0;
        // A failed model does not stop the loop; later models are still parsed and, with an
        // Activity context, still appended.
        for (TemplateModel m : modelList) {

            Map<String, TemplateStatus> item;
            // The same provider map is used for every model and is looked up by template name.
            if (statusMap != null) {
                item = statusMap;
            } else {
                // Without a map, each model is treated as already present, which sends
                // getTemplateObject down its plain local-load branch with no download monitoring.
                item = Collections.singletonMap(m.getName(), TemplateStatus.EXIST);
            }

            @SuppressWarnings("unchecked")
            Map<String, String> info = (Map) JSON.parseObject(m.getInfo());
            TemplateResult templateObject = getTemplateObject(env, m, item, info);

            if (templateObject == null || templateObject.template == null) {
                // Failed names are joined with a trailing '#'; for example, models a and c failing
                // gives "a#c#", which is reported once after the loop.
                failTemplateIds.append(m.getName()).append("#");
                status = TemplateStatus.FAIL;
                continue;
            } else {
                TemplateModelImpl tmpImp = TemplateSystem.parseTemplateModelImpl(env, templateObject.template, m, info);
                if (tmpImp != null) {
                    tmpImp.setExisting(true);
                } else {
                    failTemplateIds.append(m.getName()).append("#");
                    status = TemplateStatus.FAIL;
                    continue;
                }

                TemplateStatus templateStatus;
                // Names missing from the map count as EXIST and do not raise the update count.
                if (item.containsKey(m.getName())) {
                    templateStatus = item.get(m.getName());
                } else {
                    templateStatus = TemplateStatus.EXIST;
                }
                if (templateStatus == TemplateStatus.ADD || templateStatus == TemplateStatus.UPDATE) {
                    updateNum++;
                }

                // Templates are registered with TemplateSystem only when the context is an
                // Activity; a null or non-Activity context just validates them.
                if (context instanceof Activity) {
                    // imported is true exactly when the template came from
                    // getLocalTemplateCompatible, that is when the download status was missing or
                    // FAIL.
                    boolean imported = templateObject.status == null || templateObject.status == TemplateStatus.FAIL;
                    TemplateSystem.getInstance().appendTemplateModelImpl(context, tmpImp, imported);
                }

            }
        }
        // Any failure wins, then any ADD or UPDATE, else EXIST; for example, statuses UPDATE and
        // EXIST with no failures give UPDATE.
        if (status == TemplateStatus.FAIL) {
            MonitorUtils.failedDynamicPage(env, failTemplateIds.toString());
            return status;
        } else if (updateNum > 0) {
            return TemplateStatus.UPDATE;
        } else {
            return TemplateStatus.EXIST;
        }
    }

    /**
     * Chooses how to load one model's template from its download status and reports the outcome to
     * MonitorUtils under a business code.
     */
    private static TemplateResult getTemplateObject(Env env, TemplateModel updateModel, Map<String, TemplateStatus> resultMap, Map<String, String> info) {
        String templateId = updateModel.getName();
        String bizCode;
        // Falls back to "MIST_DEF" when env is null or its bizCode is empty.
        if (env != null && !TextUtils.isEmpty(env.bizCode)) {
            bizCode = env.bizCode;
        } else {
            bizCode = "MIST_DEF";
        }
        StringBuilder logBuilder = new StringBuilder();
        logBuilder.append("getTemplateObject() ").append("TemplateId: ").append(templateId)
                .append(" TemplateJson: ").append(updateModel.getInfo());

        TemplateResult result = new TemplateResult();
        result.status = resultMap.get(templateId);

        // A missing entry is handled like a failed download: the failure is reported and a
        // compatible local template is loaded instead.
        if (result.status == null || result.status == TemplateStatus.FAIL) {
            logBuilder.append(" Download status :FAIL");
            MonitorUtils.failedDynamicTemplateDownload(updateModel.getName(), info, TemplateModelImpl.isFromBirdNest(env), bizCode);
            result.template = TemplateSystem.getLocalTemplateCompatible(env, updateModel);
        } else if (result.status == TemplateStatus.ADD || result.status == TemplateStatus.UPDATE) {
            logBuilder.append(" Download status :" + resultMap.get(templateId));
            MonitorUtils.successDynamicTemplate(updateModel.getName(),
                    true, info, TemplateModelImpl.isFromBirdNest(env), bizCode);
            result.template = TemplateSystem.getLocalTemplate(env, updateModel);
        } else {
            if (resultMap.get(templateId) == TemplateStatus.EXIST) {
                logBuilder.append(" Download status :EXIST");
            }
            result.template = TemplateSystem.getLocalTemplate(env, updateModel);
        }

        // A null template is reported as a failure whichever branch produced it, and
        // checkLocalTemplates then marks the model as failed.
        if (result.template != null) {
            logBuilder.append(" version: ").append(result.template.version).append(" tplVersion: ").append(result.template.engineVersion);
        } else {
            MonitorUtils.failedDynamicTemplate(updateModel.getName(), info, TemplateModelImpl.isFromBirdNest(env), bizCode);
        }

        KbdLog.d(logBuilder.toString());

        return result;
    }


    /**
     * Pairs the status looked up in the map, which is null when the name is absent, with the
     * template loaded for it.
     */
    static class TemplateResult {
        TemplateStatus status;
        Template template;
    }

    /**
     * Returns the text after the last '/'; a path without '/' is returned whole because
     * lastIndexOf gives -1, so "dir/a.json" gives "a.json".
     */
    public static String getNameFromPath(String path){
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static void clearFile(Context context){
        // getDir with mode 0 (private) creates the directory if it is absent. Only its direct
        // children are deleted, and File.delete returns false for a non-empty subdirectory, which
        // is then only logged.
        File rootFile = context.getDir("tuya_dev_templates", 0);
        if(rootFile.exists()){
            File[] listFiles=rootFile.listFiles();
            for(File listFile : listFiles){
                L.i("TemplateDebugService", "删除:" + listFile.getName() + "：" + listFile.delete());
            }
        }
    }
    public static void downloadTemplate(String fileName,String ipAddress,int port,Callback callback){
        // Builds a plain http URL from host, port and file name. enqueue runs the request
        // asynchronously and delivers the response to callback on an OkHttp worker thread, and
        // each call creates a new client.
        String address = "http://" + ipAddress + ":"+port+"/"+fileName;
        Request request = new Request.Builder()
                .url(address)
                .build();
        new OkHttpClient().newCall(request).enqueue(callback);
    }

}
