/*
 * Supplies the keep-alive check items from local state, for a boot-launch item (type 0) and a
 * battery-usage item (type 1). The first call builds both items from string resources, and later
 * calls copy the cached items. The battery-usage toggle is read again from PowerManager on every
 * call, so it follows changes the user makes in system settings. isCheckItemEnabled checks type 0
 * and, for type 1, opens the system request to ignore battery optimizations. No guide URL exists
 * locally.
 */
package com.tuya.smart.push.keeplive.data.source.local

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsDataSource
import unnamed.BatteryUtils
import unnamed.R

/**
 * Local data source.
 *
 */
internal class LocalDataSource(private val context: Context) :
    CheckItemsDataSource {

    /**
     * Cache of the last list returned. A null or empty value makes getCheckItems rebuild the
     * default items, and each call replaces it.
     */
    private var checkItems: MutableList<CheckItem>? = null

    /**
     * The returned list is the same instance stored in checkItems, so changes a caller makes to
     * the list are seen by the next call.
     */
    override suspend fun getCheckItems(): MutableList<CheckItem> {
        val clonedCheckItems = ArrayList<CheckItem>()
        if (checkItems.isNullOrEmpty()) {
            // Boot launch item.
            val bootCheckItem = CheckItem(type = 0).apply {
                title = context.getString(R.string.keep_alive_check_item_title_boot_launch)
                operationPath = context.getString(R.string.keep_alive_check_item_desc_boot_launch)
                toggleTxt = context.getString(R.string.keep_alive_check_item_toggle)
                toggleActivatedTxt = context.getString(R.string.keep_alive_check_item_toggle_activated)
            }
            clonedCheckItems.add(bootCheckItem)
            //Battery usage check item
            val batteryUsageCheckItem = CheckItem(type = 1).apply {
                title = context.getString(R.string.keep_alive_check_item_title_battery_usage)
                // The app's label is passed as the format argument of the battery-usage
                // description.
                operationPath = context.getString(R.string.keep_alive_check_item_desc_battery_usage, context.packageManager.getApplicationLabel(context.applicationInfo))
                toggleTxt = context.getString(R.string.keep_alive_check_item_toggle)
                toggleActivatedTxt =
                    context.getString(R.string.keep_alive_check_item_toggle_activated)
                // The toggle shows whether the app is already exempt from battery optimizations.
                toggle = isIgnoringBatteryOptimizations(context.packageName)
            }
            clonedCheckItems.add(batteryUsageCheckItem)
        } else {
            checkItems?.forEachIndexed { _, checkItem ->
                var item = checkItem.copy()
                if (item == checkItem) {
                    L.w(TAG, "Unbelievable, copied item == checkItem.")
                }
                // If item initialized from cache, you'd pushing states of BatteryUsage to views.
                if (checkItem.type == 1) {
                    // Only the type 1 toggle is refreshed, and other items keep the state carried
                    // over by copy().
                    item.toggle = isIgnoringBatteryOptimizations(context.packageName)
                }
                clonedCheckItems.add(item)
            }
        }
        checkItems = clonedCheckItems
        return clonedCheckItems
    }

    /**
     * Returns false below API 23 (M), where this PowerManager query is not available, and also
     * when the power service cannot be obtained as a PowerManager.
     */
    private fun isIgnoringBatteryOptimizations(packageName: String): Boolean {
        var isIgnoring = false
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val powerManager =
                context.getSystemService(Context.POWER_SERVICE) as? PowerManager
            if (powerManager != null) {
                isIgnoring = powerManager.isIgnoringBatteryOptimizations(packageName)
            }
        }
        return isIgnoring
    }

    /**
     * Type 0 reports the exemption state and uses BatteryUtils when the context is an Activity.
     * Type 1 returns true only when it starts the request screen. It returns false if the app is
     * already exempt or the device is below M, and any other type also returns false.
     */
    override suspend fun isCheckItemEnabled(key: String, type: Int): Boolean {
        when (type) {
            // Boot launch item.
            0 -> {
                return if (context is Activity) BatteryUtils.isIgnoringBatteryOptimizations(context)
                else isIgnoringBatteryOptimizations(context.packageName)
            }
            // Battery usage item.
            1 -> {
                if (!isIgnoringBatteryOptimizations(context.packageName)
                    && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    @SuppressLint("BatteryLife")
                    val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                    // The package: URI names this app as the subject of the system request.
                    intent.data = Uri.parse("package:" + context.packageName)

                    if (context is Activity) {
                        // The result of request code 1000 is delivered to this Activity's
                        // onActivityResult.
                        context.startActivityForResult(intent, 1000)
                    } else {
                        // Starting an activity from a non-Activity context requires
                        // FLAG_ACTIVITY_NEW_TASK.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }
                    return true
                }
            }
        }
        return false
    }

    override suspend fun getGuideUrl(platform: String): String? {
        // There is no local source for the guide URL.
        return null
    }

    companion object {
        private val TAG = LocalDataSource::class.java.simpleName
    }
}
