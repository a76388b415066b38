/*
 * Loads a JSON asset into a config bean once per file name and turns its lists of class names into
 * sets of Class objects when they are first requested. instance() keeps one manager per config
 * file name in a static map, and only the first call for a name reads the asset. The constructor
 * parses the asset with fastjson and swallows any failure, which leaves the config null.
 * getHybridPlugins and getRctPackageByBizType resolve names with Class.forName, skip names that
 * fail to load, and cache the resulting sets for later calls. When nothing is configured they
 * return a new empty set on each call.
 */
package com.tuya.smart.xplatform;

import android.app.Application;

import com.alibaba.fastjson.JSONReader;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PlatformPluginManager {

    /**
     * One manager per asset name, filled lazily by instance(); entries are never removed.
     */
    private static Map<String, PlatformPluginManager> sInstanceMap = new HashMap<>();

    public static final String PLATFORM_FILE = "x_platform_config.json";

    private XPlatformConfigBean mPlatformConfig;
    private Set<Class> mHybridPlugins;
    private Map<String, Set<Class>> mRCTPackages;

    private PlatformPluginManager(Application application, String configFileName) {
        JSONReader reader = null;
        try {
            InputStream in = application.getAssets().open(configFileName);
            reader = new JSONReader(new InputStreamReader(in, "utf-8"));
            // A missing asset or a parse error leaves mPlatformConfig null, and then both getters
            // return empty sets.
            mPlatformConfig = reader.readObject(XPlatformConfigBean.class);
        } catch (Exception e) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The cache is checked first. A bizType that is absent from the config, or mapped to an empty
     * list, is never cached and gets a new empty set. Example: with rct_packages
     * {"a":["x.Y","no.Such"]} where only x.Y loads, the first call for "a" builds {x.Y}, and later
     * calls return that same set.
     */
    public Set<Class> getRctPackageByBizType(String bizType) {
        if (mRCTPackages != null && mRCTPackages.containsKey(bizType)) {
            return mRCTPackages.get(bizType);
        } else if (mPlatformConfig != null && mPlatformConfig.rct_packages != null && mPlatformConfig.rct_packages.containsKey(bizType) && mPlatformConfig.rct_packages.get(bizType).size() > 0) {
            if (mRCTPackages == null) {
                mRCTPackages = new HashMap<>();
            }
            mRCTPackages.put(bizType, new HashSet<Class>());
            for (String name : mPlatformConfig.rct_packages.get(bizType)) {
                try {
                    Class pluginClass = Class.forName(name);
                    // Names that fail to load are dropped silently, so the set can be smaller than
                    // the configured list, or even empty and still cached.
                    mRCTPackages.get(bizType).add(pluginClass);
                } catch (ClassNotFoundException e) {
                }
            }
            return mRCTPackages.get(bizType);
        }
        return new HashSet<>();
    }

    public Set<Class> getHybridPlugins() {
        // Later calls return the same mutable HashSet, so a change made by one caller is seen by
        // every other caller.
        if (mHybridPlugins != null) {
            return mHybridPlugins;
        } else if (mPlatformConfig != null && mPlatformConfig.hybrid_plugins != null && mPlatformConfig.hybrid_plugins.size() > 0) {
            mHybridPlugins = new HashSet<Class>();
            for (String name : mPlatformConfig.hybrid_plugins) {
                try {
                    Class pluginClass = Class.forName(name);
                    mHybridPlugins.add(pluginClass);
                } catch (ClassNotFoundException e) {
                    //ignore
                }
            }
            return mHybridPlugins;
        }
        return new HashSet<>();
    }

    public static PlatformPluginManager instance(Application application, String configFileName) {
        // The application argument is only used when this name has no manager yet; later calls
        // ignore it.
        if (sInstanceMap.get(configFileName) == null) {
            sInstanceMap.put(configFileName, new PlatformPluginManager(application, configFileName));
        }
        return sInstanceMap.get(configFileName);
    }

    public static PlatformPluginManager instance(Application application) {
        return instance(application, PLATFORM_FILE);
    }
}
