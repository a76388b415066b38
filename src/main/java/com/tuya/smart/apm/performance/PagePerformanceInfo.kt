/*
 * Gathers performance samples for one Activity or Fragment page and reduces them to summary
 * figures. Creation records wall time, uptime and the current thread's CPU time. The frame and
 * memory lists and frameSum are filled from outside while the page runs. finish then derives
 * duration, average frame rate, dropped frames, drop level, per-level counts, average PSS, memory
 * rate and CPU rate, so those fields keep their defaults until it is called.
 */
package com.tuya.smart.apm.performance

import android.app.Activity
import android.os.SystemClock

import androidx.fragment.app.Fragment

import com.tuya.smart.apm.util.LimitSizeMutableList
import com.tuya.smart.apm.util.limitSizeMutableListOf

import kotlin.math.max

import unnamed.CollectionHelpers
import unnamed.HostActivity
import unnamed.MathUtils
import unnamed.PageNames

data class PagePerformanceInfo(
    val page: String,
    val parent: String?,
    val tag: String?
) {
    val simplePage = PageNames.simplePage(page)
    val time = System.currentTimeMillis()
    private val startTime = SystemClock.uptimeMillis()

    var timeMillis = 0L

    val frame: LimitSizeMutableList<FrameInfo> = limitSizeMutableListOf<FrameInfo>()
    var averageFrameRate: Int = 60
        private set
    var dropFrameSum: Int = 0
        private set
    var frameSum: Int = 0
        internal set
    var averageLevel: Int = DropLevel.BEST
        private set
    val levels = hashMapOf(
        DropLevel.BEST to 0,
        DropLevel.NORMAL to 0,
        DropLevel.MIDDLE to 0,
        DropLevel.HIGH to 0,
        DropLevel.FROZEN to 0
    )

    val memory: LimitSizeMutableList<MemoryInfo> = limitSizeMutableListOf<MemoryInfo>()

    /**
     * Cpu
     */
    private val cpuStartTime = SystemClock.currentThreadTimeMillis()

    var averageTotalPssKb = 0
    var averageMemoryRate = 0F

    var averageCpuRate = 0F
    internal fun finish() {
        // Compute the page's frame, memory and CPU statistics
        timeMillis = SystemClock.uptimeMillis() - startTime

        if (timeMillis != 0L) {
            // Frames per second of page life: 45 frames over 1500 ms gives 30.
            averageFrameRate = (frameSum * 1000F / timeMillis).toInt()
        }
        // Frames expected at 60 per second minus frames counted, clamped at 0: 1500 ms expects 90,
        // so 45 counted leaves 45 dropped.
        dropFrameSum = max(0, (MAX_FRAME_RATE * timeMillis / 1000F).toInt() - frameSum)
        // Same thresholds as FrameInfo.level applied to the page average; 30 fps means 30 missing,
        // which reaches HIGH.
        averageLevel = (MAX_FRAME_RATE - averageFrameRate).let { dropFrameCount ->
            when {
                dropFrameCount >= DropThreshold.FROZEN -> DropLevel.FROZEN
                dropFrameCount >= DropThreshold.HIGH -> DropLevel.HIGH
                dropFrameCount >= DropThreshold.MIDDLE -> DropLevel.MIDDLE
                dropFrameCount >= DropThreshold.NORMAL -> DropLevel.NORMAL
                else -> DropLevel.BEST
            }
        }
        // Adds one to the levels entry for each sampled second's own drop level.
        CollectionHelpers.copyToList(frame).forEach {
            levels[it.level] = (levels[it.level] ?: 0) + 1
        }

        val memoryList = CollectionHelpers.copyToList(memory)
        averageTotalPssKb = if (memoryList.isEmpty()) {
            0
        } else {
            // Integer division truncates the mean PSS.
            CollectionHelpers.sumInts(memoryList.map { it.totalPssKb }) / memoryList.size
        }
        averageMemoryRate = try {
            if (memoryList.isNotEmpty()) {
                // Mean rate kept to two decimals by scaling by 100 before rounding and dividing
                // after.
                MathUtils.round(CollectionHelpers.sumFloats(memoryList.map { it.rate }) * 100 / memoryList.size) / 100F
            } else {
                0F
            }
        } catch (e: IllegalArgumentException) {
            0F
        }
        val cpuTime = SystemClock.currentThreadTimeMillis() - cpuStartTime
        averageCpuRate = if (timeMillis == 0L) {
            0F
        } else {
            // A negative thread CPU delta gives 100 for pages up to one second and 0 for longer
            // ones.
            if (cpuTime < 0) {
                if (timeMillis <= 1000) {
                    100F
                } else {
                    0F
                }
            } else {
                // CPU time as a percentage of elapsed time: 250 ms over 1000 ms gives 25, capped
                // at 100.
                if (cpuTime < timeMillis) {
                    MathUtils.round(cpuTime * 100F / timeMillis * 100) / 100F
                } else {
                    100F
                }
            }
        }
    }

    /**
     * Activity pages carry no parent or tag.
     */
    constructor(activity: Activity) : this(
        PageNames.activityPage(activity),
        null,
        null
    )

    /**
     * Parent is the host activity's page name, or null when there is no host.
     */
    constructor(fragment: Fragment, activity: HostActivity?) : this(
        page = PageNames.fragmentPage(fragment),
        parent = activity?.run { PageNames.activityPage(this) },
        tag = PageNames.fragmentTag(fragment)
    )
}
