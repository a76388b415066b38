package com.tuya.smart.apm.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import unnamed.ActivityLifecycleAdapter
import unnamed.PagePerformanceMonitor
import unnamed.PageStartupMonitor
import unnamed.StartupTracer

/**
 * Watches the activities of the app it is started on, and their fragments, and hands their lifecycle
 * moments to the page startup and page performance monitors.
 */
class ApmMonitor private constructor() : ActivityLifecycleAdapter() {

    private var application: Application? = null

    private val fragmentCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
        override fun onFragmentPreCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
            PageStartupMonitor.getInstance().onFragmentCreateStart(f)
        }

        override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
            PageStartupMonitor.getInstance().onFragmentViewCreated(f, v)
        }
    }

    @Synchronized
    fun start(application: Application) {
        if (this.application !== application) {
            this.application?.unregisterActivityLifecycleCallbacks(this)
            this.application = application
            application.registerActivityLifecycleCallbacks(this)
        }
    }

    override fun onActivityPrePaused(activity: Activity) {
        PageStartupMonitor.getInstance().onActivityPauseStart(activity)
    }

    override fun onActivityPaused(activity: Activity) {
        PageStartupMonitor.getInstance().onActivityPauseEnd(activity)
        PagePerformanceMonitor.getInstance().onPageLeft(activity)
    }

    override fun onActivityPreCreated(activity: Activity, savedInstanceState: Bundle?) {
        PageStartupMonitor.getInstance().onActivityCreateStart(activity)
        if (activity is FragmentActivity) {
            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentCallbacks, true)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        PageStartupMonitor.getInstance().onActivityResumed(activity)
        PagePerformanceMonitor.getInstance().onPageShown(activity)
        activity.window.decorView.post { StartupTracer.getInstance().onFirstPageShown() }
    }

    companion object {
        private val INSTANCE = ApmMonitor()

        fun getInstance() = INSTANCE
    }
}
