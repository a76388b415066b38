/*
 * Startup report for one fragment with its class name, optional tag and attaching activity. The
 * create and render costs can be set only inside the module.
 */
package com.tuya.smart.apm.page

import unnamed.ClassNameUtil

data class FragmentStartupInfo(override val time: Long,
                          val currentFragment: String,
                          val fragmentTag: String?,
                          val attachedActivity: String?) : PageStartupInfo(time) {

    var createCost = 0L
        internal set
    internal var hasRendered = false
    var renderCost = 0L
        internal set

    /**
     * Computed on every read, so it follows later cost updates; for example, createCost 40 and
     * renderCost 60 give 100.
     */
    val totalCost: Long
        get() = createCost + renderCost
    val simpleCurrentFragment = ClassNameUtil.getSimpleName(currentFragment)
    /**
     * When attachedActivity is null this holds the literal string "null" rather than a null value.
     */
    val simpleAttachedActivity = attachedActivity?.let { ClassNameUtil.getSimpleName(it) } ?: "null"

}
