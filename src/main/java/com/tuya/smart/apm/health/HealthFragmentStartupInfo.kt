/*
 * Records a fragment's startup costs, names and host activity, passing false as the base
 * isActivity flag.
 */
package com.tuya.smart.apm.health

/**
 * The generated equals and hashCode ignore the inherited flag.
 */
data class HealthFragmentStartupInfo(
        /**
         * fragment创建时间
         */
        val createCost: Long,
        /**
         * fragment渲染时间
         */
        val renderCost: Long,
        /**
         * fragment总耗时
         */
        val totalCost: Long,
        /**
         * 当前fragment页面名称
         */
        val currentFragment: String,
        /**
         * 容器Tag
         */
        val fragmentTag: String?,
        /**
         * 添加到Activity名称
         */
        val attachedActivity: String?
) : HealthPageStartupInfo(false)
