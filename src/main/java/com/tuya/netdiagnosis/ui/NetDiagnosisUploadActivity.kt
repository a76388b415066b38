/*
 * Shows a diagnosis result string passed in through an Intent extra and lets the user share it.
 * The Launcher companion's start puts the string under EXTRA_RESULT, onCreate reads it back into
 * result, and setupUploadView then inflates the upload layout into the container. Tapping the
 * upload button copies result directly when NetDiagnosisConfig enables neither email nor WeChat
 * sharing; otherwise it opens a dialog whose buttons email, share, copy or cancel. Every dialog
 * button reports the tap to ViewTrackerAgent and closes the dialog 200 ms later through
 * DismissRunnable.
 */
package com.tuya.netdiagnosis.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.netdiagnosis.NetDiagnosisConfig

import kotlin.jvm.JvmStatic

import unnamed.BaseContainerActivity
import unnamed.CommonDialog
import unnamed.R
import unnamed.ResultShareUtils
import unnamed.ThemeManager

class NetDiagnosisUploadActivity : BaseContainerActivity() {
    /**
     * This is read only inside click handlers, and onCreate assigns it before the view is built,
     * so it is set before any tap can happen.
     */
    private lateinit var result: String
    private fun setupUploadView() {
        val inflater = LayoutInflater.from(this)
        val view = inflater.inflate(R.layout.net_diagnosis_layout_net_diagnosis_upload, container, false)
        view.setBackgroundColor(ThemeManager.ThemeColors.getColor(this, R.attr.ty_theme_color_b6))
        val params = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // The view was inflated with attachToRoot false, so it is added here with explicit
        // MATCH_PARENT params.
        container.addView(view, params)
        val upload = view.findViewById<TextView>(R.id.netDiagnosisUpload)
        upload.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Without any share channel the result is only copied
            if (!NetDiagnosisConfig.getSupportSendEmail() && !NetDiagnosisConfig.getSupportSendWechat()) {
                ResultShareUtils.copyToClipboard(this, result)
            } else {
                showUploadDialog()
            }
        }
    }

    private fun showUploadDialog() {
        val dialog = CommonDialog(this)
        val dialogView = LayoutInflater.from(this).inflate(R.layout.net_diagnosis_dialog_upload, null)
        val mailLayout = dialogView.findViewById<LinearLayout>(R.id.btnMail)
        // A share button is hidden with GONE when its channel is off; the copy and cancel buttons
        // have no such check.
        mailLayout.visibility = if (NetDiagnosisConfig.getSupportSendEmail()) View.VISIBLE else View.GONE
        mailLayout.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ResultShareUtils.sendEmail(this, result, NetDiagnosisConfig.getEmail())
            // Dismissal is posted on the dialog's view to run 200 ms after the share call, instead
            // of closing the dialog inline.
            dialogView.postDelayed(DismissRunnable(dialog), 200)
        }
        val wechatLayout = dialogView.findViewById<LinearLayout>(R.id.btnWechat)
        wechatLayout.visibility = if (NetDiagnosisConfig.getSupportSendWechat()) View.VISIBLE else View.GONE
        wechatLayout.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ResultShareUtils.shareToWechat(this, result)
            dialogView.postDelayed(DismissRunnable(dialog), 200)
        }
        val copyLayout = dialogView.findViewById<LinearLayout>(R.id.btnCopy)
        copyLayout.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ResultShareUtils.copyToClipboard(this, result)
            dialogView.postDelayed(DismissRunnable(dialog), 200)
        }
        val cancel = dialogView.findViewById<TextView>(R.id.btnCancel)
        cancel.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            dialogView.postDelayed(DismissRunnable(dialog), 200)
        }
        dialog.setContentView(dialogView)
        dialog.show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        result = intent.getStringExtra(EXTRA_RESULT)
        setupUploadView()
    }

    companion object Launcher {
        const val EXTRA_RESULT = "EXTRA_RESULT"

        @JvmStatic
        fun start(context: Context, result: String) {
            val intent = Intent(context, NetDiagnosisUploadActivity::class.java)
            intent.putExtra(EXTRA_RESULT, result)
            context.startActivity(intent)
        }
    }
}
