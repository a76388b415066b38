/*
 * Presenter and view contract for security features. The presenter offers the same homeId-keyed
 * calls as SecurityApi: subscribe, request result, init and publish. The view supplies its
 * fragment and reports whether the scene is selected.
 */
package com.tuya.smart.homepage.security.api

import android.content.Context
import androidx.fragment.app.Fragment
import com.tuya.smart.arch.clean.BasePresenter
import com.tuya.smart.arch.clean.BaseView
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener

interface SecurityContract {

    interface Presenter : BasePresenter {

        fun subscribeAlarmStatus(homeId: Long, listener: OnAlarmStatusListener?)

        fun requestResult(homeId: Long, listener: OnResultCallbackListener?)

        fun init(context: Context)

        fun publish(homeId: Long, params: Map<String, Any>): Boolean
    }

    interface View<T: Presenter> : BaseView<T> {
        fun getFragment(): Fragment

        fun isSceneSelected(): Boolean
    }
}
