/*
 * Lazily created singleton that, once onCreate(application) has run, registers one activity
 * lifecycle listener and counts activities that are created, started and resumed. Cross-activity
 * callbacks hear only transitions: onCreated, onStarted and onResumed when a count goes from 0 to
 * 1, and onDestroyed, onStopped and onPaused when it drops back to 0. A callback registered late
 * gets replays, posted through a Handler, for each count that is above zero. The replays use the
 * most recently created activity, which is held weakly. getApplication throws until onCreate has
 * been called.
 */
package com.tuya.loguploader.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 全局监听
 *
 * 通过{@link ApplicationAgent#onCreate(Application)}只注册一次生命周期回调，
 * 并在首个/最后一个Activity的生命周期变化时通知跨Activity的回调。
 */
class ApplicationAgent {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile ApplicationAgent sApplicationAgent;
    private Application application;
    /**
     * Built without a Looper, so replays run on the thread that first called getInstance.
     */
    private final Handler sAppHandler = new Handler();
    /**
     * Copy-on-write lets a callback unregister itself while a loop below is iterating, as the
     * onResumed callback in DotDogInit does, without a ConcurrentModificationException.
     */
    private final List<CrossActivityLifecycleCallback> crossActivityLifecycleCallbacks = new CopyOnWriteArrayList<>();
    /**
     * Each count is raised and lowered by the matching pair of lifecycle events. Its value is the
     * number of activities currently in that state.
     */
    private final AtomicInteger creationCount = new AtomicInteger();
    private final AtomicInteger startCount = new AtomicInteger();
    private final AtomicInteger resumeCount = new AtomicInteger();
    private volatile boolean created = false;

    private ApplicationAgent() {
    }

    static ApplicationAgent getInstance() {
        if (sApplicationAgent == null) {
            synchronized (ApplicationAgent.class) {
                if (sApplicationAgent == null) {
                    sApplicationAgent = new ApplicationAgent();
                }
            }
        }
        return sApplicationAgent;
    }

    Application getApplication() {
        if (application == null) {
            throw new RuntimeException("Must call ApplicationAgent.getInstance().onCreate(application) first");
        }
        return application;
    }

    void onCreate(Application application) {
        // Later calls return at once, so the listener is registered only once and the first
        // Application is the one that is kept.
        if (created) {
            // '已创建', application中callback不应该被重复注册
            return;
        } else {
            created = true;
        }

        this.application = application;
        application.registerActivityLifecycleCallbacks(new ActivityLifecycleListener());
    }

    void registerCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        crossActivityLifecycleCallbacks.add(callback);
        // Replays follow the current state. For example, with one activity resumed, all three
        // counts are 1, and a new callback gets onCreated, onStarted and then onResumed, posted in
        // that order.
        if (creationCount.get() > 0) {
            sAppHandler.post(new CallbackRunnable(callback, "onCreated"));
        }

        if (startCount.get() > 0) {
            sAppHandler.post(new CallbackRunnable(callback, "onStarted"));
        }

        if (resumeCount.get() > 0) {
            sAppHandler.post(new CallbackRunnable(callback, "onResumed"));
        }
    }

    void unregisterCrossActivityLifecycleCallback(CrossActivityLifecycleCallback callback) {
        crossActivityLifecycleCallbacks.remove(callback);
    }

    class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {
        private ActivityLifecycleListener() {
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Kept for replays in CallbackRunnable. The weak reference does not keep a finished
            // activity alive.
            mWeakActivity = new WeakReference<>(activity);
            // getAndIncrement returns the old value, so only the first activity, when the count
            // goes from 0 to 1, notifies. A second one, going from 1 to 2, does not.
            if (creationCount.getAndIncrement() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (Iterator<CrossActivityLifecycleCallback> iterator = crossActivityLifecycleCallbacks.iterator(); iterator.hasNext(); ) {
                        CrossActivityLifecycleCallback callback = iterator.next();
                        callback.onCreated(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // decrementAndGet returns the new value, so callbacks fire only when the last created
            // activity is destroyed.
            if (creationCount.decrementAndGet() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                        callback.onDestroyed(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            // When switching from A to B, A pauses before B resumes, so the count goes 1 to 0 to
            // 1. Callbacks get onPaused and then onResumed even though the app stays in front.
            if (resumeCount.decrementAndGet() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                        callback.onPaused(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityResumed(Activity activity) {
            if (resumeCount.getAndIncrement() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                        callback.onResumed(activity);
                    }
                }
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
            if (startCount.getAndIncrement() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                        callback.onStarted(activity);
                    }
                }
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            // B is started before A is stopped, so during a switch the count goes 1 to 2 to 1 and
            // no callback fires.
            if (startCount.decrementAndGet() == 0) {
                if (!crossActivityLifecycleCallbacks.isEmpty()) {
                    for (CrossActivityLifecycleCallback callback : crossActivityLifecycleCallbacks) {
                        callback.onStopped(activity);
                    }
                }
            }
        }
    }

    /**
     * 跨Activity的回调
     */
    interface CrossActivityLifecycleCallback {
        void onCreated(Activity activity);

        void onDestroyed(Activity activity);

        void onResumed(Activity activity);

        void onPaused(Activity activity);

        void onStarted(Activity activity);

        void onStopped(Activity activity);
    }

    private WeakReference<Activity> mWeakActivity;

    /**
     * Delivers one replayed event when the posted Runnable runs, so the callback does not run
     * inside registerCrossActivityLifecycleCallback.
     */
    class CallbackRunnable implements Runnable {
        private CrossActivityLifecycleCallback callback;
        private String eventName;

        CallbackRunnable(CrossActivityLifecycleCallback callback, String eventName) {
            this.callback = callback;
            this.eventName = eventName;
        }

        @Override
        public void run() {
            // If no activity has been created or the weak reference has been cleared, the replay
            // is skipped.
            if(mWeakActivity != null){
                Activity activity = mWeakActivity.get();
                if(activity != null && callback != null){
                    if("onCreated".equals(eventName)){
                        callback.onCreated(activity);
                    }else if("onStarted".equals(eventName)){
                        callback.onStarted(activity);
                    }else if("onResumed".equals(eventName)){
                        callback.onResumed(activity);
                    }
                }
            }
            // Cleared after one run, whether or not anything was delivered, so the Runnable keeps
            // no reference to the callback.
            callback = null;
            eventName = null;
        }
    }
}
