/*
 * Abstract routing service for scene screens. Subclasses implement open, close, jump and dispatch,
 * each taking the calling Activity, a parameter map and a Callback. The base class keeps a keyed
 * map of callbacks and an active flag, which onDestroy resets by clearing the map and setting the
 * flag to false.
 */
package com.tuya.smart.scene.api;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

import unnamed.BaseService;

public abstract class AbsSceneRouteService extends BaseService {
    private Map<String, Callback> callbacks = new HashMap<>(8);
    private boolean active = false;

    public abstract void open(Activity activity, Map<String, Object> params, Callback callback);

    public abstract void close(Activity activity, Map<String, Object> params, Callback callback);

    public abstract void jump(Activity activity, Map<String, Object> params, Callback callback);

    public abstract void dispatch(Activity activity, Map<String, Object> params, Callback callback);

    @Override
    public void onDestroy() {
        active = false;
        callbacks.clear();
    }

    public interface Callback {
    }
}
