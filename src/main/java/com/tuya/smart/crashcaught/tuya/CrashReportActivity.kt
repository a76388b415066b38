/*
 * Shows a crash screen that has a hidden error log, an upload-log button and a clean-cache button.
 * The crash text comes from the EXTRA_ERROR intent extra and is shown in the log view. Tapping the
 * logo quickly reveals that log, and a WeakHandler message resets the tap count after a pause.
 * Upload strips the crash text down to a root cause and one stack frame, then routes an
 * upload_log_action request through the SchemeService. Cleaning waits 1.5 s behind a loading
 * dialog, then closes the screen.
 */
package com.tuya.smart.crashcaught.tuya

import android.app.Activity
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.api.service.SchemeService
import com.tuya.smart.uispecs.component.Button

import java.lang.ref.WeakReference

import unnamed.AppContextHolder
import unnamed.CameraPlaybackRequest
import unnamed.ActivityRouter
import unnamed.R
import unnamed.CacheCleaner
import unnamed.AppDataCleaner
import unnamed.LoadingDialog

open class CrashReportActivity : Activity() {
    /**
     * Logo taps counted since the last reset; it is reset by a MSG_CLICK_COUNT_RESET message or
     * when the log is revealed.
     */
    private var clickCount = 0
    private lateinit var handler: Handler

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // Created before any listener is set, because the logo listener uses it.
        handler = WeakHandler(this)
        setContentView(R.layout.activity_crash_report)
        val logo: ImageView = findViewById<ImageView>(R.id.logo)

        // tapping the logo more than LOG_SHOW_CLICK_COUNT times in a row reveals the log
        logo.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            clickCount++
            handler.removeMessages(MSG_CLICK_COUNT_RESET)
            // With LOG_SHOW_CLICK_COUNT = 3, the fourth fast tap reveals the log; the first three
            // only schedule a reset.
            if (clickCount > LOG_SHOW_CLICK_COUNT) {
                val logLayout: ScrollView = findViewById<ScrollView>(R.id.logLayout)
                logLayout.setVisibility(View.VISIBLE)

                val normalLayout: RelativeLayout = findViewById<RelativeLayout>(R.id.normalLayout)
                normalLayout.visibility = View.GONE

                resetClickCount()
            } else {
                handler.sendEmptyMessageDelayed(MSG_CLICK_COUNT_RESET, 1000)
            }
        }

        val uploadLog = findViewById<Button>(R.id.uploadLog)
        uploadLog.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            // A missing extra becomes an empty string, which uploadLog ignores.
            uploadLog(intent.getStringExtra(EXTRA_ERROR) ?: "")
        }
        val cleanCache = findViewById<Button>(R.id.cleanCache)
        cleanCache.setOnClickListener { v ->
            ViewTrackerAgent.onClick(v)
            val dialog = LoadingDialog(this, null)
            dialog.show()
            // The loading dialog stays up for 1.5 s before cleaning. If cleaning throws, the trace
            // is printed, then the dialog is dismissed and the activity finishes.
            Handler().postDelayed(Runnable {
                try {
                    CacheCleaner.clean("")
                    AppDataCleaner.clean(this, null)
                    dialog.dismiss()
                    finish()
                    // Swaps the default close animation for a scale-out; it is skipped when
                    // cleaning throws.
                    overridePendingTransition(R.anim.slide_none, R.anim.popup_scale_out)
                } catch (e: Exception) {
                    e.printStackTrace()
                    dialog.dismiss()
                    finish()
                }
            }, 1500)
        }
        val logContent = findViewById<View>(R.id.logContent) as TextView
        // The full, unfiltered error text is shown here, while only a shortened form is uploaded.
        logContent.text = getIntent().getStringExtra(EXTRA_ERROR)
    }

    override fun onBackPressed() {
        // 0 is RESULT_CANCELED.
        setResult(0)
        finish()
    }

    fun resetClickCount() {
        clickCount = 0
    }

    /**
     * Holds the activity weakly, so pending delayed messages do not keep a finished activity in
     * memory.
     */
    private class WeakHandler internal constructor(act: CrashReportActivity) : Handler() {
        private val activityRef: WeakReference<CrashReportActivity>

        init {
            activityRef = WeakReference<CrashReportActivity>(act)
        }

        public override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (MSG_CLICK_COUNT_RESET == msg.what) {
                val baseActivity = activityRef.get()
                // Does nothing if the activity has already been collected.
                baseActivity?.resetClickCount()
            }
        }
    }

    private fun uploadLog(content: String) {
        if (TextUtils.isEmpty(content)) {
            return
        }
        // Removes the section header, then keeps only the text before the logcat section, so
        // logcat lines never reach generateErr.
        val maps = content.replace("java stacktrace:\n", "")

        var err = maps
        if (err.contains("\n\nlogcat:\n")) {
            val split = err.split("\n\nlogcat:\n")
            if (split.isNotEmpty()) {
                err = split[0]
            }
        }

        var schemeService: SchemeService? =
            AppContextHolder.get()
                .findService(
                    SchemeService::class.java.getName()
                ) as SchemeService?
        if (schemeService != null) {
            // Nothing is uploaded unless the service exists and it converts the action to a
            // non-null URL.
            val url = schemeService.convertScheme("upload_log_action")
            if (url != null) {
                val request = CameraPlaybackRequest(
                    this@CrashReportActivity,
                    "upload_log_action"
                )
                val bundle = Bundle()
                bundle.putString("action", "doLogUpload")
                // Sends only the two-line summary, not the whole trace.
                bundle.putString("content", generateErr(err))
                request.setBundle(bundle)
                ActivityRouter.route(request)
            }
        }

    }

    /**
     * Builds "root cause" + newline + "frame". The root cause is the last "Caused by:" line
     * mentioning tuya in any case, or else the first line. The frame is the last line starting
     * with "at " that contains the lowercase "tuya". For the lines "RuntimeException: x", "at
     * com.tuya.A.b", "Caused by: com.tuya.FooException: y" and "at com.tuya.Foo.c", the result is
     * "com.tuya.FooException: y" + newline + "at com.tuya.Foo.c".
     */
    private fun generateErr(err: String): String {
        val errors = err.split("\n")
        if (errors.isEmpty()) {
            return "$err\n$err"
        }
        var rootExp = errors[0]
        // find the last "Caused by:" line that mentions tuya
        for (i in errors.size - 1 downTo 1) {
            if (errors[i].contains("Caused by:")) {
                if (errors[i].lowercase().contains("tuya")) {
                    rootExp = errors[i].replace("Caused by: ", "")
                    break
                }
            }
        }

        for (i in errors.size - 1 downTo 1) {
            if (errors[i].startsWith("at ") && errors[i].contains("tuya")) {
                return "$rootExp\n${errors[i]}"
            }
        }

        // With no matching frame, the root cause is written twice, which keeps the two-line shape.
        return "$rootExp\n$rootExp"
    }

    companion object {
        const val EXTRA_ERROR: String = "EXTRA_ERROR"
        private const val MSG_CLICK_COUNT_RESET = 153


        private const val LOG_SHOW_CLICK_COUNT = 3
    }
}
