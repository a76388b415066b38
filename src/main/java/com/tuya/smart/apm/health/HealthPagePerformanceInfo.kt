/*
 * Summary of one page visit: page, parent and tag identity, entry time and duration, frame counts,
 * and averaged frame rate, CPU, memory rate and memory total.
 */
package com.tuya.smart.apm.health

/**
 * Equality compares all eleven fields, so two visits match only when every metric is equal.
 */
data class HealthPagePerformanceInfo(
        /**
         * 页面名称
         */
        val page: String,
        /**
         * 所属父页面名称, 如果第一级为null
         */
        val parent: String?,

        /**
         * 页面的消息事件Tag或描述, 便于跟踪定位事件
         */
        val tag: String?,

        /**
         * 进入页面时间戳
         */
        val time: Long,
        /**
         * 页面使用时长
         */
        val timeMillis: Long,
        /**
         * 页面渲染的总帧数
         */
        val frameSum: Int,
        /**
         * 页面掉帧数
         */
        val dropFrameSum: Int,
        /**
         * 平均帧率
         */
        val averageFrameRate: Int,
        /**
         * 平均CPU使用率
         */
        val averageCpuRate: Float,
        /**
         * 平均内存使用率
         */
        val averageMemoryRate: Float,
        /**
         * 平均内存使用总量
         */
        val averageTotalPssKb: Int
)
