/*
 * Static fragment hooks that forward a visibility hint change to the shared
 * FragmentVisibilityMonitor instance.
 */
package com.tuya.smart.apm.inject

import androidx.fragment.app.Fragment
import com.tuya.smart.apm.core.FragmentVisibilityMonitor

object PageInject {

    @JvmStatic
    fun setFragmentUserVisibleHint(fragment: Any, isVisibleToUser: Boolean) {
        // The parameter is typed Any, so callers need no Fragment type; only androidx Fragment
        // instances reach the monitor, and any other value is ignored.
        if(fragment is Fragment) {
            FragmentVisibilityMonitor.Companion.getInstance().onUserVisibleHintChanged(fragment,isVisibleToUser)
        }
    }

    @JvmStatic
    fun onFragmentHiddenChanged(fragment: Any, hidden: Boolean) {
    }

    @JvmStatic
    fun onFragmentResume(fragment: Any) {
    }

    @JvmStatic
    fun onFragmentPause(fragment: Any) {
    }
}
