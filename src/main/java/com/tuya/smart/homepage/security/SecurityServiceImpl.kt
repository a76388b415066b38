/*
 * Hands out SecurityApi instances only when security support is enabled. createApi reads the
 * "is_security_support" feature switch, passing the R.bool.is_security_support resource as the
 * default argument. It returns null when the result is false. Otherwise it builds a
 * SecurityApiImpl for the given context with a null second argument.
 */
package com.tuya.smart.homepage.security

import android.content.Context
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.homepage.security.api.AbsSecurityService
import com.tuya.smart.homepage.security.api.SecurityApi
import com.tuya.smart.homepage.security.api.VisibilityListener
import unnamed.FeatureSwitches
import unnamed.R
import unnamed.SecurityApiImpl

class SecurityServiceImpl() : AbsSecurityService() {

    private val visibilityListeners = mutableListOf<VisibilityListener>()

    companion object {
        private val TAG = SecurityServiceImpl::class.java.simpleName
    }
    override fun createApi(context: Context): SecurityApi? {
        L.v(TAG, "obtain with context.")
        val isSupported = FeatureSwitches.getBoolean(
            "is_security_support",
            context.resources.getBoolean(R.bool.is_security_support)
        )
        if (!isSupported) {
            L.w(TAG, "Can't obtain SecurityApi, is_security_support: $isSupported")
            return null
        }
        return SecurityApiImpl(context, null)
    }
}
