/*
 * Entry screen for network diagnosis: on creation it sets the toolbar title and fills the
 * container with one of two layouts, chosen by whether the device is connected. When connected,
 * tapping the diagnosis text opens the progress screen and closes this one. When not connected,
 * only the disconnect layout is shown and it offers no way forward.
 */
package com.tuya.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent

import unnamed.BaseContainerActivity
import unnamed.LDNetUtil
import unnamed.R
import unnamed.ThemeManager

class NetDiagnosisActivity : BaseContainerActivity() {
    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, NetDiagnosisActivity::class.java))
        }
    }

    private fun loadContent() {
        // Connectivity is checked once, at creation, and is not checked again if the network
        // changes while this screen is open.
        val connected = LDNetUtil.isNetworkConnected(applicationContext)
        val view: View
        if (connected) {
            view = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_layout_net_diagnosis, container, false)
            view.findViewById<TextView>(R.id.netDiagnosis).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                NetDiagnosisGoingActivity.start(this)
                // Finishing here means Back from the progress screen skips this screen.
                finish()
            }
        } else {
            view = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_layout_net_disconnect, container, false)
        }
        view.setBackgroundColor(ThemeManager.getThemeColor(this, R.attr.ty_theme_color_b6))
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        container.addView(view, params)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        toolbar.setTitle(R.string.network_diagnosis)
        loadContent()
    }
}
