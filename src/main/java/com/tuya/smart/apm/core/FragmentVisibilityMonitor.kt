package com.tuya.smart.apm.core

import androidx.fragment.app.Fragment
import unnamed.PageStartupMonitor

/**
 * Told (by the injected setUserVisibleHint calls) when a fragment is shown to the user or
 * hidden; a fragment whose startup was measured while hidden is reported once it is shown.
 */
class FragmentVisibilityMonitor private constructor() {

    fun onUserVisibleHintChanged(fragment: Fragment, isVisibleToUser: Boolean) {
        if (isVisibleToUser) {
            PageStartupMonitor.getInstance().onFragmentShown(fragment)
        }
    }

    companion object {
        private val INSTANCE = FragmentVisibilityMonitor()

        fun getInstance() = INSTANCE
    }
}
