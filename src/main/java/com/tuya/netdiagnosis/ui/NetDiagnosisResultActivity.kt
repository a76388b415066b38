/*
 * Shows a finished diagnosis log and lets the user pass it on. The log arrives as the EXTRA_RESULT
 * extra set by start, is kept in result, and is shown once the view exists. The options menu then
 * sends that same text by email, to WeChat or to the clipboard. The email and WeChat items appear
 * only when the config allows them.
 */
package com.tuya.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.ViewGroup
import android.widget.TextView

import com.tuya.netdiagnosis.NetDiagnosisConfig

import unnamed.BaseContainerActivity
import unnamed.R
import unnamed.ThemeManager
import unnamed.copyToClipboard
import unnamed.sendEmail
import unnamed.shareToWechat

class NetDiagnosisResultActivity : BaseContainerActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context, result: String) {
            val intent = Intent(context, NetDiagnosisResultActivity::class.java)
            intent.putExtra("EXTRA_RESULT", result)
            context.startActivity(intent)
        }
    }

    private lateinit var result: String
    private lateinit var netDiagnosisLog: TextView

    private fun initViews() {
        val view = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_layout_net_diagnosis_result, container, false)
        view.setBackgroundColor(ThemeManager.getThemeColor(this, R.attr.ty_theme_color_b6))
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(view, params)

        netDiagnosisLog = view.findViewById(R.id.netDiagnosisLog)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Read before initViews and before any menu use, because result is lateinit and every menu
        // action reads it.
        result = intent.getStringExtra("EXTRA_RESULT")
        initViews()
        netDiagnosisLog.text = result
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.net_diagnosis_menu_log, menu)
        // Both items are inflated and then hidden per config, so the menu resource must define
        // them.
        menu.findItem(R.id.actionSendWechat).isVisible = NetDiagnosisConfig.getSupportSendWechat()
        menu.findItem(R.id.actionSendEmail).isVisible = NetDiagnosisConfig.getSupportSendEmail()
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.actionSendEmail -> {
                sendEmail(this, result, NetDiagnosisConfig.getEmail())
                true
            }
            R.id.actionSendWechat -> {
                shareToWechat(this, result)
                true
            }
            R.id.actionCopyLog -> {
                copyToClipboard(this, result)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }
}
