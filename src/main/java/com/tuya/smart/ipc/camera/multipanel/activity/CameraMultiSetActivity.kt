/*
 * Settings screen with a single switch for the multi-view wake-up option, kept in the
 * "ipc_multi_wakeup" device config under "camera_multi_wakeup_set". onCreate applies the theme and
 * layout, then the toolbar, then the views. initViews creates the config reader before it attaches
 * the listener and reads the stored value, so every toggle is written straight back.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.CompoundButton
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.uispecs.component.SwitchButton

import unnamed.BaseToolbarActionActivity
import unnamed.DeviceConfigReader
import unnamed.R
import unnamed.StatusBarHelper

class CameraMultiSetActivity : BaseToolbarActionActivity() {
    private var titleView: TextView? = null
    private var switchButton: SwitchButton? = null
    private var prefs: DeviceConfigReader? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated layout picks it up.
        setTheme(R.style.newCameraTheme)
        setContentView(R.layout.camera_activity_mutil_set)
        initToolbar()
        initViews()

    }

    private fun initViews() {
        titleView = findViewById(R.id.menu_list_title)
        titleView?.setText(R.string.ipc_multi_view_settings_wake_up)
        switchButton = findViewById(R.id.sb_switch)
        prefs = DeviceConfigReader(this,"ipc_multi_wakeup")
        switchButton?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                ViewTrackerAgent.onCheckedChanged(buttonView,isChecked)
                prefs?.putBoolean("camera_multi_wakeup_set", isChecked)
            }
        })
        // The stored value is applied after the listener is attached, and it is true when nothing
        // was saved yet.
        val isWakeUp: Boolean = prefs!!.getBoolean("camera_multi_wakeup_set",true)
        switchButton?.setCheckedNoEvent(isWakeUp)
    }

    override fun initToolbar() {
        // An existing toolbar from the base class is reused, and the view is looked up only when
        // none is set.
        if (mToolBar == null) {
            mToolBar = findViewById<Toolbar>(R.id.toolbar_top_view)
        }
        setTitle(R.string.activity_title_setting)
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null)
    }

    override fun getPageName() = ""
}
