/*
 * Keeps one shared registry of config headers keyed by ConfigPath, plus a cache of parsed TuyaJson
 * objects. The registry is filled at first use from the files already in a directory chosen per
 * app and per build mode. A lookup checks the cache first, then loads and parses the matching
 * header's content and caches the result. A path with no header is queued in a miss list for
 * callers to drain. invalidHeader swaps in a new header and evicts its cached entry, and loading
 * re-checks the header's valid flag, so a header replaced mid-load does not overwrite newer data.
 */
package com.tuya.smart.android.tangram.local;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tuya.smart.android.tangram.model.ConfigPath;
import com.tuya.smart.android.tangram.model.TangramPath;
import com.tuya.smart.android.tangram.model.TuyaJson;
import com.tuya.smart.android.tangram.utils.EventUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ConcurrentMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextHolder;
import unnamed.BuildEnvironment;
import unnamed.BuildType;

public class LocalTangram {

    private static final String CONFIG_ROOT = "tangram_config_root";

    private static final String CONFIG_ROOT_PRE = "tangram_config_root_pre";

    private static final String CONFIG_ROOT_DAILY = "tangram_config_root_daily";

    private static final String ASSETS_PATH = "tangram_config_root";

    /**
     * Created once by get() with double-checked locking. It is volatile so the fully built
     * instance is visible to other threads.
     */
    private static volatile LocalTangram sInstance;

    private Context mCtx;

    private File rootDir;

    private ConcurrentMap<ConfigPath, ConfigHeader> mHeaders;

    /**
     * Holds paths that were asked for but had no header. Each miss in pick offers again, so
     * duplicates are kept.
     */
    private Queue<ConfigPath> mMissMatch;

    private volatile ConcurrentMap<ConfigPath, TuyaJson> mQuick;

    private LocalTangram(Context context) {
        mHeaders = new ConcurrentHashMap<>();
        mMissMatch = new ConcurrentLinkedQueue<>();
        mQuick = new ConcurrentHashMap<>();
        mCtx = context;
        String name = CONFIG_ROOT;
        // PREVIEW and DAILY builds each get their own directory, and any other mode uses the plain
        // root, all under filesDir/appKey.
        BuildType.Mode buildMode = BuildEnvironment.getMode();
        if (buildMode == BuildType.Mode.PREVIEW) {
            name = CONFIG_ROOT_PRE;
        } else if (buildMode == BuildType.Mode.DAILY) {
            name = CONFIG_ROOT_DAILY;
        }
        rootDir = new File(mCtx.getFilesDir(), AppContextHolder.getInstance().getAppKey() + File.separator + name);
        rootDir.mkdirs();
        loadDataFilesHeaders();
    }

    /**
     * The context from the first call is kept, and later calls get the same instance whatever
     * context they pass.
     */
    public static LocalTangram get(Context context) {
        if (sInstance == null) {
            synchronized (LocalTangram.class) {
                if (sInstance == null) {
                    sInstance = new LocalTangram(context);
                }
            }
        }
        return sInstance;
    }

