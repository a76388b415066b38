/*
 * Service contract that builds a GuideApi for a fragment, or returns null.
 */
package com.tuya.smart.homepage.mask.api

import androidx.fragment.app.Fragment

interface IGuideService {

    fun createGuide(fragment: Fragment): GuideApi?

}
