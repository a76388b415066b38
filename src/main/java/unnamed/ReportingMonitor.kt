package unnamed

import com.tuya.smart.apm.util.limitSizeMutableListOf
import java.util.concurrent.CopyOnWriteArrayList

/**
 * A monitor's callbacks and its last reports: each report is kept and handed to every callback.
 */
abstract class ReportingMonitor<C, I> {

    private val callbacks = CopyOnWriteArrayList<C>()
    private val history = limitSizeMutableListOf<I>()

    fun registerCallback(callback: C) {
        callbacks.addIfAbsent(callback)
    }

    fun unregisterCallback(callback: C) {
        callbacks.remove(callback)
    }

    fun clearCallbacks() {
        callbacks.clear()
    }

    fun getHistory(): List<I> = synchronized(history) { ArrayList(history) }

    protected fun record(info: I, report: (C) -> Unit) {
        synchronized(history) { history.add(info) }
        callbacks.forEach(report)
    }
}
