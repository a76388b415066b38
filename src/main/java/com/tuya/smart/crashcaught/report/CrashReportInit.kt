/*
 * Hooks crash capture into TuyaCrash and later uploads the saved native and ANR tombstones. init
 * registers a Java, native or ANR callback for each flag set in the config, starts page tracking
 * through the activity lifecycle callbacks, and then calls TuyaCrash.init. reportCrash runs on the
 * TaskExecutor and does nothing while appId is empty. Each tombstone is parsed into a map and
 * encoded into a text payload. It is then passed to ReportService and deleted only if all of that
 * completed without throwing.
 */
package com.tuya.smart.crashcaught.report

import android.app.Application
import android.content.Context
import com.alibaba.fastjson.JSONObject
import com.tuya.smart.crashcaught.TombstoneManager
import com.tuya.smart.crashcaught.TombstoneParser
import com.tuya.smart.crashcaught.TuyaCrash
import com.tuya.smart.crashcaught.TuyaCrashConfig
import unnamed.AnrCallback
import unnamed.Base64Util
import unnamed.Compressor
import unnamed.JavaCrashCallback
import unnamed.NativeCrashCallback
import unnamed.PageLifecycleCallbacks
import unnamed.TaskExecutor

object CrashReportInit {
    /**
     * Created lazily once, so the instance registered in init is the same one pageHistory reads
     * from.
     */
    private val pageLifecycleCallbacks: PageLifecycleCallbacks by lazy {
        PageLifecycleCallbacks()
    }

    @JvmStatic
    var appId: String = ""

    /**
     * Page history recorded by the lifecycle callbacks; ReportService attaches it to every event
     * it sends.
     */
    internal val pageHistory: Array<String>
        get() = pageLifecycleCallbacks.pages

    @JvmStatic
    fun appendLogcat(append: Boolean) {
        TuyaCrash.appendLogcat = append
    }

    @JvmStatic
    @JvmOverloads
    fun init(application: Application, config: TuyaCrashConfig = TuyaCrashConfig.getDefault()) {
        if (config.openJavaCrashCaught) {
            TuyaCrash.registerJavaCrashCallback(JavaCrashCallback(application))
        }
        if (config.openNativeCrashCaught) {
            TuyaCrash.registerNativeCrashCallback(NativeCrashCallback(application))
        }
        if (config.openAnrCaught) {
            TuyaCrash.registerAnrCallback(AnrCallback(application))
        }
        application.registerActivityLifecycleCallbacks(pageLifecycleCallbacks)
        TuyaCrash.init(application, config)
    }

    @JvmStatic
    fun reportCrash(context: Context) {
        TaskExecutor.getInstance().execute(Runnable {
            // appId is checked when the task runs on the executor, not when reportCrash is called.
            if (appId.isEmpty()) return@Runnable
            val nativeTombstones = TombstoneManager.getNativeTombstones()
            for (tombstone in nativeTombstones) {
                try {
                    // An unchecked cast: a parse result that is not a map throws
                    // ClassCastException, which the catch below handles.
                    val map = TombstoneParser.parse(tombstone) as Map<String, Any>
                    val json = JSONObject(map).toString()
                    val encode = Base64Util.encodeBase64(json.toByteArray(charset("UTF-8")))
                    // The Base64 text of the JSON is compressed, and the compressed bytes are
                    // Base64-encoded again so the payload is plain text.
                    val compress = Base64Util.encodeBase64(Compressor.compress(String(encode, Charsets.UTF_8)))
                    val payload = String(compress, Charsets.UTF_8)

                    ReportService.reportNativeCrash(context, payload)
                    // Deletion comes after the report call, so a tombstone whose report threw
                    // stays on disk for a later reportCrash.
                    TombstoneManager.deleteTombstone(tombstone)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            // ANR tombstones go through the same encode, report and delete steps, but are sent
            // with ReportService.reportAnrCrash.
            val anrTombstones = TombstoneManager.getAnrTombstones()
            for (anr in anrTombstones) {
                try {
                    val map = TombstoneParser.parse(anr) as Map<String, Any>
                    val json = JSONObject(map).toString()
                    val encode = Base64Util.encodeBase64(json.toByteArray(charset("UTF-8")))
                    val compress = Base64Util.encodeBase64(Compressor.compress(String(encode, Charsets.UTF_8)))
                    val payload = String(compress, Charsets.UTF_8)

                    ReportService.reportAnrCrash(context, payload)
                    TombstoneManager.deleteTombstone(anr)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }

        })
    }
}
