/*
 * One call-stack entry with method name, cost and a depth that can be reassigned.
 */
package com.tuya.smart.apm.health

data class HealthMethodItem(
        /**
         * 方法名, 格式一般为 `类名.方法名`
         */
        val method: String,
        /**
         * 方法堆栈深度
         */
        var depth: Int,
        /**
         * 方法耗时
         */
        val cost: Long
)