    /**
     * Reads the asset tangram_path_config.json, expected as an object with a "paths" array of
     * strings, and parses each non-empty entry. Lines are joined with no separator. On a read or
     * parse error the error is printed and the paths gathered so far are returned, so a missing
     * asset gives an empty set.
     */
    public Set<ConfigPath> getPreLoadHeaders() {
        AssetManager manager = mCtx.getAssets();
        HashSet<ConfigPath> paths = new HashSet<>();
        try (InputStream in = manager.open("tangram_path_config.json");
             BufferedReader buf = new BufferedReader(new InputStreamReader(in))) {
            String line;
            StringBuilder builder = new StringBuilder();
            while ((line = buf.readLine()) != null) {
                builder.append(line);
            }
            if (builder.length() > 0) {
                JSONObject rootJson = new JSONObject(builder.toString());
                JSONArray pathArray = rootJson.optJSONArray("paths");
                if (pathArray != null && pathArray.length() > 0) {
                    int len = pathArray.length();
                    for (int i = 0; i < len; i++) {
                        String path = pathArray.optString(i);
                        if (!TextUtils.isEmpty(path)) {
                            paths.add(ConfigPath.parse(path));
                        }
                    }
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return paths;
    }

    /**
     * Each file name in the root directory becomes a FileConfigHeader, so files saved earlier are
     * found again. A null listing yields no headers.
     */
    private void loadDataFilesHeaders() {
        if (!rootDir.exists()) {
            return;
        }
        String[] names = rootDir.list();
        if (names != null && names.length > 0) {
            for (String name : names) {
                ConfigHeader header = createFileConfigHeader(name);
                mHeaders.put(header.getTangramPath().getPath(), header);
            }
        }
    }

    public ConfigHeader createFileConfigHeader(String name) {
        return new FileConfigHeader(mCtx, rootDir, name);
    }

    public ConfigHeader createFileConfigHeader(TangramPath dirName) {
        return new FileConfigHeader(mCtx, rootDir, dirName);
    }


    /**
     * On a cache miss, pick() loads from the registered header and may still return null.
     */
    public TuyaJson queryByPath(ConfigPath path) {
        TuyaJson ans = mQuick.get(path);
        if (ans == null) {
            ans = pick(path);
        }
        return ans;
    }

    public TuyaJson queryInCache(final ConfigPath configPath){
        return mQuick.get(configPath);
    }

    public void invalidHeader(ConfigPath path, ConfigHeader header) {
        if (path == null || header == null) {
            return;
        }
        // An old header with a different source file has its file deleted. One with the same
        // source is only marked invalid, because deleting would also remove header's data.
        ConfigHeader old = mHeaders.put(path, header);
        if (old != null) {
            if (!old.getTangramPath().getPathSource().equals(header.getTangramPath().getPathSource())) {
                old.deleteConfig();
            } else {
                old.invalidOnly();
            }
        }
        // The evicted object is flagged so code still holding it can tell it is stale.
        TuyaJson remove = mQuick.remove(path);
        if (remove != null) {
            remove.valid = false;
        }
    }

    /**
     * Unlike pick, this loads from the given header even if it is not registered, and it caches
     * only when cache is true. The value returned may be an existing cached copy that putCacheSafe
     * chose to keep.
     */
    public TuyaJson queryByConfigHeader(ConfigHeader header, boolean cache) {
        TuyaJson ans = mQuick.get(header.getTangramPath().getPath());
        if (ans == null) {
            ans = generateTuyaJson(header);
            if (ans != null && cache) {
                ans = putCacheSafe(ans, header);
            }
        }
        return ans;
    }

    private TuyaJson pick(ConfigPath path) {
        ConfigHeader header = mHeaders.get(path);
        if (header == null) {
            mMissMatch.offer(path);
            return null;
        }
        TuyaJson ans = generateTuyaJson(header);
        // The header was invalidated during the load, so the content just read may be stale. The
        // code prefers whatever the cache now holds, or else reloads from the header now
        // registered.
        if (!header.valid) {
            ans = mQuick.get(path);
            if (ans != null) {
                return ans;
            }
            header = mHeaders.get(path);
            if (header != null) {
//              直接获取最新的config
                ans = generateTuyaJson(header);
            }
        }

        if (ans != null) {
            putCacheSafe(ans, header);
        }

        return ans;
    }

    /**
     * putIfAbsent stores origin when no entry exists. If an entry exists, a valid header's origin
     * replaces it, while an invalid header keeps the cached copy. The object returned is the one
     * left in the cache, for example cached A with origin B from an invalidated header returns A.
     */
    private TuyaJson putCacheSafe(TuyaJson origin, ConfigHeader header) {
        ConfigPath key = header.getTangramPath().getPath();
        TuyaJson quick = mQuick.putIfAbsent(key, origin);
        if(null == quick){
            return origin;
        }
        TuyaJson saved = quick;
        if (header.valid) {
            saved = origin;
            mQuick.put(key, saved);
        }
        return saved;
    }

    /**
     * Overwrites the cache with no validity check.
     */
    public void putCacheunsafe(TuyaJson origin,final ConfigPath path){
        mQuick.put(path, origin);
    }

    private TuyaJson generateTuyaJson(ConfigHeader header) {
        String loaded = header.loadConfigContent();
        TuyaJson ans = null;
        // Empty content, which an invalid or timed-out FileConfigHeader returns, gives null
        // without parsing. Malformed JSON is reported with its raw text and also gives null.
        if (!TextUtils.isEmpty(loaded)) {
            try {
                ans = new TuyaJson(loaded, header.getTangramPath());
            } catch (JSONException e) {
                e.printStackTrace();
                Map<String, String> kv = new HashMap<>();
                kv.put("data", loaded);
                EventUtil.event("435854rHfAbT7FFpq54ut", kv);
            }
        }
        return ans;
    }

    /**
     * Returns the live queue, not a copy, so callers drain or clear it directly.
     */
    public Queue<ConfigPath> getMissMatch() {
        return mMissMatch;
    }

    public void clearMissMatch() {
        mMissMatch.clear();
    }

    /**
     * Returns the live map, so changes made through it affect later lookups.
     */
    public ConcurrentMap<ConfigPath, ConfigHeader> getFileHeaders() {
        return mHeaders;
    }

    public void insertMissMatch(ConfigPath configPath) {
        mMissMatch.offer(configPath);
    }
}
