package unnamed

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.alibaba.fastjson.JSON
import com.tuya.smart.apm.app.AppStartupInfo
import com.tuya.smart.apm.app.AppStartupMonitorManager
import com.tuya.smart.apm.app.IAppStartupCallback
import com.tuya.smart.apm.health.AppHealthInfo
import com.tuya.smart.apm.health.BaseInfo
import com.tuya.smart.apm.health.DataInfo
import com.tuya.smart.apm.health.HealthActivityStartupInfo
import com.tuya.smart.apm.health.HealthAppStartupInfo
import com.tuya.smart.apm.health.HealthFragmentStartupInfo
import com.tuya.smart.apm.health.HealthMethodCostInfo
import com.tuya.smart.apm.health.HealthMethodItem
import com.tuya.smart.apm.health.HealthPagePerformanceInfo
import com.tuya.smart.apm.method.IMethodCostCallback
import com.tuya.smart.apm.method.MethodCostInfo
import com.tuya.smart.apm.method.MethodCostMonitorManager
import com.tuya.smart.apm.page.ActivityStartupInfo
import com.tuya.smart.apm.page.FragmentStartupInfo
import com.tuya.smart.apm.page.IPageStartupCallback
import com.tuya.smart.apm.page.PageStartupMonitorManager
import com.tuya.smart.apm.performance.IPagePerformanceInfoCallback
import com.tuya.smart.apm.performance.PagePerformanceInfo
import com.tuya.smart.apm.performance.PagePerformanceMonitorManager
import com.tuya.smart.apm.report.TargetPage
import com.tuya.smart.statapi.StatService
import java.io.File
import java.io.IOException

/** APM events handed to the stat service. */
object ApmEvents {
    const val PAGE_STARTUP = "apm_page_startup"
    const val PAGE_PERFORMANCE = "apm_page_performance"
    const val HEALTH = "apm_health"

    @JvmStatic
    fun report(eventName: String, infos: Map<String, Any?>) {
        AppContextHolder.getService<StatService>(StatService::class.java.name)
            ?.eventStat(eventName, HashMap(infos))
    }
}

/**
 * The pages whose startup and performance are reported. A target's tag "*" takes any tag, a null
 * parent any parent; with no list set every page is a target.
 */
class TargetPageManager private constructor() {
    @Volatile
    private var targetPages: List<TargetPage>? = null

    fun setTargetPages(targetPages: List<TargetPage>?) {
        this.targetPages = targetPages
    }

    fun findTarget(page: String, parent: String?, tag: String?): TargetPage? {
        val pages = targetPages ?: return TargetPage(ClassNameUtil.getSimpleName(page), page, tag, parent)
        return pages.firstOrNull {
            it.path == page && (it.tag == "*" || it.tag == tag) && (it.parent == null || it.parent == parent)
        }
    }

    companion object {
        @JvmStatic
        val instance = TargetPageManager()
    }
}

/** Reports how long each target page took to start. */
class PageStartupReporter : IPageStartupCallback {
    override fun onReportActivityStartup(info: ActivityStartupInfo) {
        val target = TargetPageManager.instance.findTarget(info.currentActivity, null, null) ?: return
        ApmEvents.report(ApmEvents.PAGE_STARTUP, mapOf(
            "name" to target.name, "page" to info.currentActivity, "previous" to info.previousActivity,
            "time" to info.time, "totalCost" to info.totalCost, "pauseCost" to info.pauseCost,
            "launchCost" to info.launchCost, "renderCost" to info.renderCost, "otherCost" to info.otherCost))
    }

    override fun onReportFragmentStartup(info: FragmentStartupInfo) {
        val target = TargetPageManager.instance.findTarget(info.currentFragment, info.attachedActivity, info.fragmentTag) ?: return
        ApmEvents.report(ApmEvents.PAGE_STARTUP, mapOf(
            "name" to target.name, "page" to info.currentFragment, "parent" to info.attachedActivity,
            "tag" to info.fragmentTag, "time" to info.time, "totalCost" to info.totalCost,
            "createCost" to info.createCost, "renderCost" to info.renderCost))
    }
}

/** Reports frame rate, drops, memory and CPU of each target page left. */
class PagePerformanceReporter : IPagePerformanceInfoCallback {
    override fun onReportPagePerformanceInfo(pagePerformanceInfo: PagePerformanceInfo) {
        val info = pagePerformanceInfo
        val target = TargetPageManager.instance.findTarget(info.page, info.parent, info.tag) ?: return
        ApmEvents.report(ApmEvents.PAGE_PERFORMANCE, mapOf(
            "name" to target.name, "page" to info.page, "parent" to info.parent, "tag" to info.tag,
            "time" to info.time, "timeMillis" to info.timeMillis, "frameSum" to info.frameSum,
            "dropFrameSum" to info.dropFrameSum, "averageFrameRate" to info.averageFrameRate,
            "averageCpuRate" to info.averageCpuRate, "averageMemoryRate" to info.averageMemoryRate,
            "averageTotalPssKb" to info.averageTotalPssKb))
    }
}

