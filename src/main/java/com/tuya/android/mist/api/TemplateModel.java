/*
 * Serves as a template handle that is identified by name and info, with an optional extras map,
 * and passes most lookups to an attached implement model. Until setImplement is called, the
 * passed-on getters return null (or "" for the block key), and isLoaded is false. Loading also
 * depends on the implement's checkImplement, which is false in this base class, so only a subclass
 * that overrides it can report loaded. equals and hashCode use only name and info, so extras and
 * implement never affect identity.
 */
package com.tuya.android.mist.api;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.Map;

public class TemplateModel implements Serializable {
    protected String name;
    protected String info;
    protected Map<String, Object> extras;
    @Deprecated
    public JSONObject templateConfig;
    @Deprecated
    public String blockUniqueKey;
    /**
     * Model that holds the loaded data; templateConfig, the block key, class instances,
     * sub-templates and env are read through it.
     */
    protected TemplateModel implement;

    protected TemplateModel() {
    }

    public TemplateModel(String name, String info, Map<String, Object> extras) {
        super();
        this.name = name;
        this.info = info;
        this.extras = extras;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }

    public Object getExtraValue(String key) {
        if (extras != null && extras.containsKey(key)) {
            return extras.get(key);
        }
        return null;
    }

    public void setImplement(TemplateModel implement) {
        this.implement = implement;
    }

    public TemplateModel getImplement() {
        return implement;
    }

    /**
     * Final, so loading is always judged by the implement: a plain TemplateModel set as implement
     * still reports not loaded, because its checkImplement returns false.
     */
    public final boolean isLoaded() {
        return implement != null && implement.checkImplement();
    }

    protected boolean checkImplement() {
        return false;
    }

    /**
     * Reads from the implement, not from this object's deprecated templateConfig field.
     */
    public JSONObject getTemplateConfig() {
        if (implement != null) {
            return implement.getTemplateConfig();
        }
        return null;
    }

    /**
     * The key is stored here and also pushed to the implement, because the getter reads only from
     * the implement. Without an implement, the value is kept but getBlockUniqueKey still returns
     * "".
     */
    public void setBlockUniqueKey(String blockUniqueKey) {
        this.blockUniqueKey = blockUniqueKey;
        if (implement != null) {
            implement.setBlockUniqueKey(blockUniqueKey);
        }
    }

    public String getBlockUniqueKey() {

        return implement != null ? implement.getBlockUniqueKey() : "";
    }

    public <T> T getClassInstance(Class<T> type) {
        if (implement != null) {
            return implement.getClassInstance(type);
        }
        return null;
    }

    public TemplateModel getSubTemplate(String type) {
        if (implement != null) {
            return implement.getSubTemplate(type);
        }
        return null;
    }

    /**
     * Requires the exact same class, so a subclass instance never equals a base instance, even
     * when name and info match.
     */
    @Override
    public boolean equals(Object object) {
        if (this == object)
            return true;
        if (object == null)
            return false;
        if (getClass() != object.getClass())
            return false;
        TemplateModel other = (TemplateModel) object;
        if (name == null) {
            if (other.name != null)
                return false;
        } else if (!name.equals(other.name))
            return false;
        if (info == null) {
            if (other.info != null)
                return false;
        } else if (!info.equals(other.info))
            return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Standard 31-multiplier combination, so it stays consistent with equals: with name and
        // info both null, result goes 1, then 31, then 31*31 = 961.
        int result = 1;
        result = 31 * result + (name == null ? 0 : name.hashCode());
        result = 31 * result + (info == null ? 0 : info.hashCode());
        return result;
    }

    /**
     * Unlike the other passed-on getters, this one requires isLoaded, so an implement whose
     * checkImplement is false still yields null.
     */
    public Env getEnv() {
        if (isLoaded()) {
            return implement.getEnv();
        }
        return null;
    }

}
