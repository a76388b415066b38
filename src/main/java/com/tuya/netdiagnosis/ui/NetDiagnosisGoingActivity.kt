/*
 * Runs the diagnosis and shows its progress. onCreate builds the view, sizes the progress bar from
 * the configured hosts, then starts an LDNetDiagnosisService with this activity as listener. The
 * service reports steps through onNetDiagnosisUpdate, which moves the bar and shows the latest
 * message. It ends with onNetDiagnosisFinish, which passes the full log to the result or upload
 * screen and closes this one. If the screen goes away first, onDestroy stops the service.
 */
package com.tuya.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import com.tuya.netdiagnosis.LDNetDiagnoService.LDNetDiagnosisListener
import com.tuya.netdiagnosis.LDNetDiagnoService.LDNetDiagnosisService
import com.tuya.netdiagnosis.NetDiagnosisConfig

import unnamed.BaseContainerActivity
import unnamed.R
import unnamed.ThemeManager
import unnamed.getAppVersion

class NetDiagnosisGoingActivity : BaseContainerActivity(), LDNetDiagnosisListener {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NetDiagnosisGoingActivity::class.java))
        }
    }

    private lateinit var netDiagnosisLog: TextView
    private lateinit var netDiagnosisProgress: ProgressBar
    private var diagnosisService: LDNetDiagnosisService? = null
    /**
     * Last message that named a domain; later messages are shown after it, so each step reads
     * under its host.
     */
    private var currentDomain = ""

    private fun initViews() {
        val view = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_layout_net_diagnosis_going, container, false)
        view.setBackgroundColor(ThemeManager.getThemeColor(this, R.attr.ty_theme_color_b6))
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(view, params)

        // one step per address plus one per enabled check
        var maxProgress = 0
        NetDiagnosisConfig.getUrls().forEach {
            maxProgress++
            maxProgress += if (it.enablePing) 1 else 0
            maxProgress += if (it.enableSocket) 1 else 0
            maxProgress += if (it.enableTraceRoute) 1 else 0
        }

        netDiagnosisLog = view.findViewById(R.id.netDiagnosisLog)
        netDiagnosisProgress = view.findViewById(R.id.netDiagnosisProgress)
        // Two hosts, one with all three checks and one with only ping, give 4 + 2 = 6 steps. The
        // max becomes 7 and the bar starts at 1, so it never shows as empty.
        netDiagnosisProgress.max = maxProgress + 1
        netDiagnosisProgress.progress = 1
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        initViews()
        diagnosisService = LDNetDiagnosisService(applicationContext,
                packageName, packageName, getAppVersion(this),
                NetDiagnosisConfig.getUrls(), "", "", "", "", this)
        diagnosisService?.setIfUseJNICTrace(true)
        diagnosisService?.execute()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the diagnosis whether it finished or the user left, then clears the field so a
        // later call does nothing.
        diagnosisService?.stopNetDiagnosis()
        diagnosisService = null
    }

    override fun onNetDiagnosisFinish(log: String?) {
        // The bar is filled whatever step was last reported.
        netDiagnosisProgress.progress = netDiagnosisProgress.max
        netDiagnosisLog.text = log
        if (NetDiagnosisConfig.getShowLogDetail()) {
            // The config picks between the detail screen and the upload screen, and a null log is
            // passed on as empty text.
            NetDiagnosisResultActivity.start(this, log ?: "")
        } else {
            NetDiagnosisUploadActivity.start(this, log ?: "")
        }
        finish()
    }

    override fun onNetDiagnosisUpdate(message: String?, step: String?) {
        if (step == null) {
            return
        }
        // The step number arrives as text. If it is missing, not a number, or zero
        // or less, the whole update is ignored, message included.
        val progress = step.toIntOrNull()
        if (progress == null || progress <= 0) {
            return
        }
        netDiagnosisProgress.progress = progress

        if (message == null) {
            return
        }
        // A message containing the domain label starts a new host section, and the messages after
        // it are shown beneath it.
        if (message.contains(getString(R.string.network_diagnosis_log_domain))) {
            currentDomain = message
            netDiagnosisLog.text = message
        } else {
            netDiagnosisLog.text = currentDomain + message
        }
    }
}
