/*
 * Handle returned by IGuideService; callers invoke show() to display it.
 */
package com.tuya.smart.homepage.mask.api

interface GuideApi {

    fun show()
}
