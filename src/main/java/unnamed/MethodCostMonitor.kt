package unnamed

import android.os.SystemClock
import com.tuya.smart.apm.method.IMethodCostCallback
import com.tuya.smart.apm.method.MethodCostInfo
import com.tuya.smart.apm.method.MethodItem

/**
 * Times the methods whose enter and exit are reported (by the injected calls of MethodCostInject),
 * per thread. When an outermost call ends after at least SLOW_METHOD_MS, its calls with their
 * depth and cost go to the callbacks and the history; an Application's onCreate and
 * attachBaseContext go to the app startup monitor whatever they cost.
 */
class MethodCostMonitor private constructor() : ReportingMonitor<IMethodCostCallback, MethodCostInfo>() {

    private class Frame(val method: String, val superName: String, val methodName: String, val depth: Int,
                        val start: Long, val time: Long, val items: MutableList<MethodItem>, val first: Int)

    @Volatile
    private var tracing = false
    private val stacks = object : ThreadLocal<ArrayList<Frame>>() {
        override fun initialValue() = ArrayList<Frame>()
    }

    fun enableTrace() {
        tracing = true
    }

    fun disableTrace() {
        tracing = false
        stacks.get().clear()
    }

    fun isTracing() = tracing

    fun onMethodEnter(superName: String, className: String, methodName: String, desc: String, access: Int, isStatic: Boolean) {
        if (!tracing) return
        val stack = stacks.get()
        val items = if (stack.isEmpty()) ArrayList() else stack[0].items
        stack.add(Frame("$className.$methodName", superName, methodName, stack.size, SystemClock.uptimeMillis(),
            System.currentTimeMillis(), items, items.size))
    }

    fun onMethodExit(superName: String, className: String, methodName: String, desc: String, access: Int, isStatic: Boolean) {
        val stack = stacks.get()
        if (stack.isEmpty() || stack.last().method != "$className.$methodName") return
        val frame = stack.removeAt(stack.size - 1)
        val cost = SystemClock.uptimeMillis() - frame.start
        // Callers come before their callees: insert before the items recorded since this call began.
        val firstCallee = frame.first
        val item = MethodItem(frame.method, frame.depth, cost, frame.start)
        if (firstCallee < 0) frame.items.add(item) else frame.items.add(firstCallee, item)
        if (stack.isNotEmpty()) return
        val info = MethodCostInfo(frame.time, cost, frame.items)
        if (frame.superName.replace('/', '.') == "android.app.Application") {
            AppStartupMonitor.instance.onApplicationMethod(frame.methodName, info)
        }
        if (cost >= SLOW_METHOD_MS) {
            record(info) { it.onReportSlowMethod(info) }
        }
    }

    companion object {
        const val SLOW_METHOD_MS = 100L
        private val INSTANCE = MethodCostMonitor()

        fun getInstance() = INSTANCE
    }
}
