package unnamed

import android.app.Activity
import android.os.SystemClock
import android.view.View
import androidx.fragment.app.Fragment
import com.tuya.smart.apm.page.ActivityStartupInfo
import com.tuya.smart.apm.page.FragmentStartupInfo
import com.tuya.smart.apm.page.IPageStartupCallback
import com.tuya.smart.apm.page.PageStartupInfo
import java.util.WeakHashMap

/**
 * How long pages take to start. An activity: the previous one's pause, the gap until the new one
 * is created, its creation up to resume (launch) and from resume to its first drawn frame
 * (render). A fragment: its creation up to its view, then up to its first drawn frame; one that is
 * not shown to the user then is reported once it is shown.
 */
class PageStartupMonitor private constructor() : ReportingMonitor<IPageStartupCallback, PageStartupInfo>() {

    private class Pending(val time: Long, val previous: String, val pauseStart: Long, val pauseEnd: Long, val createStart: Long)

    private var pausing: String? = null
    private var pauseStart = 0L
    private var pauseEnd = 0L
    private val activities = WeakHashMap<Activity, Pending>()
    private val fragmentStarts = WeakHashMap<Fragment, Long>()
    private val hiddenFragments = WeakHashMap<Fragment, FragmentStartupInfo>()

    fun onActivityPauseStart(activity: Activity) {
        pausing = activity.javaClass.name
        pauseStart = SystemClock.uptimeMillis()
        pauseEnd = pauseStart
    }

    fun onActivityPauseEnd(activity: Activity) {
        if (pausing == activity.javaClass.name) {
            pauseEnd = SystemClock.uptimeMillis()
        }
    }

    fun onActivityCreateStart(activity: Activity) {
        val now = SystemClock.uptimeMillis()
        val previous = pausing
        activities[activity] = if (previous != null) {
            Pending(System.currentTimeMillis() - (now - pauseStart), previous, pauseStart, pauseEnd, now)
        } else {
            Pending(System.currentTimeMillis(), "", now, now, now)
        }
        pausing = null
    }

    fun onActivityResumed(activity: Activity) {
        val pending = activities.remove(activity) ?: return
        val resumed = SystemClock.uptimeMillis()
        activity.window.decorView.post {
            val drawn = SystemClock.uptimeMillis()
            report(ActivityStartupInfo(pending.time, drawn - pending.pauseStart, pending.pauseEnd - pending.pauseStart,
                resumed - pending.createStart, drawn - resumed, pending.createStart - pending.pauseEnd,
                pending.previous, activity.javaClass.name))
        }
    }

    fun onFragmentCreateStart(fragment: Fragment) {
        fragmentStarts[fragment] = SystemClock.uptimeMillis()
    }

    fun onFragmentViewCreated(fragment: Fragment, view: View) {
        val start = fragmentStarts.remove(fragment) ?: return
        val created = SystemClock.uptimeMillis()
        val info = FragmentStartupInfo(System.currentTimeMillis() - (created - start), fragment.javaClass.name,
            fragment.tag, fragment.activity?.javaClass?.name)
        info.createCost = created - start
        view.post {
            info.renderCost = SystemClock.uptimeMillis() - created
            info.hasRendered = true
            @Suppress("DEPRECATION")
            if (fragment.userVisibleHint && !fragment.isHidden) report(info) else hiddenFragments[fragment] = info
        }
    }

    fun onFragmentShown(fragment: Fragment) {
        hiddenFragments.remove(fragment)?.let { report(it) }
    }

    private fun report(info: PageStartupInfo) {
        record(info) { callback ->
            when (info) {
                is ActivityStartupInfo -> callback.onReportActivityStartup(info)
                is FragmentStartupInfo -> callback.onReportFragmentStartup(info)
            }
        }
    }

    companion object {
        private val INSTANCE = PageStartupMonitor()

        fun getInstance() = INSTANCE
    }
}
