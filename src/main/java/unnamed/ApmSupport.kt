package unnamed

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.fragment.app.Fragment
import kotlin.math.roundToInt

/** The activity a fragment page is shown in. */
typealias HostActivity = Activity

/** The APM's own log lines, written only while logging is turned on. */
object ApmLogger {
    @Volatile
    private var enabled = false

    @JvmStatic
    fun setLogEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    @JvmStatic
    fun log(message: String) {
        if (enabled) Log.i("Apm", message)
    }
}

object HandlerUtils {
    private val handler by lazy { Handler(Looper.getMainLooper()) }

    @JvmStatic
    fun getMainHandler(): Handler = handler
}

object MathUtils {
    /** The nearest whole number; NaN throws IllegalArgumentException. */
    @JvmStatic
    fun round(value: Float): Int = value.roundToInt()
}

object CollectionHelpers {
    /** A copy taken under the list's lock, so it can be read while samples are added. */
    @JvmStatic
    fun <T> copyToList(list: List<T>): List<T> = synchronized(list) { ArrayList(list) }

    @JvmStatic
    fun sumInts(values: List<Int>): Int = values.sum()

    @JvmStatic
    fun sumFloats(values: List<Float>): Float = values.sum()
}

/** How pages are named in the APM's reports: by class name, a fragment also by its tag. */
object PageNames {
    @JvmStatic
    fun activityPage(activity: Activity): String = activity.javaClass.name

    @JvmStatic
    fun fragmentPage(fragment: Fragment): String = fragment.javaClass.name

    @JvmStatic
    fun fragmentTag(fragment: Fragment): String? = fragment.tag

    @JvmStatic
    fun simplePage(page: String): String = ClassNameUtil.getSimpleName(page)
}
