package unnamed

import android.app.Activity
import android.content.Context
import android.os.Build
import android.os.PowerManager

object BatteryUtils {

    /** Whether the system leaves this app out of battery optimisation. */
    @JvmStatic
    fun isIgnoringBatteryOptimizations(activity: Activity): Boolean {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false
        }
        val powerManager = activity.getSystemService(Context.POWER_SERVICE) as? PowerManager
        return powerManager?.isIgnoringBatteryOptimizations(activity.packageName) ?: false
    }
}
