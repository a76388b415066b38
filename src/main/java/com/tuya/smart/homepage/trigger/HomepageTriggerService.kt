/*
 * Passes homepage trigger events and permission results to listeners held in two singleton
 * managers. dispatchEvent registers trigger listeners in TriggerListenerManager. bindListener and
 * unbindListener add and remove permission callbacks in PermissionCallbackManager. startTrigger
 * walks every registered listener through dispatchTrigger, and onPermissionsResult walks every
 * callback through dispatchPermissionResult, which picks the host-aware callback form when it
 * matches.
 */
package com.tuya.smart.homepage.trigger

import android.app.Activity
import androidx.core.app.ActivityCompat
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.home.sdk.bean.HomeBean
import com.tuya.smart.homepage.trigger.api.AbsHomepageTriggerService
import unnamed.ActivityTriggerListener
import unnamed.PermissionCallback
import unnamed.PermissionCallbackManager
import unnamed.PermissionHost
import unnamed.TriggerListener
import unnamed.TriggerListenerManager
import unnamed.TriggerType

class HomepageTriggerService: AbsHomepageTriggerService() {

    companion object {}
    
    override fun dispatchEvent(listener: TriggerListener) {
        TriggerListenerManager.getInstance().register(listener)
    }

    override fun bindListener(callback: PermissionCallback) {
        PermissionCallbackManager.getInstance().register(callback)
    }

    override fun unbindListener(callback: PermissionCallback) {
        PermissionCallbackManager.getInstance().unregister(callback)
    }

    override fun startTrigger(activity: Activity, homeBean: HomeBean, trigger: TriggerType) {
        val msg = String.format("fireDevicesTrigger -> %s", trigger.name)
        L.d("HomepageTriggerService", msg)
        // With no registered listener it returns early, so only the log line runs.
        if (!TriggerListenerManager.getInstance().hasListeners()) {
            return
        }
        TriggerListenerManager.getInstance().getListeners().forEach { listener: TriggerListener ->
            dispatchTrigger(
                activity, listener,
                trigger, homeBean
            )
        }
    }

    override fun onPermissionsResult(
            activity: PermissionHost,
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray) {
        val msg = String.format("fireRequestPermissionsResult -> reqCode: %d", requestCode)
        L.d("HomepageTriggerService", msg)
        if (!PermissionCallbackManager.getInstance().hasCallbacks()) {
            return
        }
        // Callbacks run in turn; dispatchPermissionResult catches each one's exceptions, so a
        // throwing callback does not stop the later ones.
        PermissionCallbackManager.getInstance().getCallbacks().forEach { cb: ActivityCompat.OnRequestPermissionsResultCallback ->
            dispatchPermissionResult(
                cb, activity, requestCode, permissions, grantResults
            )
        }
    }

    private fun dispatchTrigger(activity: Activity, listener: TriggerListener,
                                trigger: TriggerType, bean: HomeBean?) {
        // Only DEVICES_READY has a branch; since the when is a statement, any other TriggerType
        // value does nothing.
        when(trigger) {
            TriggerType.DEVICES_READY -> {
                // The one-argument form is used when there is no HomeBean or the listener is not
                // an ActivityTriggerListener. For example, an ActivityTriggerListener with a
                // non-null bean gets trigger(activity, bean).
                if (bean == null || listener !is ActivityTriggerListener) {
                    listener.trigger(activity)
                } else {
                    listener.trigger(activity, bean)
                }
            }
        }
    }

    private fun dispatchPermissionResult(cb: ActivityCompat.OnRequestPermissionsResultCallback,
                                         activity: PermissionHost,
                                         requestCode: Int, permissions: Array<String>,
                                         grantResults: IntArray) {
        try {
            // A PermissionCallback whose getActivity() equals the host gets onPermissionsResult
            // with the host. Any other callback, including a PermissionCallback bound to another
            // host, gets the plain onRequestPermissionsResult.
            if (cb is PermissionCallback && cb.getActivity() == activity) {
                L.d("HomepageTriggerService", "cb is PermissionResultCallback.")
                cb.onPermissionsResult(activity, requestCode, permissions, grantResults)
            } else {
                cb.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        } catch (e: Exception) {
            L.e("HomepageTriggerService", e.message, e)
        }
    }
}
