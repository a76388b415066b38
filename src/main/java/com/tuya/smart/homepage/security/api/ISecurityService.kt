/*
 * Service contract that creates a SecurityApi from a Context, or null.
 */
package com.tuya.smart.homepage.security.api

import android.content.Context

interface ISecurityService {

    fun createApi(context: Context): SecurityApi?

}
