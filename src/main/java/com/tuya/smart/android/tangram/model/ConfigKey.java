/*
 * Identifies one key within one config path and serves as the map key for listener sets.
 */
package com.tuya.smart.android.tangram.model;

import java.util.Arrays;

public final class ConfigKey {
    private ConfigPath mPath;
    private String key;

    public ConfigKey(ConfigPath path, String key) {
        this.mPath = path;
        this.key = key;
    }

    public ConfigPath getPath() {
        return mPath;
    }

    @Override
    public boolean equals(Object o) {
        if(o == this){
            return true;
        }
        if(o instanceof ConfigKey){
            ConfigKey key = (ConfigKey) o;
            // Equality and hashCode both combine path and key, so a key built fresh in push
            // matches the one used at registration; a null key would throw here.
            return this.mPath.equals(key.mPath) && this.key.equals(key.key);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(new int[]{ mPath.hashCode(), key.hashCode()});
    }
}
