package com.tuya.smart.apm.inject

import androidx.fragment.app.Fragment
import com.tuya.smart.apm.core.FragmentVisibilityMonitor

object PageInject {

    @JvmStatic
    fun setFragmentUserVisibleHint(obj: Any, isVisibleToUser: Boolean) {
        // Only androidx Fragment instances are forwarded; any other object is ignored.
        if(obj is Fragment) {
            FragmentVisibilityMonitor.Companion.getInstance().onUserVisibleHintChanged(obj,isVisibleToUser)
        }
    }

    @JvmStatic
    fun onFragmentHiddenChanged(obj: Any, hidden: Boolean) {
    }

    @JvmStatic
    fun onFragmentResume(obj: Any) {
    }

    @JvmStatic
    fun onFragmentPause(obj: Any) {
    }
}
