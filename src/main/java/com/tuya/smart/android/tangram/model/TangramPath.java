/*
 * Pairs a ConfigPath with an app version and a config version. They are either parsed out of a
 * source string "<path>:<appVersion>:<version>" or joined into one, and each version is also split
 * into integer segments. chooseNewOne ranks by app version first and by config version only on a
 * tie.
 */
package com.tuya.smart.android.tangram.model;

import android.text.TextUtils;

import com.tuya.smart.android.tangram.utils.Preconditions;

/**
 * A config path with its app version and config version. chooseNewOne uses these versions to pick
 * the newer of two.
 */
public class TangramPath {
    private static final String DOT = "\\.";
    private ConfigPath path;
    private String appId;
    private String pathSource;
    private String appVersion;
    private String version;

    private int[] appVersionCodes;
    private int[] versionCodes;

    public TangramPath(ConfigPath path, String appId, String pathSource) {
        this.path = path;
        this.appId = appId;
        this.pathSource = pathSource;
        // parse needs the path field already set, since it cuts the path's text from the front of
        // pathSource.
        parse(pathSource);
    }

    public TangramPath(ConfigPath path, String appId, String appVersion, String version) {
        this.path = path;
        this.appId = appId;
        this.appVersion = appVersion;
        this.version = version;
        this.appVersionCodes = parseVersion(appVersion);
        this.versionCodes = parseVersion(version);
        this.pathSource = new StringBuilder(path.getPath()).append(ConfigPath.PATH_SEPARATOR).append(appVersion)
                .append(ConfigPath.PATH_SEPARATOR).append(version).toString();
    }

    public String getPathSource() {
        return pathSource;
    }

    /**
     * Only the length of the path is used, so the prefix itself is not checked. Example: path
     * "ns:g:c" and source "ns:g:c:2.1.0:3" leave residue "2.1.0:3", giving app version "2.1.0" and
     * version "3"; extra tokens are ignored.
     */
    private void parse(String pathSource) {
        // pathSource is "<path>:<appVersion>:<version>"
        Preconditions.checkArgument(path.getPath().length() < pathSource.length());
        String residue = pathSource.substring(path.getPath().length());
        if(residue.startsWith(ConfigPath.PATH_SEPARATOR)){
            residue = residue.substring(1);
        }
        String[] parts =  residue.split(ConfigPath.PATH_SEPARATOR);
        Preconditions.checkArgument(parts.length >= 2 && !TextUtils.isEmpty(parts[0]) && !TextUtils.isEmpty(parts[1]), "config need version info");
        this.appVersion = parts[0];
        this.version = parts[1];
        this.appVersionCodes = parseVersion(appVersion);
        this.versionCodes = parseVersion(version);
    }

    /**
     * The dot is escaped because split takes a regex. "2.10" becomes {2,10}, so it ranks above
     * "2.9" as a number would, unlike string order. A non-numeric segment throws
     * NumberFormatException, and null or empty gives an empty array.
     */
    private int[] parseVersion(String version){
        if(TextUtils.isEmpty(version)){
            return new int[0];
        }

        String[] parts = version.split(DOT);
        int[] versions = new int[parts.length];
        for (int i = 0; i < parts.length; i++){
            versions[i] = Integer.parseInt(parts[i]);
        }
        return versions;
    }

    public ConfigPath getPath() {
        return path;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getVersion() {
        return version;
    }

    @Deprecated
    public String getAppId() {
        return appId;
    }

    /**
     * On a full tie, this instance is returned.
     */
    public TangramPath chooseNewOne(TangramPath otherPath){
        int relation = compare(this.appVersionCodes, otherPath.appVersionCodes);
        if(relation > 0){
            return this;
        } else if(relation < 0){
            return otherPath;
        } else {
            relation = compare(this.versionCodes, otherPath.versionCodes);
            if(relation > 0){
                return this;
            } else if(relation < 0){
                return otherPath;
            } else {
                return this;
            }
        }
    }

    /**
     * Compares shared segments in order, and if all match the longer array ranks higher: {1,2}
     * against {1,2,0} gives -1.
     */
    private int compare(int[] codes, int[] other) {
        int ret = 0;
        // compare each version segment
        for (int i = 0, limit = Math.min(codes.length, other.length); i < limit; ++i) {
            if (codes[i] - other[i] > 0) {
                ret = 1;
                break;
            } else if (codes[i] - other[i] < 0) {
                ret = -1;
                break;
            }
        }
        // compare version length
        if(ret == 0 && codes.length != other.length){
            ret = codes.length > other.length ? 1 : -1;
        }
        return ret;
    }

}
