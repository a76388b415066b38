/*
 * Shows the same crash screen as CrashReportActivity but hides its upload-log button once the
 * parent has built the layout.
 */
package com.tuya.smart.crashcaught.tuya

import android.os.Bundle
import android.view.View

import com.tuya.smart.uispecs.component.Button

import unnamed.R

class CrashReportActivity2 : CrashReportActivity() {
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val uploadLog = findViewById<Button>(R.id.uploadLog)
        uploadLog.setVisibility(View.GONE)
    }
}
