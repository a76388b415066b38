// Stand-in for React Native's ReactContext: the Android context of a React instance. JS modules are
// answered by proxies that keep each call (module, method, arguments) in memory, where the JS side
// of a host can read them.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ReactContext extends ContextWrapper {

    private final List<LifecycleEventListener> mLifecycleListeners = new CopyOnWriteArrayList<>();
    private final List<ActivityEventListener> mActivityListeners = new CopyOnWriteArrayList<>();
    private final List<Object[]> mJsCalls = new CopyOnWriteArrayList<>();
    private Activity mCurrentActivity;
    private boolean mActive = true;

    public ReactContext(Context base) {
        super(base);
    }

    @SuppressWarnings("unchecked")
    public <T> T getJSModule(final Class<T> jsInterface) {
        return (T) Proxy.newProxyInstance(jsInterface.getClassLoader(), new Class[]{jsInterface},
                (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.invoke(this, args);
                    }
                    mJsCalls.add(new Object[]{jsInterface.getSimpleName(), method.getName(), args});
                    return null;
                });
    }

    /** Calls made to JS modules, in order: {module, method, arguments}. */
    public List<Object[]> getJSCalls() {
        return new ArrayList<>(mJsCalls);
    }

    public Activity getCurrentActivity() {
        return mCurrentActivity;
    }

    public boolean hasActiveCatalystInstance() {
        return mActive;
    }

    public void addLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleListeners.add(listener);
    }

    public void removeLifecycleEventListener(LifecycleEventListener listener) {
        mLifecycleListeners.remove(listener);
    }

    public void addActivityEventListener(ActivityEventListener listener) {
        mActivityListeners.add(listener);
    }

    public void onHostResume(Activity activity) {
        mCurrentActivity = activity;
        for (LifecycleEventListener l : mLifecycleListeners) {
            l.onHostResume();
        }
    }

    public void onHostPause() {
        for (LifecycleEventListener l : mLifecycleListeners) {
            l.onHostPause();
        }
    }

    public void onHostDestroy() {
        for (LifecycleEventListener l : mLifecycleListeners) {
            l.onHostDestroy();
        }
        mCurrentActivity = null;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        for (ActivityEventListener l : mActivityListeners) {
            l.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    public void destroy() {
        mActive = false;
    }

    public void runOnUiQueueThread(Runnable runnable) {
        new android.os.Handler(android.os.Looper.getMainLooper()).post(runnable);
    }

    public void runOnNativeModulesQueueThread(Runnable runnable) {
        runnable.run();
    }
}
