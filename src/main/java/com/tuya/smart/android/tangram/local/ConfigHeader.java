/*
 * Base for a named piece of config that ties a source name to a TangramPath and carries a valid
 * flag that loaders check. Subclasses supply loadConfigContent and may override deleteConfig and
 * storageConfig, which by default return false and do nothing.
 */
package com.tuya.smart.android.tangram.local;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.android.tangram.model.ConfigPath;
import com.tuya.smart.android.tangram.model.TangramPath;
import com.tuya.smart.android.tangram.utils.Preconditions;
import com.tuya.smart.android.tangram.utils.Util;

/**
 * Cleared by invalidOnly or by a subclass delete. It is volatile so a change made on one thread is
 * seen by loaders running on others.
 */
public abstract class ConfigHeader {    public volatile boolean valid = true;
    protected Context mCtx;
    protected TangramPath path;
    protected String sourceFileName;

    ConfigHeader(Context ctx, String name) {
        mCtx = ctx;
        Preconditions.checkArgument(!TextUtils.isEmpty(name), "Config name cannot be empty");
        sourceFileName = name;
        int id = Util.getAppId(mCtx);
        // The path is built from the parsed name, the app id as a string and the raw name as its
        // source.
        path = new TangramPath(ConfigPath.parse(name), id + "", name);
    }

    ConfigHeader(Context ctx, TangramPath path) {
        mCtx = ctx;
        sourceFileName = path.getPathSource();
        this.path = path;
    }

    public TangramPath getTangramPath() {
        return path;
    }

    public abstract String loadConfigContent();

    public void invalidOnly() {
        valid = false;
    }

    public boolean deleteConfig() {
        return false;
    }

    public void storageConfig(String content) {

    }
}
