/*
 * Builds GuideApiImpl handles for fragments. It returns null only when the fragment has no context
 * and is either not added or detached. Otherwise it passes requireContext() and the fragment to
 * GuideApiImpl.
 */
package com.tuya.smart.homepage.mask.service

import androidx.fragment.app.Fragment
import com.tuya.smart.homepage.mask.api.AbsGuideService
import com.tuya.smart.homepage.mask.api.GuideApi
import unnamed.GuideApiImpl

class GuideServiceImpl() : AbsGuideService() {

    override fun createGuide(fragment: Fragment): GuideApi? {
        if (fragment.context == null && (!fragment.isAdded || fragment.isDetached)) {
            return null
        }
        return GuideApiImpl(fragment.requireContext(), fragment)
    }
}
