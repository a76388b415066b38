/*
 * Serves Mist resources by type: a map routes "template" requests to TemplateProvider and "image"
 * requests to ImageProvider, and an unknown type is ignored without calling the callback.
 * Templates come from a private directory of dev files, falling back to an asset of the same name.
 * Remote template checks only report whether each name can be read locally. Images resolve
 * drawables by name, first under the Env package and then under that package plus ".build". Saving
 * does nothing at either level.
 */
package com.tuya.smart.litho.mist.config;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Config;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.api.TemplateStatus;
import com.tuya.android.mist.api.Template;
import com.tuya.android.mist.util.FileUtil;
import com.tuya.android.mist.util.KbdLog;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DemoResProvider implements Config.ResProvider {
    /**
     * Keyed by resType; filled in the constructor and only read afterwards.
     */
    Map<String, Config.ResProvider> providers = new HashMap<>();

    public DemoResProvider(){
        providers.put("template", new TemplateProvider());
        providers.put("image", new ImageProvider());
    }

    @Override
    public void obtainLocal(String resType, ResParam data, Callback callback, boolean isSync) {
        Config.ResProvider provider = providers.get(resType);
        // No callback fires for an unregistered resType, so a caller waiting on one gets no
        // answer.
        if(provider != null) {
            provider.obtainLocal(resType, data, callback, isSync);
        }
    }

    @Override
    public void obtainRemote(String resType, ResParam data, Callback callback, boolean isSync) {
        Config.ResProvider provider = providers.get(resType);
        if(provider != null) {
            provider.obtainRemote(resType, data, callback, isSync);
        }
    }

    @Override
    public void saveResource(String resType, ResParam data, Callback callback, boolean isSync) {

    }

    @Override
    public int[] obtainCdnSize(int width, int height) {
        return new int[0];
    }

    static class TemplateProvider implements Config.ResProvider {
        @Override
        public void obtainLocal(String resType, ResParam data, Callback callback, boolean isSync) {
            ResResult result = new ResResult();
            // data.value is taken as a map of template names; only the first key the iteration
            // yields is read, and an empty map leaves result.value null.
            Map<String, String> value = (Map)data.value;
            for(String key: value.keySet()) {
                result.value = readDevTemplate(MistCore.getApplication(), key);
                break;
            }
            // Fires even when reading failed, in which case result.value is null.
            callback.onCallback(result);
        }

        @Override
        public void obtainRemote(String resType, ResParam data, Callback callback, boolean isSync) {
            List<TemplateModel> models = (List)data.value;
            // Each requested model maps to EXIST when its template reads locally and to FAIL
            // otherwise; nothing is downloaded.
            Map<String, TemplateStatus> result = new HashMap<>();
            for(TemplateModel model: models) {
                if(readDevTemplate(MistCore.getApplication(), model.getName()) != null){
                    result.put(model.getName(), TemplateStatus.EXIST);
                }else{
                    result.put(model.getName(), TemplateStatus.FAIL);
                }
            }
            ResResult resResult = new ResResult();
            resResult.value = result;
            callback.onCallback(resResult);
        }

        @Override
        public void saveResource(String resType, ResParam data, Callback callback, boolean isSync) {

        }

        @Override
        public int[] obtainCdnSize(int width, int height) {
            return new int[0];
        }

        /**
         * Looks for name in the private "tuya_dev_templates" directory. An existing file wins, is
         * tagged version "dev" and has its path recorded; otherwise the asset of that name is read
         * and tagged "preset". Any read or parse error is logged and gives null.
         */
        static Template readDevTemplate(Context context, String name){
            File dir = context.getDir("tuya_dev_templates", Context.MODE_PRIVATE);
            File file = new File(dir, name);

            if(file.exists()){
                Throwable throwable = null;
                try {
                    Template template = createTemplate(FileUtil.readInputStream(new FileInputStream(file)), name, "dev", false);
                    template.file = file.getPath();
                    return template;
                } catch (Throwable e) {
                    throwable = e;
                }
                KbdLog.e("Error occur while read file:" + file.getPath(), throwable);
                return null;
            }else{
                Throwable throwable = null;
                try {
                    return createTemplate(FileUtil.readAssetFile(context.getResources(), name), name, "preset", false);
                } catch (Throwable e) {
                    throwable = e;
                }
                KbdLog.e("Error occur while read file:" + file.getPath(), throwable);
            }
            return null;
        }


        /**
         * With matchFile false, as every call here passes, the whole text becomes template.data
         * and version is kept as given. With matchFile true and JSON holding both "tplVersion" and
         * "time", data, engine and publish versions come from those fields, and an empty version
         * falls back to "time". With "tplVersion" but no "time", data stays unset.
         */
        static Template createTemplate(String data, String name, String version, boolean matchFile){
            Template template = new Template();

            template.id = name;
            // The text is parsed even when matchFile is false, so malformed JSON throws here and
            // readDevTemplate turns that into null.
            JSONObject json = JSON.parseObject(data);
            if(matchFile && json.containsKey("tplVersion")){
                if(json.containsKey("time")){
                    if(TextUtils.isEmpty(version)){
                        version = json.getString("time");
                    }
                    template.data = json.getString("data");
                    template.engineVersion = json.getString("tplVersion");
                    template.publishVersion = json.getString("publishVersion");
                }
            }else{
                template.data = data;
            }
            template.version = version;
            return template;
        }
    }

    static class ImageProvider implements Config.ResProvider {

        @Override
        public void obtainLocal(String resType, ResParam data, Callback callback, boolean isSync) {
            ResResult result = new ResResult();
            String resourcesName = (String)data.value;
            // A null or empty name gets an immediate callback with a null value.
            if(TextUtils.isEmpty(resourcesName)){
                KbdLog.e("Error occur while resources name is empty.");
                callback.onCallback(result);
                return;
            }
            // env must be present in data; its packageName picks where drawables are searched.
            Env env = (Env) data.get("env");
            int resourcesId;
            // 获取应用资源
            Resources resources = MistCore.getApplication().getResources();
            if(resources == null){
                KbdLog.e("Error occur while get resourcesId:" + resourcesName + " bundleName:" + env.bundleName);
                callback.onCallback(result);
                return;
            }
            try {
                // getIdentifier returns 0 when no drawable of that name exists, which triggers the
                // retry. For example, name "icon" under package "com.app" is tried there first and
                // then under "com.app.build".
                resourcesId = resources.getIdentifier(resourcesName, "drawable", env.packageName);
                if(resourcesId > 0) {
                    result.value = resources.getDrawable(resourcesId);
                }else{
                    resourcesId = resources.getIdentifier(resourcesName, "drawable", env.packageName + ".build");
                    if(resourcesId > 0) {
                        result.value = resources.getDrawable(resourcesId);
                    }
                }
            } catch (Throwable e) {
                KbdLog.e("Error occur while get resourcesId:" + resourcesName, e);
            }
            // Reached on every path past the early returns, with a null value when neither lookup
            // found a drawable or an error was caught.
            callback.onCallback(result);
        }

        @Override
        public void obtainRemote(String resType, ResParam data, Callback callback, boolean isSync) {
            String link = (String) data.value;
            // width and height default to -1 when absent; "origin" must be a non-null Boolean or
            // unboxing throws.
            int maxWidth = -1;
            int maxHeight = -1;
            if(data.containsKey("width")){
                maxWidth = (Integer) data.get("width");
            }
            if(data.containsKey("height")){
                maxHeight = (Integer) data.get("height");
            }
            Drawable drawable = (Drawable) data.get("defaultRes");
            Env env = (Env) data.get("env");
            boolean isOrigin = (Boolean) data.get("origin");
            String bizId = (String) data.get("bizId");
            View view = (View) data.get("view");
        }

        @Override
        public void saveResource(String resType, ResParam data, Callback callback, boolean isSync) {

        }

        @Override
        public int[] obtainCdnSize(int width, int height) {
            // Echoes the requested size unchanged, e.g. (200, 100) gives {200, 100}.
            return new int[]{
                    width,
                    height
            };
        }
    }
}
