/*
 * Abstract base that wraps a plain TemplateModel and registers itself as that model's
 * implementation. It holds the parsed config, the Env and an optional resolver object loaded from
 * dex. createTemplateModelImpl picks the subclass from the JSON's shape: a layout object gives the
 * flex implementation, the legacy layout key gives LegacyTemplateImpl, and neither gives null.
 * parseTemplateConfig clones the JSON, shares the clone with the wrapped model and lets the
 * subclass parse it. When the subclass reports that dex content was written out, the original
 * JSON, with the new file path added, is saved back on a pool thread. Name, version and equality
 * all come from the wrapped model.
 */
package com.tuya.android.mist.core;

import android.content.Context;
import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.Template;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.core.bind.cfgattr.AttributeSet;
import com.tuya.android.mist.core.dex.DexInstance;
import com.tuya.android.mist.core.internal.MonitorUtils;
import com.tuya.android.mist.core.internal.TemplateSystem;
import com.tuya.android.mist.flex.MistTemplateModelImpl;
import com.tuya.android.mist.util.KbdLog;
import com.tuya.android.mist.util.KbdUtils;
import com.tuya.android.mist.util.ThreadPoolUtil;

import java.io.File;
import java.io.Serializable;
import java.util.IllegalFormatException;
import java.util.Map;

public abstract class TemplateModelImpl extends TemplateModel implements Serializable {

    private static final long serialVersionUID = -431143460815022076L;

    ////////// Config Keys for Properties in Templates ////////////
    public static String KEY_DEX_PATH = "apk_path";
    /**
     * In initJavaClass, resolver_content holds base64 dex bytes, apk_path caches the file they
     * were saved to so a later load can skip decoding, and resolver names the class to
     * instantiate.
     */
    public static String KEY_DEX_CONTENT = "resolver_content";
    public static String KEY_CLASS_NAME = "resolver";

    private static final String TYPE_BIRDNEST = "BirdNest"; // 模板类型 BirdNest

    /**
     * Set in the constructor from a key calculated over name plus version; setBlockUniqueKey can
     * replace it.
     */
    public String blockUniqueKey;//模板的唯一标识，由模板名和版本计算

    /**
     * Sub-templates keyed by template id. It is read by getSubTemplate and by the save task, which
     * copies each sub-template's apkPath into its entry.
     */
    protected Map<String, TemplateModel> subTempleModel;

    protected Object classInstance;

    private JSONObject templateConfig;

    private String apkPath;


    protected DexInstance dexInstance;

    private Map<String, String> monitorParams;

    private boolean isExisting;

    private TemplateModel wrapped;

    protected Env mEnv;
    private String templateCacheId;

    private String classname;

    /**
     * Delegates with no monitor parameters.
     */
    protected TemplateModelImpl(Env env, TemplateModel model) {
        this(env, model, false, null);
    }

    public static TemplateModelImpl createTemplateModelImpl(Env env, TemplateModel model, Template template, Map<String, String> monitorParams) throws IllegalFormatException {
        JSONObject templateConfig;
        try {
            // template.data must be a String, or the cast throws ClassCastException. Malformed
            // JSON is rethrown as IllegalArgumentException.
            templateConfig = JSON.parseObject((String) template.data);
        } catch (JSONException e) {
            throw new IllegalArgumentException("Error occur while parse JSONObject.", e);
        }

        TemplateModelImpl implement = null;
        //<--- Mist -->
        if (templateConfig.containsKey("layout") && (templateConfig.get("layout") instanceof JSONObject)) {
            implement = new MistTemplateModelImpl(env, model);    //flex模板
            implement.parseTemplateConfig(template, templateConfig, model.getInfo());
        }

        //<--- Legacy -->
        if (implement == null) {
            // 兼容旧的方式
            if (templateConfig.containsKey(LegacyTemplateImpl.KEY_LAYOUT)) {
                implement = new LegacyTemplateImpl(env, model, monitorParams);
                implement.parseTemplateConfig(template, templateConfig, model.getInfo());
            }
        }

        // Null when neither form matched, so callers must check before use.
        return implement;
    }

    /**
     * @param env 绑定的环境
     * @param legacy 原始模板
     * @param isExisting 未使用
     * @param params 监控参数
     */
    protected TemplateModelImpl(Env env, TemplateModel legacy, boolean isExisting, Map<String, String> params) {
        mEnv = env;
        wrapped = legacy;
        // The wrapped model is linked to this object before anything else, so legacy must be
        // non-null.
        wrapped.setImplement(this);
        implement = this;
        this.isExisting = false;
        monitorParams = params;
        String templateName = wrapped.getName();
        String version = wrapped.getInfo();
        // The cache id and blockUniqueKey both derive from name and version, so two models with
        // the same pair share both.
        templateCacheId = TemplateSystem.createCacheIdWithTemplate(templateName, version);
        // 初始化 blockUniqueKey
        this.blockUniqueKey = KbdUtils.calculateKey(templateName + version);
    }

