/*
 * Hosts the device management screen. It reads a UI bean id and an optional room id from the
 * launching intent, themes the toolbar, adds a Finish save button and puts a
 * DeviceManagementFragment built from those values into the container. The fragment is bound back
 * to this activity through IDeviceManagementActivity and drives the title, the save button's
 * visibility and finishing. Save clicks and back presses are passed to the fragment.
 */
package com.tuya.smart.homepage.device.management.view

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import unnamed.ActivityNavigator
import unnamed.BaseToolbarActionActivity
import unnamed.HomepageUtils
import unnamed.R
import unnamed.ThemeManager

/**
 * 设备管理界面
 *
 */
class DeviceManagementActivity : BaseToolbarActionActivity(), IDeviceManagementActivity {

    private lateinit var fragment: DeviceManagementFragment
    private lateinit var saveButton: TextView

    private lateinit var uiBeanId: String
    /**
     * Stays null unless the intent extras contain the "roomId" key.
     */
    private var roomId: Long? = null

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.homepage_device_management_activity)

        // A missing extra becomes an empty string.
        uiBeanId = intent.getStringExtra("uiBeanId") ?: ""
        intent.extras?.let {
            if (it.containsKey("roomId")) {
                roomId = intent.extras!!.getLong("roomId")
            }
        }
        L.d("DeviceManagementActivity", "received roomId: $roomId")
        initToolbar()
        (mToolBar.parent as ViewGroup).setBackgroundColor(ThemeManager.ThemeColors.toolbarBackgroundColor())
        mToolBar.setTitleTextColor(ThemeManager.ThemeColors.toolbarTextColor().primaryColor())

        // saveButton is lateinit, so setSaveButtonVisible throws if it is called before this step.
        setupSaveButton()
        setTitle(R.string.homepage_device_management_title)

        addFragment()
    }

    private fun addFragment() {
        // replace swaps out any fragment already in the container, so only the newest instance is
        // shown.
        fragment = DeviceManagementFragment.FACTORY.newInstance(roomId, uiBeanId).apply {
            bindActivity(this@DeviceManagementActivity)
        }
        supportFragmentManager.beginTransaction().replace(R.id.flFragmentContainer, fragment).commit()
    }

    private fun setupSaveButton() {
        saveButton = setDisplayRightRedSave(View.OnClickListener { view ->
            ViewTrackerAgent.onClick(view)
            HomepageUtils.prepareForSave(this)
            // The fragment does the saving, after HomepageUtils.prepareForSave has run.
            fragment.saveOrder()
        })
        saveButton.setText(R.string.finish)
    }

    override fun setPageTitle(title: String) {
        setTitle(title)
    }

    override fun setSaveButtonVisible(visible: Boolean) {
        saveButton.setVisibility(if (visible) View.VISIBLE else View.GONE)
    }

    override fun finishActivity() {
        super.finishActivity()
        // Runs only after the base class has finished its own handling.
        ActivityNavigator.onActivityFinished(this, 4)
    }

    fun close() {
        finishActivity()
    }

    override fun onBackPressed() {
        // super is not called, so whether the screen closes on back is left to the fragment.
        fragment.handleBack()
    }

    override fun getPageName(): String = "DeviceManagementActivity"

    companion object
}
