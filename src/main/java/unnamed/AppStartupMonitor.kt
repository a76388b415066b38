package unnamed

import com.tuya.smart.apm.app.AppStartupInfo
import com.tuya.smart.apm.app.IAppStartupCallback
import com.tuya.smart.apm.method.MethodCostInfo
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The cost of the Application's attachBaseContext and onCreate, as the method cost monitor
 * timed them; each one timed is reported to the callbacks with what is known so far.
 */
class AppStartupMonitor private constructor() {

    private val callbacks = CopyOnWriteArrayList<IAppStartupCallback>()
    private val info = AppStartupInfo()

    fun register(callback: IAppStartupCallback) {
        callbacks.addIfAbsent(callback)
    }

    fun unregister(callback: IAppStartupCallback) {
        callbacks.remove(callback)
    }

    fun clear() {
        callbacks.clear()
    }

    fun getAppStartupInfo(): AppStartupInfo = synchronized(info) { info.copy() }

    fun onApplicationMethod(methodName: String, cost: MethodCostInfo) {
        synchronized(info) {
            when (methodName) {
                "onCreate" -> info.onCreateMethod = cost
                "attachBaseContext" -> info.attachBaseContextMethod = cost
                else -> return
            }
        }
        val snapshot = getAppStartupInfo()
        callbacks.forEach { it.onReportAppStartup(snapshot) }
    }

    companion object {
        @JvmStatic
        val instance = AppStartupMonitor()
    }
}
