/*
 * Shows the camera's current Wi-Fi network and signal strength and opens the network switch
 * screen. onCreate shows a loading indicator and asks the presenter to load. The presenter answers
 * through onDeviceSelected, which fills in the network details, or onCancel, which shows an error
 * dialog. When the switch flow returns result code 100, a success dialog appears and the data is
 * loaded again. The wifiLoaded flag lets that dialog's dismissal tell whether the reload has
 * already answered.
 */
package com.tuya.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.uiview.utils.ThemeUtils
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.presenter.DeviceMessagePresenter
import com.tuya.smart.camera.wifiswitch.view.IDeviceMessageView
import com.tuya.smart.camera.wifiswitch.widget.SuccessDialog
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivityNavigator
import unnamed.BaseCameraActivity
import unnamed.CameraSession
import unnamed.R

class DeviceMessageActivity : BaseCameraActivity(),
        IDeviceMessageView {

    /**
     * Built on first access, which is the load call in onCreate, so it reads mDevId then rather
     * than when the activity object is constructed.
     */
    private val presenterLazy = lazy { DeviceMessagePresenter(this, this.mDevId, this) }

    override fun initToolbar() {
        super.initToolbar()
        val resourceId = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId
        setDisplayHomeAsUpEnabled(resourceId, null)
        setTitle(getString(R.string.ipc_settings_device_wf_title))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.ipc_camera_activity_device_message)
        initToolbar()
        showLoading()
        presenter.load()
    }

    /**
     * Hides the loading indicator and shows the offline-error text with an empty title and an
     * empty cancel label. Confirming finishes this screen, and either button closes the dialog by
     * returning true.
     */
    override fun onCancel() {
        hideLoading()
        FamilyDialogUtils.showInputDialogSimple(this, "",
                getString(R.string.ipc_settings_switch_offline_error),
                getString(R.string.action_back),
                "",
                true, object : BooleanConfirmAndCancelListener {
            override fun onConfirm(data: Any?): Boolean {
                ActivityNavigator.finish(this@DeviceMessageActivity)
                return true
            }

            override fun onCancel(data: Any?): Boolean {
                return true
            }
        })
    }

    override fun onDeviceSelected(ssidBean: WifiValueBean) {
        // Marks that fresh data has arrived; onActivityResult clears it before reloading so the
        // success dialog can check it.
        wifiLoaded = true
        findViewById<TextView>(R.id.tv_strength).text = "${ssidBean.signal}%"
        findViewById<TextView>(R.id.tv_current).text = ssidBean.ssid
        hideLoading()

        // When network equals 1 the switch row is hidden. Any other value makes the row open
        // WifiSwitchActivity with request code 1, passing the current SSID and signal that it
        // displays.
        if (ssidBean.network != 1) {
            findViewById<RelativeLayout>(R.id.rl_switch).setOnClickListener {
                ViewTrackerAgent.onClick(it)
                val intent =
                        Intent(this, WifiSwitchActivity::class.java).putExtra("extra_camera_uuid", mDevId)
                                .putExtra("name", ssidBean.ssid)
                                .putExtra("signal", ssidBean.signal)
                ActivityNavigator.startForResult(this@DeviceMessageActivity, intent, 1, 0, false)
            }
        } else {
            findViewById<RelativeLayout>(R.id.rl_switch).visibility = View.GONE
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.destroy()
        CameraSession.release()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        wifiLoaded = false
        // Only result 100 triggers the success dialog and reload; every other code just leaves
        // wifiLoaded false.
        if (resultCode == 100) {
            SuccessDialog(this, R.style.face_detect_dialog, object : SuccessDialog.OnDismissListener{
                override fun onDismiss() {
                    // If the reload has not answered by the time the dialog closes, loading is
                    // shown again until onDeviceSelected hides it.
                    if (!wifiLoaded) {
                        showLoading()
                    }
                }
            }).show()

            presenter.load()
        }
    }

    override fun getPageName(): String = "DeviceMessageActivity"

    companion object

    private var wifiLoaded = false

    private val presenter: DeviceMessagePresenter
        get() = presenterLazy.value

}
