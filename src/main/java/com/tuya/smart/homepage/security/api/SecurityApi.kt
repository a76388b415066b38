/*
 * Operations on a home's security state, keyed by homeId: subscribe to alarm status, request a
 * result, initialize with a Context, and publish a parameter map with a Boolean outcome.
 */
package com.tuya.smart.homepage.security.api

import android.content.Context
import com.tuya.smart.homearmed.protection.api.listener.OnAlarmStatusListener
import com.tuya.smart.homearmed.protection.api.listener.OnResultCallbackListener

interface SecurityApi {

    fun subscribeAlarmStatus(homeId: Long, listener: OnAlarmStatusListener?)

    fun requestResult(homeId: Long, listener: OnResultCallbackListener?)

    fun init(context: Context)

    fun publish(homeId: Long, params: Map<String, Any>): Boolean
}