    @Override
    public void setBlockUniqueKey(String uniqueKey) {
        this.blockUniqueKey = uniqueKey;
    }

    /**
     * @param classLoader Loader
     * @param context Context
     * @return 是否更新 ResolverContent
     */
    protected boolean initJavaClass(ClassLoader classLoader, Context context) {
        // The base64 content is removed from the in-memory config first, so it is never kept
        // there. Example: with apk_path set and the file still present, a class that loads returns
        // false without decoding anything.
        if (templateConfig.containsKey(KEY_CLASS_NAME)) {
            classname = templateConfig.getString(KEY_CLASS_NAME);
            Object content = templateConfig.remove(KEY_DEX_CONTENT);
            // 缓存中有apk_path字段时从配置中删除
            if (templateConfig.containsKey(KEY_DEX_PATH)) {
                apkPath = String.valueOf(templateConfig.remove(KEY_DEX_PATH));
                // 如果文件还在，尝试重新构造一下
                if (new File(apkPath).exists()) {
                    classInstance = DexClassHelper.newResolverFromPath(apkPath, classname, classLoader);
                    if (checkClassInstance(classInstance)) {
                        // 不需要更新 templateConfig, return false:不需要更新 resolver_content字段
                        return false;
                    }
                }
            }

            // The only path that returns true: the bytes are written to a new file whose path is
            // kept in apkPath for the save task.
            if (content instanceof String) {
                byte[] contentBytes = Base64.decode((String) content, Base64.DEFAULT);
                apkPath = DexClassHelper.saveResolverFromBytes(context, classname, contentBytes);
                classInstance = DexClassHelper.newResolverFromPath(apkPath, classname, classLoader);
                if (checkClassInstance(classInstance)) {
                    // 需要更新 templateConfig
                    return true;
                }

            } else if (!TextUtils.isEmpty(classname)) {
                classInstance = DexClassHelper.newResolverFromPath(null, classname, classLoader);
                if (checkClassInstance(classInstance)) {
                    // 不需要更新 templateConfig, return false:不需要更新 resolver_content字段
                    return false;
                }
            }
        }
        // Returned when there is no resolver key or every attempt failed; checkClassInstance has
        // already reported each failure.
        return false;
    }


     //@return 模板缓存ID

    public String getTemplateCacheId() {
        return templateCacheId;
    }

    public void parseTemplateConfig(Template template, String templateConfig) {
        parseTemplateConfig(template, JSON.parseObject((String) template.data), templateConfig);
    }

