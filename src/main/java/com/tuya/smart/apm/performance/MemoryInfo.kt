package com.tuya.smart.apm.performance

/**
 * Sizes are in kilobytes. Only rate and totalPssKb feed the page averages in
 * PagePerformanceInfo.finish.
 */
data class MemoryInfo(
    /**
     * Memory usage rate.
     */
    val rate: Float,
    /**
     * Total Pss(Proportional Set Size)*
     *
     * 包括 Dalvik, native, other 和 so, jar, apk, ttf, dex文件内存
     */
    val totalPssKb: Int,
    /**
     * Dalvik Pss*
     *
     * Dalvik heap 内存
     */
    val dalvikPssKb: Int,
    /**
     * Native Pss
     *
     * Native heap 内存, 基本上是 C\C++<br></br>
     * 分配的内存和 Native Heap 中分配的 Graphics 内存
     */
    val nativePssKb: Int,
    /**
     * Other Pss
     */
    val otherPssKb: Int,
    /**
     * Swapped-Out Pss
     */
    val totalSwappedOutPssKb: Int
)
