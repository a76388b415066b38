/*
 * Runs security-scene requests from a fragment's lifecycle events. onStateChanged sends ON_CREATE
 * and ON_DESTROY to private handlers. Creation registers a FamilyChangeObserver with the family
 * service and, when the tab is selected, requests results for the current home. Destruction
 * unregisters that same observer. The inner observer reacts to family switches through the shared
 * presenter, and both paths read tabSelected.
 */
package com.tuya.smart.homepage.security

import android.app.Activity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.commonbiz.api.family.OnCurrentFamilyGetter
import com.tuya.smart.commonbiz.api.family.OnFamilyChangeObserver
import com.tuya.smart.homepage.security.api.AbsSceneSecurityLogic
import com.tuya.smart.homepage.security.api.SecurityContract
import unnamed.AppContextHolder

class SecuritySceneFragmentLogic() : AbsSceneSecurityLogic() {

    companion object {

        private val TAG = SecuritySceneFragmentLogic::class.java.simpleName
    }

    /* 家庭服务 */
    private var familyService: AbsFamilyService? = AppContextHolder.getService(AbsFamilyService::class.java.name)

    /* 是否为选中的tab */
    private var tabSelected = false

    /**
     * Must be set before any request runs; reading a lateinit var earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var presenter: SecurityContract.Presenter

    /**
     * Set in onFragmentCreate and read in onFragmentDestroy, so ON_DESTROY without an earlier
     * ON_CREATE throws UninitializedPropertyAccessException.
     */
    private lateinit var onFamilyChangeObserver: FamilyChangeObserver

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        L.d(TAG, "onStateChanged, event: $event")
        // Both stay null when the lifecycle owner is not a Fragment; activity is also null when
        // the fragment is not attached.
        val activity = if (source is Fragment) source.activity else null
        val fragment = if (source is Fragment) source else null
        // Only ON_CREATE and ON_DESTROY do work; the other named events do nothing, and anything
        // else, such as ON_ANY, is only logged.
        when (event) {
            Lifecycle.Event.ON_CREATE -> onFragmentCreate(activity, fragment)
            Lifecycle.Event.ON_START -> {}
            Lifecycle.Event.ON_RESUME -> {}
            Lifecycle.Event.ON_PAUSE -> {}
            Lifecycle.Event.ON_STOP -> {}
            Lifecycle.Event.ON_DESTROY -> onFragmentDestroy(activity, fragment)
            else -> L.d(TAG, "some fragment lifecycle not implement yet.")
        }
    }

    private fun onFragmentCreate(activity: Activity?, fragment: Fragment?) {
        onFamilyChangeObserver = FamilyChangeObserver()
        L.d(TAG, "onFragmentOnCreate, register sceneOnFamilyChangeObserve")
        familyService?.registerFamilyChangeObserver(onFamilyChangeObserver)
        if (tabSelected) {
            val currentHomeId = familyService?.getCurrentHomeId()
            L.d(TAG, "onFragmentOnCreate, currentHomeId is $currentHomeId")
            // A null id means no family service was obtained, so nothing is requested. An id of 0
            // is treated as not yet known, and the code waits for the service to report the
            // current family.
            if (currentHomeId != null) {
                if (currentHomeId != 0L) {
                    presenter.requestResult(currentHomeId, null)
                } else {
                    // One-shot getter: it unregisters itself on its first callback and then
                    // requests results. For example, an id of 0 at create time followed by a
                    // callback with 42 gives requestResult(42, null).
                    familyService?.registerCurrentFamilyGetter(object : OnCurrentFamilyGetter {

                        override fun onCurrentFamilyInfoGet(homeId: Long, homeName: String) {
                            familyService?.unregisterCurrentFamilyGetter(this)
                            presenter.requestResult(homeId, null)
                        }
                    })
                }
            }
        } else {
            L.w(TAG, "not in current tab.")
        }
    }

    private fun onFragmentDestroy(activity: Activity?, fragment: Fragment?) {
        val observer = onFamilyChangeObserver
        L.d(TAG, "onFragmentOnDestroy, unRegister sceneOnFamilyChangeObserver")
        familyService?.unregisterFamilyChangeObserver(observer)
    }

    /**
     * An inner class, so each callback reads the outer tabSelected and presenter when it runs, not
     * when it was registered.
     */
    inner class FamilyChangeObserver : OnFamilyChangeObserver {

        override fun onFamilyChanged(homeId: Long, homeName: String?) {
            if (tabSelected) {
                // Subscribes to alarm status before requesting results for the new home, both with
                // null listeners; on an unselected tab the change is only logged.
                presenter.apply {
                    subscribeAlarmStatus(homeId, null)
                    requestResult(homeId, null)
                }
            } else {
                L.w(TAG, "onFamilyShift, scene tab is not selected.")
            }
        }
    }
}