    //解析模板配置
    public void parseTemplateConfig(final Template template, final JSONObject templateObj, final String templateConfig) {
        // The subclass and initJavaClass edit only this clone, so templateObj keeps its original
        // keys. The clone is also set on the wrapped model and the superclass field, so all three
        // share one config object.
        this.templateConfig = (JSONObject) templateObj.clone();
        wrapped.templateConfig = this.templateConfig;
        super.templateConfig = this.templateConfig;
        boolean needRefreshJsonObject = parseTemplateConfigInternal(this.templateConfig);
        // 如果需要刷新缓存（比如Dex资源字段）在子线程中进行
        if (needRefreshJsonObject) {
            // Runs on a pool thread. It adds apk_path to the original JSON, which still holds
            // resolver_content, writes the result into template.data and saves the template. The
            // next load then finds the file path and skips decoding.
            ThreadPoolUtil.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    // 将最新的配置转成String写回去并保存模板
                    templateObj.put(KEY_DEX_PATH, apkPath);
                    if (null != subTempleModel && !subTempleModel.isEmpty()) {
                        // Only sub-templates with a non-empty apkPath have their entry under the
                        // sub-template key updated.
                        JSONObject jSONObject = templateObj.getJSONObject(LegacyTemplateImpl.KEY_SUB_TEMPLATE);
                        for (Map.Entry<String, TemplateModel> entry: subTempleModel.entrySet()) {
                            TemplateModelImpl subTempleModel = (TemplateModelImpl) entry.getValue();
                            if (!TextUtils.isEmpty(subTempleModel.apkPath)) {
                                jSONObject.getJSONObject(entry.getKey()).put(KEY_DEX_PATH,subTempleModel.apkPath);
                            }
                        }
                    }
                    String data = JSON.toJSONString(templateObj);
                    template.data = data;
                    TemplateSystem.saveTemplate(mEnv, template, templateConfig);
                }
            });


        }
    }

    protected abstract boolean parseTemplateConfigInternal(JSONObject templateConfig);

    private boolean checkClassInstance(Object classInstance) {
        // A null resolver is reported as a create_resolver_fail failure for this template name,
        // with its monitor parameters.
        if (null == classInstance) {
            MonitorUtils.failedDynamicRender(wrapped.getName(), monitorParams, "create_resolver_fail");
            return false;
        }
        return true;
    }



     //@return 模板依赖的bundle名称
    public String getBundleName() {
        return mEnv.bundleName;
    }


     //@return 模板所在的包名

    public String getPackageName() {
        return mEnv.packageName;
    }


     //@return 获取版本信息

    public String getVersion() {
        return wrapped.getInfo();
    }

    public String getName() {
        return wrapped.getName();
    }

    public String getInfo() {
        return wrapped.getInfo();
    }

    public Object getExtraValue(String key) {
        return wrapped.getExtraValue(key);
    }

    //@return 获取模板传入的附加信息

    public Map<String, Object> getExtras() {
        return wrapped.getExtras();
    }

    public Env getEnv() {
        return mEnv;
    }

    /**
     * 判断当前唯一标识是否相同
     *
      * @param blockUniqueKey 待判断的标识
     *
     * @return 相同标识返回 true, 否则返回 false
     */
    public boolean equalsUniqueKey(String blockUniqueKey) {
        // TextUtils.equals also treats two null keys as equal.
        return TextUtils.equals(this.blockUniqueKey, blockUniqueKey);
    }

    @Override
    public int hashCode() {
        // The hash uses name and version, with a null part counting as 0. equals instead requires
        // the same runtime class and equal wrapped models.
        final int prime = 31;
        int result = 1;
        String templateName = wrapped.getName();
        String version = wrapped.getInfo();
        result = prime * result + ((templateName == null) ? 0 : templateName.hashCode());
        result = prime * result + ((version == null) ? 0 : version.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        TemplateModelImpl other = (TemplateModelImpl) obj;
        if (wrapped == null) {
            if (other.wrapped != null)
                return false;
        } else if (!wrapped.equals(other.wrapped))
            return false;
        return true;
    }

    @Override
    public <T> T getClassInstance(Class<T> type) {
        // Returns null when no resolver was loaded or it is not of the requested type, since
        // isInstance(null) is false.
        if (type.isInstance(classInstance)) {
            //noinspection unchecked
            return (T) classInstance;
        }
        return null;
    }

    /**
     * 释放当前实例占用的资源
     */
    public void destroy() {

    }

    public DexInstance getDexInstance() {
        return dexInstance;
    }

    public AttributeSet getVariables() {
        // Null here means no variables, so MistViewBinder skips variable computation; subclasses
        // may override this.
        return null;
    }

    public Map<String, AttributeSet> getActions() {
        // Null here means no actions, so MistViewBinder passes no expression context; subclasses
        // may override this.
        return null;
    }

    public boolean isAttachLayout() {
        return false;
    }

    public byte[] getLayoutBytes() {
        return null;
    }

    public boolean isExisting() {
        return isExisting;
    }

    public static boolean isFromBirdNest(Env env) {
        // The Env value must be a String or null, or the cast throws; only the exact value
        // BirdNest returns true.
        String templateType = (String) env.get("templateType");
        KbdLog.d("TemplateType >> " + templateType);
        return TYPE_BIRDNEST.equals(templateType);
    }

    public void setExisting(boolean isExisting) {
        this.isExisting = isExisting;
    }

    public void setLayoutBytes(byte[] binaryData) {
    }

    public Map<String, String> obtainMonitorParams() {
        return monitorParams;
    }

    @Override
    public boolean checkImplement() {
        // The base getLayoutBytes returns null, so without an override only a loaded resolver
        // object makes this true.
        return (this.getLayoutBytes() != null || this.classInstance != null);
    }

    /**
     * 获取模板id对应的子模板
     *
     * @param templateId 模板id
     *
     * @return 子模板
     */
    public TemplateModel getSubTemplate(String templateId) {
        // Returns null for an id with no sub-template.
        return subTempleModel.get(templateId);
    }

    public String getBlockUniqueKey() {
        return blockUniqueKey;
    }


     //@return 模板相关的配置信息

    public JSONObject getTemplateConfig() {
        return templateConfig;
    }
}
