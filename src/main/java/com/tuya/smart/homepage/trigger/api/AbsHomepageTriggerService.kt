/*
 * Abstract service contract for starting a trigger on an activity for a given home, adding and
 * removing permission callbacks, relaying permission request results from a host, and dispatching
 * events to a trigger listener. Subclasses supply all the behavior.
 */
package com.tuya.smart.homepage.trigger.api

import android.app.Activity
import com.tuya.smart.home.sdk.bean.HomeBean
import unnamed.BaseService
import unnamed.PermissionHost
import unnamed.PermissionCallback
import unnamed.TriggerListener
import unnamed.TriggerType

abstract class AbsHomepageTriggerService : BaseService() {
    abstract fun startTrigger(activity: Activity, currentHomeBean: HomeBean, trigger: TriggerType)
    abstract fun bindListener(callback: PermissionCallback)
    abstract fun unbindListener(callback: PermissionCallback)
    abstract fun onPermissionsResult(
        target: PermissionHost,
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    )

    abstract fun dispatchEvent(listener: TriggerListener)
}
