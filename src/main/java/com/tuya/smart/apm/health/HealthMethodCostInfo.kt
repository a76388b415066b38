package com.tuya.smart.apm.health

/**
 * 方法耗时记录类
 *
 * 用于记录方法以及堆栈耗时
 */
data class HealthMethodCostInfo(
        /**
         * 方法开始时间
         */
        val time: Long,
        /**
         * 方法耗时
         */
        val cost: Long,
        /**
         * 调用堆栈
         */
        val stack: List<HealthMethodItem>
)