/**
 * Collects a health record (app start, page starts, page performance, slow methods) from start on,
 * writes it to the app's files every writeInterval ms and uploads it through the stat service.
 */
class HealthMonitor private constructor() : IPageStartupCallback, IPagePerformanceInfoCallback,
    IMethodCostCallback, IAppStartupCallback {

    private val handler by lazy { Handler(Looper.getMainLooper()) }
    private var file: File? = null
    private var info: AppHealthInfo? = null
    private var writeInterval = 2000L
    private var initialised = false
    private val writer = object : Runnable {
        override fun run() {
            try {
                write()
                handler.postDelayed(this, writeInterval)
            } catch (e: IOException) {
                ApmLogger.log("health write failed: $e")
            }
        }
    }

    fun init(context: Context) {
        if (initialised) return
        initialised = true
        file = File(File(context.applicationContext.filesDir, "apm"), "health.json")
        PageStartupMonitorManager.registerPageStartupInfoCallback(this)
        PagePerformanceMonitorManager.registerPagePerformanceInfoCallback(this)
        MethodCostMonitorManager.registerMethodCostInfoCallback(this)
        AppStartupMonitorManager.registerAppStartupInfoCallback(this)
    }

    @Throws(IOException::class)
    fun start(context: Context, isDevelopMode: Boolean, writeInterval: Long) {
        init(context)
        ApmLogger.setLogEnabled(isDevelopMode)
        this.writeInterval = writeInterval
        val appContext = context.applicationContext
        val appName = appContext.applicationInfo.loadLabel(appContext.packageManager).toString()
        synchronized(this) {
            info = AppHealthInfo(
                BaseInfo("", "", System.currentTimeMillis(), 0L, "Android", Build.VERSION.RELEASE ?: "",
                    Build.MODEL ?: "", appName, AppInfoProvider.getAppVersion() ?: ""),
                DataInfo(null, mutableListOf(), mutableListOf(), mutableListOf()))
        }
        write()
        handler.removeCallbacks(writer)
        handler.postDelayed(writer, writeInterval)
    }

    @Throws(IOException::class)
    fun drop() {
        stop()
        file?.let { if (it.exists() && !it.delete()) throw IOException("cannot delete $it") }
    }

    @Throws(IOException::class)
    fun upload(caseName: String, operator: String) {
        val current = synchronized(this) { info } ?: return
        current.baseInfo.caseName = caseName
        current.baseInfo.operator = operator
        current.baseInfo.uploadTime = System.currentTimeMillis()
        write()
        ApmEvents.report(ApmEvents.HEALTH, mapOf("info" to JSON.toJSONString(current)))
        stop()
    }

    fun isRunning(): Boolean = synchronized(this) { info != null }

    private fun stop() {
        handler.removeCallbacks(writer)
        synchronized(this) { info = null }
    }

    @Throws(IOException::class)
    private fun write() {
        val target = file ?: return
        val text = synchronized(this) { info?.let { JSON.toJSONString(it) } } ?: return
        val dir = target.parentFile
        if (dir != null && !dir.isDirectory && !dir.mkdirs()) throw IOException("cannot create $dir")
        target.writeText(text)
    }

    private fun data(block: (DataInfo) -> Unit) {
        synchronized(this) { info?.dataInfo?.let(block) }
    }

    private fun health(method: MethodCostInfo?) = method?.let { m ->
        HealthMethodCostInfo(m.time, m.cost, m.stack.map { HealthMethodItem(it.method, it.depth, it.cost) })
    }

    override fun onReportActivityStartup(info: ActivityStartupInfo): Unit = data {
        it.pageStart.add(HealthActivityStartupInfo(info.totalCost, info.pauseCost, info.launchCost,
            info.renderCost, info.otherCost, info.previousActivity, info.currentActivity))
    }

    override fun onReportFragmentStartup(info: FragmentStartupInfo): Unit = data {
        it.pageStart.add(HealthFragmentStartupInfo(info.createCost, info.renderCost, info.totalCost,
            info.currentFragment, info.fragmentTag, info.attachedActivity))
    }

    override fun onReportPagePerformanceInfo(pagePerformanceInfo: PagePerformanceInfo): Unit = data {
        val p = pagePerformanceInfo
        it.pagePerformance.add(HealthPagePerformanceInfo(p.page, p.parent, p.tag, p.time, p.timeMillis,
            p.frameSum, p.dropFrameSum, p.averageFrameRate, p.averageCpuRate, p.averageMemoryRate, p.averageTotalPssKb))
    }

    override fun onReportSlowMethod(info: MethodCostInfo): Unit = data { data ->
        health(info)?.let { data.method.add(it) }
    }

    override fun onReportAppStartup(appStartupInfo: AppStartupInfo): Unit = data {
        it.appStart = HealthAppStartupInfo(health(appStartupInfo.onCreateMethod), health(appStartupInfo.attachBaseContextMethod))
    }

    companion object {
        @JvmStatic
        val instance = HealthMonitor()
    }
}
