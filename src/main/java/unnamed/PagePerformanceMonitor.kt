package unnamed

import android.app.Activity
import com.tuya.smart.apm.performance.FrameInfo
import com.tuya.smart.apm.performance.IPagePerformanceInfoCallback
import com.tuya.smart.apm.performance.MemoryInfo
import com.tuya.smart.apm.performance.PagePerformanceInfo

/**
 * Frames, memory and CPU of each page while it is shown: the trace monitor's samples are added to
 * the page in front, whose averages are computed and reported when it is left.
 */
class PagePerformanceMonitor private constructor() : ReportingMonitor<IPagePerformanceInfoCallback, PagePerformanceInfo>() {

    @Volatile
    private var tracing = true
    @Volatile
    private var current: PagePerformanceInfo? = null
    @Volatile
    private var lastMemory: MemoryInfo? = null

    fun isTracingPerformanceInfo() = tracing

    fun enableTrace() {
        tracing = true
    }

    fun disableTrace() {
        tracing = false
        current = null
    }

    fun isTracingFrameInfo() = TraceMonitor.getInstance().traceFrame

    fun isTracingMemoryInfo() = TraceMonitor.getInstance().traceMemory

    fun getMaxMemoryKb(): Int = (Runtime.getRuntime().maxMemory() / 1024).toInt()

    fun getCurrentMemoryInfo(): MemoryInfo? = lastMemory

    fun onPageShown(activity: Activity) {
        if (tracing) current = PagePerformanceInfo(activity)
    }

    fun onPageLeft(activity: Activity) {
        val info = current ?: return
        if (info.page != PageNames.activityPage(activity)) return
        current = null
        info.finish()
        record(info) { it.onReportPagePerformanceInfo(info) }
    }

    fun onFrameDrawn() {
        current?.let { it.frameSum++ }
    }

    fun onFrameInfo(frame: FrameInfo) {
        current?.frame?.let { synchronized(it) { it.add(frame) } }
    }

    fun onMemory(memory: MemoryInfo) {
        lastMemory = memory
        current?.memory?.let { synchronized(it) { it.add(memory) } }
    }

    companion object {
        private val INSTANCE = PagePerformanceMonitor()

        fun getInstance() = INSTANCE
    }
}
