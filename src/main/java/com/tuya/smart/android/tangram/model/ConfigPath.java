/*
 * Holds a config address made of namespace, group and config name, and parse returns instances
 * through a shared per-string cache. The joined form "namespace:group:name" is kept so longer
 * keys, such as TangramPath sources, can be built from it.
 */
package com.tuya.smart.android.tangram.model;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.tangram.R;
import com.tuya.smart.android.tangram.utils.CacheValueStorage;
import com.tuya.smart.android.tangram.utils.Preconditions;

import java.util.Arrays;

import unnamed.AppContextHolder;

public final class ConfigPath {
    public static final String PATH_SEPARATOR = ":";

    /**
     * parse delegates to this cache, whose create method builds a ConfigPath from a path string.
     */
    private static CacheValueStorage<String, ConfigPath> cache = new ConfigPathCache();

    private String namespace = "";
    private String group = "";
    private String configName = "";
    private String path;

    private ConfigPath(String namespace, String group, String configName) {
        this.namespace = namespace;
        this.group = group;
        this.configName = configName;
        this.path = namespace + PATH_SEPARATOR + group + PATH_SEPARATOR + configName;
    }

    public static ConfigPath parse(String path){
        return cache.get(path);
    }

    /**
     * Compares the three parts rather than the joined path, matching hashCode.
     */
    @Override
    public boolean equals(Object o) {
        if(this == o){
            return true;
        }
        if(o instanceof ConfigPath){
            ConfigPath node = (ConfigPath) o;
            return node.namespace.equals(namespace) && node.configName.equals(configName) && node.group.equals(group);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{namespace.hashCode(), group.hashCode(), configName.hashCode()});
    }

    public String getNamespace() {
        return namespace;
    }

    public String getGroup() {
        return group;
    }

    public String getConfigName() {
        return configName;
    }

    public String getPath() {
        return path;
    }

    static class ConfigPathCache extends CacheValueStorage<String, ConfigPath> {

        private ConfigPathCache() {}

        @Override
        protected ConfigPath create(String path) {
            Context context = AppContextHolder.getContext();
            String normalizedPath = Preconditions.checkNotNull(path);
            String[] tokens = normalizedPath.split(PATH_SEPARATOR);
            if(tokens.length > 2){
                Preconditions.checkArgument(!TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1]) && !TextUtils.isEmpty(tokens[2]),
                        "Illegal path format: " + normalizedPath);
                return new ConfigPath(tokens[0], tokens[1], tokens[2]);
            } else {
                Preconditions.checkArgument(!TextUtils.isEmpty(tokens[0]) && !TextUtils.isEmpty(tokens[1]), "Illegal path format: " + normalizedPath);
                return new ConfigPath(context.getString(R.string.tangram_namespace), tokens[0], tokens[1]);
            }
        }


    }
}
