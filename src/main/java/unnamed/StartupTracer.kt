package unnamed

/**
 * Traces the app's start: method costs are timed from startTrace until the first page has drawn,
 * so the Application's own methods give the app startup info.
 */
class StartupTracer private constructor() {

    @Volatile
    private var tracing = false
    private var methodTraceWasOn = false

    fun startTrace() {
        if (!tracing) {
            tracing = true
            methodTraceWasOn = MethodCostMonitor.getInstance().isTracing()
            MethodCostMonitor.getInstance().enableTrace()
        }
    }

    /** The first page has drawn: the startup trace ends (method tracing stays on if it was on before). */
    fun onFirstPageShown() {
        if (tracing) {
            tracing = false
            if (!methodTraceWasOn) MethodCostMonitor.getInstance().disableTrace()
        }
    }

    companion object {
        private val INSTANCE = StartupTracer()

        @JvmStatic
        fun getInstance() = INSTANCE
    }
}
