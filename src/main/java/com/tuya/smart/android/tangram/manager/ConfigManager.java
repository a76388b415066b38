/*
 * Serves config values to callers and passes change notifications to registered listeners. Reads
 * go through a ConfigToken that caches a TuyaJson: while its valid flag is true the cached object
 * is reused, otherwise LocalTangram is queried again by parsed path. The singleton registers
 * itself with RemoteWorker as its Push target, and push delivers each changed key to two listener
 * sets keyed by ConfigKey. One set holds region listeners tied to an activity or fragment through
 * a headless lifecycle fragment, which are removed when it is destroyed; the other holds app-wide
 * listeners weakly, pruned once collected.
 */
package com.tuya.smart.android.tangram.manager;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Pair;

import androidx.fragment.app.Fragment;

import com.tuya.smart.android.tangram.api.ValueChanged;
import com.tuya.smart.android.tangram.inner.ConfigToken;
import com.tuya.smart.android.tangram.inner.Push;
import com.tuya.smart.android.tangram.local.LocalTangram;
import com.tuya.smart.android.tangram.model.ChangeType;
import com.tuya.smart.android.tangram.model.ConfigKey;
import com.tuya.smart.android.tangram.model.ConfigPath;
import com.tuya.smart.android.tangram.model.ConfigValue;
import com.tuya.smart.android.tangram.model.TuyaJson;
import com.tuya.smart.android.tangram.remote.RemoteWorker;
import com.tuya.smart.android.tangram.utils.Util;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import unnamed.AppContextHolder;
import androidx.fragment.app.FragmentActivity;

public class ConfigManager implements Push {
    private PathRegister mAppPathRegister = new AppPathRegister();

    private Context mCtx;
    private LauncherApplicationAgent agent;

    /**
     * App-wide listeners per ConfigKey, held through WeakReference so registering does not keep a
     * listener alive. The Boolean value only makes the map act as a concurrent set; cleared
     * references are removed lazily in push.
     */
    private ConcurrentMap<ConfigKey, ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean>> mGlobalCallbacks = new ConcurrentHashMap<>();
    /**
     * Region listeners, held strongly; each is removed by the LifecycleListener added in
     * runOnMainThread when its host's lifecycle fragment is destroyed.
     */
    private ConcurrentMap<ConfigKey, ConcurrentMap<ValueChanged<?>, Boolean>> mRegionCallbacks = new ConcurrentHashMap<>();

    private static volatile ConfigManager sManager;

    /**
     * Double-checked lazy singleton; volatile on sManager makes the constructed instance visible
     * to other threads. Only the first caller's context is kept, and later arguments are ignored.
     */
    public static ConfigManager get(Context context){
        if(sManager == null){
            synchronized (ConfigManager.class){
                if(sManager == null){
                    sManager = new ConfigManager(context);
                }
            }
        }
        return sManager;
    }

    private ConfigManager(Context context) {
        this.mCtx = context;
        agent = AppContextHolder.getAgent();
        RemoteWorker.get(context).setPush(this);
    }

    /**
     * If the token holds no TuyaJson, or one whose valid flag was cleared, the config is reloaded
     * and stored back in the token, even when the load is null. A null load yields
     * ConfigValue.NONE, and a missing key in a loaded config gives a value whose exist() is false
     * because getInData returns null.
     */
    public ConfigValue queryConfigValue(ConfigToken token, String path, String key){
        TuyaJson tuyaJson = (TuyaJson) token.getToken();
        if(tuyaJson == null || !tuyaJson.valid){ // 缓存失效则从新查询
            tuyaJson = LocalTangram.get(mCtx).queryByPath(ConfigPath.parse(path));
            token.setToken(tuyaJson);
            if(tuyaJson != null){
                return new ConfigValue(tuyaJson.getInData(key));
            } else {
                return ConfigValue.NONE;
            }
        } else {
            return new ConfigValue(tuyaJson.getInData(key));
        }
    }

    /**
     * Fills the token's cache without reading a value, so later queryConfigValue calls can reuse
     * it; the stored result may be null.
     */
    public void loadByPath(ConfigToken token, String path){
        TuyaJson tuyaJson = (TuyaJson) token.getToken();
        if(tuyaJson != null && tuyaJson.valid){ // 缓存有效则跳过
            return;
        }
        tuyaJson = LocalTangram.get(mCtx).queryByPath(ConfigPath.parse(path));
        token.setToken(tuyaJson);
    }

    /**
     * For each changed key, builds the ConfigKey and calls every listener with the pair's first
     * and second values and the change type, region listeners first. Dead weak references are
     * collected during the loop and removed afterwards, not while the key set is being walked.
     */
    @Override
    public void push(ChangeType type, ConfigPath path, Map<String, Pair<ConfigValue, ConfigValue>> changingSet) {
        for(String key : changingSet.keySet()){
            Pair<ConfigValue, ConfigValue> value = changingSet.get(key);
            ConfigKey configKey = new ConfigKey(path, key);
            ConcurrentMap<ValueChanged<?>, Boolean> regionListeners = mRegionCallbacks.get(configKey);
            if(regionListeners != null){
                for(ValueChanged<?> valueChanged : regionListeners.keySet()){
                    if(valueChanged != null){
                        valueChanged.callChanged(value.first, value.second, type);
                    }
                }
            }
            ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> globalListeners = mGlobalCallbacks.get(configKey);
            if(globalListeners != null){
                List<WeakReference<ValueChanged<?>>> deletes = new LinkedList<>();
                for(WeakReference<ValueChanged<?>> reference : globalListeners.keySet()){
                    ValueChanged<?> valueChanged = reference == null ? null : reference.get();
                    if(valueChanged != null){
                        valueChanged.callChanged(value.first, value.second, type);
                    } else if(reference != null) {
                        deletes.add(reference);
                    }
                }
                if(!deletes.isEmpty()){
                    for(WeakReference<ValueChanged<?>> reference : deletes){
                        globalListeners.remove(reference);
                    }
                }
            }
        }
    }

