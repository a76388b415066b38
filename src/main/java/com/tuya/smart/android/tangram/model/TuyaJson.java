/*
 * Holds a config document as a JSON object with a header object and a data object, plus the
 * TangramPath it was loaded for. ConfigManager reads values through getInData and reloads from
 * LocalTangram once valid is cleared.
 */
package com.tuya.smart.android.tangram.model;

import org.json.JSONException;
import org.json.JSONObject;

public class TuyaJson extends JSONObject {
    /**
     * volatile so that a false written on one thread is seen by threads checking a cached token.
     */
    public volatile boolean valid = true;
    private TangramPath loadPath;

    public TuyaJson(TangramPath loadPath) {
        this.loadPath = loadPath;
    }

    public TuyaJson(String jsonSource, TangramPath loadPath) throws JSONException {
        super(jsonSource);
        this.loadPath = loadPath;
    }

    /**
     * The header object is put first because putInHeader silently skips when it is missing. The
     * header receives app version, version, id, the joined path as module, "android" as type and
     * the timestamp as text; data is parsed, so invalid JSON throws JSONException.
     */
    public static TuyaJson createByData(TangramPath loadPath, String id, String data, long gmtModified) throws JSONException {
        TuyaJson tuyaJson = new TuyaJson(loadPath);
        tuyaJson.put(Names.FILE_SPEC_HEADER.NAME, new JSONObject());
        tuyaJson.putInHeader(Names.FILE_SPEC_HEADER.APP_VERSION, loadPath.getAppVersion());
        tuyaJson.putInHeader(Names.FILE_SPEC_HEADER.VERSION, loadPath.getVersion());
        tuyaJson.putInHeader(Names.FILE_SPEC_HEADER.ID, id);
        tuyaJson.putInHeader(Names.FILE_SPEC_HEADER.MODULE, loadPath.getPath().getPath());
        tuyaJson.putInHeader(Names.FILE_SPEC_HEADER.TYPE, Names.PLATFORM.ANDROID);
        tuyaJson.putInHeader(Names.FILE_SPEC_HEADER.GMT_MODIFIED, "" + gmtModified);
        tuyaJson.put(Names.FILE_SPEC_DATA.NAME, new JSONObject(data));
        return tuyaJson;
    }

    /**
     * Returns null both when there is no data object and when the key is absent, which ConfigValue
     * turns into exist() false.
     */
    public String getInData(String key){
        JSONObject data = optJSONObject(Names.FILE_SPEC_DATA.NAME);
        if(data != null){
            return data.optString(key, null);
        }
        return null;
    }

    public String getInHeader(String key){
        JSONObject data = optJSONObject(Names.FILE_SPEC_HEADER.NAME);
        if(data != null){
            return data.optString(key, null);
        }
        return null;
    }

    public void putInHeader(String key, String value) throws JSONException {
        JSONObject data = optJSONObject(Names.FILE_SPEC_HEADER.NAME);
        if(data != null){
            data.put(key, value);
        }
    }

    /**
     * optString yields "" for an absent key, so the returned previous value cannot tell a missing
     * key from an empty one. Without a data object nothing is written and null is returned.
     */
    public String putInData(String key, String newValue) throws JSONException {
        JSONObject data = optJSONObject(Names.FILE_SPEC_DATA.NAME);
        if(data != null){
            String origin = data.optString(key);
            data.put(key, newValue);
            return origin;
        }
        return null;
    }

    public TangramPath getLoadPath() {
        return loadPath;
    }
}
