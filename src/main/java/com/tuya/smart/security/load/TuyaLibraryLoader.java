/*
 * Loads a native library by name through SoLoader. Before the first load it finds an application
 * Context, from ContextHolder or else by reading the running ActivityThread's initial Application
 * through reflection, and initializes SoLoader with it once. Context lookup, setup and loading all
 * run under one lock, so concurrent callers do not race on the cached Context.
 */
package com.tuya.smart.security.load;

import android.app.Application;
import android.content.Context;

import com.facebook.soloader.SoLoader;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ContextHolder;

/**
 * 加载涂鸦 so 类库的工具, 使用 Facebook SoLoader 库加载.
 */
public final class TuyaLibraryLoader {

    // 仅仅用初始化 SoLoader
    private static AtomicBoolean init = new AtomicBoolean(false);
    /**
     * Set by the first successful lookup; after that, later calls skip the lookup.
     */
    private static Context mContext;

    /**
     * Load library specified by <code>String libName</code>.
     *
     */
    public static void securityLoadLibrary(String libName) {

        // Null or empty names are rejected before any lock or context work.
        if (libName == null || libName.isEmpty()) {
            throw new IllegalArgumentException("param is error");
        }

        synchronized (ContextHolder.class) {

            if (mContext == null) {

                mContext = ContextHolder.getContext();

                if (mContext == null) {

                    // 反射获取 Application Context
                    mContext = getContext();

                    // Neither source gave a Context, so SoLoader cannot be set up and loading
                    // stops here.
                    if (mContext == null) {
                        throw new RuntimeException("context is null");
                    }

                }

            }

            // Only the first caller flips the flag and runs SoLoader.init; every later call goes
            // straight to loading.
            boolean b_init = init.compareAndSet(false, true);
            if (b_init) {
                SoLoader.init(mContext, false);
            }

            SoLoader.loadLibrary(libName);
        }

    }

    /**
     * 通过反射 ActivityThread 获取 Application Context
     *
     * @return Application Context
     */
    private static Context getContext() {

        // Stays null when the current ActivityThread is null or when a caught reflection step
        // fails; each such exception is printed and swallowed.
        Application app = null;
        try {

            final Class<?> activityThreadClass = Class.forName("android.app.ActivityThread");
            final Method method = activityThreadClass.getDeclaredMethod("currentActivityThread");
            final Object at = method.invoke(null);
            final Field mInitialApplication = activityThreadClass.getDeclaredField("mInitialApplication");
            mInitialApplication.setAccessible(true);
            if (at != null) {
                app = (Application) mInitialApplication.get(at);
            }

        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }

        return app;
    }

}