    public interface PathRegister{
        void registerValueChange(ConfigKey key, ValueChanged<?> valueChanged);
    }

    public PathRegister getPathRegister(){
        return mAppPathRegister;
    }

    /**
     * Each call creates a new register, but registers for the same host share one headless
     * lifecycle fragment found by FRAGMENT_TAG.
     */
    public PathRegister getPathRegister(Fragment fragment){
        return new SupportFragmentPath(fragment.getChildFragmentManager());
    }

    public PathRegister getPathRegister(android.app.Fragment fragment){
        return new NativeFragmentPath(fragment.getChildFragmentManager());
    }

    public PathRegister getPathRegister(Activity activity){
        return new NativeFragmentPath(activity.getFragmentManager());
    }

    public PathRegister getPathRegister(FragmentActivity activity){
        return new SupportFragmentPath(activity.getSupportFragmentManager());
    }

    abstract class BasePathRegister implements PathRegister {

        public static final String FRAGMENT_TAG = "TY_TANGRAN_FG";

        private BasePathRegister() {}

        @Override
        public void registerValueChange(final ConfigKey key, final ValueChanged<?> valueChanged) {
            // Registration touches the host's fragment and lifecycle, so calls from other threads
            // are reposted through the launcher agent and run later.
            if(Util.isOnMainThread()){
                runOnMainThread(key, valueChanged);
            } else {
                agent.postToMainThread(new Runnable() {
                    @Override
                    public void run() {
                        runOnMainThread(key, valueChanged);
                    }
                });
            }
        }

        /**
         * Returns early if the host's lifecycle fragment is already destroyed, because its destroy
         * callback would never fire to remove the listener. Otherwise it adds the listener to the
         * region set for key and queues a LifecycleListener that removes it on destroy.
         */
        private void runOnMainThread(final ConfigKey key, final ValueChanged<?> valueChanged) {
            if(isDestroy()){
                return;
            }
            ConcurrentMap<ValueChanged<?>, Boolean> callbacks = mRegionCallbacks.get(key);
            if(callbacks == null){
                callbacks = new ConcurrentHashMap<>();
                mRegionCallbacks.put(key, callbacks);
            }
            callbacks.put(valueChanged, new Boolean(true));
            getLifecycle().addListener(new LifecycleListener() {
                @Override
                public void onDestroy() {
                    ConcurrentMap<ValueChanged<?>, Boolean> callbacks = mRegionCallbacks.get(key);
                    if(callbacks == null){
                        return;
                    }
                    callbacks.remove(valueChanged);
                }
            });
        }

        protected abstract boolean isDestroy();
        protected abstract Lifecycle getLifecycle();
    }

    class SupportFragmentPath extends BasePathRegister {

        SupportLifecycleFragment fragment;

        public SupportFragmentPath(androidx.fragment.app.FragmentManager manager) {
            // Reuses a lifecycle fragment already attached under FRAGMENT_TAG, otherwise adds a
            // new headless one; commitAllowingStateLoss lets this commit proceed even after the
            // host's state was saved.
            fragment = (SupportLifecycleFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if(fragment == null){
                fragment = new SupportLifecycleFragment();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }

        @Override
        protected boolean isDestroy() {
            return fragment.isDestroy();
        }

        @Override
        protected Lifecycle getLifecycle() {
            return fragment.getLifecycleManager();
        }


    }

    class NativeFragmentPath extends BasePathRegister {

        LifecycleFragment fragment;

        public NativeFragmentPath(FragmentManager manager) {
            fragment = (LifecycleFragment) manager.findFragmentByTag(FRAGMENT_TAG);
            if(fragment == null){
                fragment = new LifecycleFragment();
                manager.beginTransaction().add(fragment, FRAGMENT_TAG).commitAllowingStateLoss();
            }
        }

        @Override
        protected boolean isDestroy() {
            return fragment.isDestroy();
        }

        @Override
        protected Lifecycle getLifecycle() {
            return fragment.getLifecycleManager();
        }


    }

    class AppPathRegister implements PathRegister{

        private AppPathRegister() {}

        @Override
        public void registerValueChange(ConfigKey key, ValueChanged<?> valueChanged) {
            // When no set exists yet, putIfAbsent resolves a race: if another thread installed a
            // set first, the reference goes into that one. Registering the same listener twice
            // adds two entries, because separate WeakReference objects are not equal, so it is
            // then called twice per change.
            ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> callbacks = mGlobalCallbacks.get(key);
            WeakReference<ValueChanged<?>> reference = new WeakReference<>(valueChanged);
            if(callbacks != null){
                callbacks.put(reference, new Boolean(true));
            } else {
                callbacks = new ConcurrentHashMap<>();
                ConcurrentMap<WeakReference<ValueChanged<?>>, Boolean> prev = mGlobalCallbacks.putIfAbsent(key, callbacks);
                if(prev != null){
                    prev.put(reference, new Boolean(true));
                } else {
                    callbacks.put(reference, new Boolean(true));
                }
            }
        }
    }
}
