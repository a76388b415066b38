package unnamed

import android.app.Application
import android.os.Debug
import android.os.SystemClock
import android.view.Choreographer
import com.tuya.smart.apm.performance.FrameInfo
import com.tuya.smart.apm.performance.MemoryInfo

/**
 * Samples the app while it runs: the frames drawn each second (Choreographer) and, every interval,
 * the memory in use. Samples go to the page performance monitor.
 */
class TraceMonitor private constructor() : Choreographer.FrameCallback {

    @Volatile
    var traceFrame = false
        private set
    @Volatile
    var traceMemory = false
        private set
    private var memoryInterval = 1000L
    private var secondStart = 0L
    private var framesInSecond = 0
    private var started = false

    private val memorySampler = object : Runnable {
        override fun run() {
            if (!traceMemory) return
            PagePerformanceMonitor.getInstance().onMemory(sampleMemory())
            HandlerUtils.getMainHandler().postDelayed(this, memoryInterval)
        }
    }

    /** Runs on the main thread. */
    fun start(application: Application, traceFrame: Boolean, traceMemory: Boolean, traceMemoryInterval: Long) {
        val frameWasOn = started && this.traceFrame
        val memoryWasOn = started && this.traceMemory
        this.traceFrame = traceFrame
        this.traceMemory = traceMemory
        memoryInterval = traceMemoryInterval
        val firstStart = !started
        started = true
        if (traceFrame && !frameWasOn) {
            secondStart = SystemClock.uptimeMillis()
            framesInSecond = 0
            Choreographer.getInstance().removeFrameCallback(this)
            Choreographer.getInstance().postFrameCallback(this)
        }
        if (traceMemory && !memoryWasOn) {
            HandlerUtils.getMainHandler().removeCallbacks(memorySampler)
            HandlerUtils.getMainHandler().postDelayed(memorySampler, memoryInterval)
        }
        if (firstStart) ApmLogger.log("trace started for " + application.packageName)
    }

    override fun doFrame(frameTimeNanos: Long) {
        if (!traceFrame) return
        framesInSecond++
        PagePerformanceMonitor.getInstance().onFrameDrawn()
        val now = SystemClock.uptimeMillis()
        if (now - secondStart >= 1000) {
            PagePerformanceMonitor.getInstance().onFrameInfo(FrameInfo(System.currentTimeMillis(),
                (framesInSecond * 1000L / (now - secondStart)).toInt()))
            secondStart = now
            framesInSecond = 0
        }
        Choreographer.getInstance().postFrameCallback(this)
    }

    fun sampleMemory(): MemoryInfo {
        val info = Debug.MemoryInfo()
        Debug.getMemoryInfo(info)
        val runtime = Runtime.getRuntime()
        val used = runtime.totalMemory() - runtime.freeMemory()
        return MemoryInfo(used * 100F / runtime.maxMemory(), info.totalPss, info.dalvikPss, info.nativePss,
            info.otherPss, info.totalSwappedOutPss)
    }

    companion object {
        private val INSTANCE = TraceMonitor()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
