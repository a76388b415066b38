/*
 * Has the camera join a chosen network and reports the outcome to the screen that started it.
 * onCreate shows a progress bar and passes the "name" and "password" extras to
 * presenter.startLinking. The presenter calls back onLinkStart, onLinkSuccess or onLinkFailed. The
 * result codes set here, 100 and 101, are the same codes WifiSwitchActivity's onActivityResult
 * acts on. Leaving through the toolbar or the failure dialog calls exitFlow, which comes from the
 * base class.
 */
package com.tuya.smart.camera.wifiswitch.activity

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.camera.wifiswitch.presenter.WifiLinkingPresenter
import com.tuya.smart.camera.wifiswitch.view.IWifiLinkingView
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivityNavigator
import unnamed.ActivityRouter
import unnamed.ActivityStack
import unnamed.BaseCameraActivity
import unnamed.CameraPlaybackRequest
import unnamed.R

class WifiLinkingActivity : BaseCameraActivity(), IWifiLinkingView {

    private val presenterLazy = lazy { WifiLinkingPresenter(this, this, this.mDevId) }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf_connecting_titile))
        // The toolbar cancel button asks for confirmation first. Confirming calls exitFlow and
        // then finishes this screen, while cancelling only closes the dialog.
        setDisplayHomeAsCancel(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                FamilyDialogUtils.showInputDialogSimple(this@WifiLinkingActivity,
                        getString(R.string.ty_simple_confirm_title),
                        getString(R.string.ipc_settings_switch_wf_connecting_exit),
                        getString(R.string.ty_confirm),
                        getString(R.string.ty_cancel), true,
                        object : BooleanConfirmAndCancelListener {
                            override fun onConfirm(data: Any?): Boolean {
                                this@WifiLinkingActivity.exitFlow()
                                ActivityNavigator.finish(this@WifiLinkingActivity)
                                return true
                            }

                            override fun onCancel(data: Any?): Boolean {
                                return true
                            }
                        })
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_linking_network)
        initToolbar()
        showProgress()
        presenter.startLinking(intent.getStringExtra("name"), intent.getStringExtra("password"))
    }

    /**
     * Sets result 100 and closes at once without a dialog. In WifiSwitchActivity, 100 is passed
     * upward, and DeviceMessageActivity then shows its success dialog and reloads.
     */
    override fun onLinkStart() {
        setResult(100)
        ActivityNavigator.finish(this@WifiLinkingActivity)
        L.d(TAG, "Wi-Fi already connected")
    }

    /**
     * Keeps the screen open behind the error dialog until the user confirms. Confirming sets
     * result 101, which WifiSwitchActivity treats as a request to reload its network list.
     */
    override fun onLinkSuccess() {
        L.d(TAG, "The device fails to connect, and it actively reports the return message after connecting to the original wifi")
        FamilyDialogUtils.showConfirmListenerDialog(this,
                getString(R.string.ipc_settings_switch_wf_connecting_error_title),
                getString(R.string.ipc_settings_switch_wf_connecting_error_content),
                object : FamilyDialogUtils.ConfirmListener {
                    override fun onConfirmClick() {
                        setResult(101)
                        ActivityNavigator.finish(this@WifiLinkingActivity)
                    }
                })
    }

    /**
     * Hides the progress views before offering two choices. Confirming closes every activity
     * through ActivityStack.finishAll and then routes a CameraPlaybackRequest with
     * "config_device". Cancelling calls exitFlow but does not finish this activity here.
     */
    override fun onLinkFailed() {
        hideProgress()
        FamilyDialogUtils.showInputDialogSimple(this,
                getString(R.string.ipc_settings_switch_wf_connecting_timeout_title),
                getString(R.string.ipc_settings_switch_wf_connecting_timeout_content),
                getString(R.string.ipc_settings_switch_wf_connecting_timeout_config),
                getString(R.string.ty_cancel), true,
                object : BooleanConfirmAndCancelListener {
                    override fun onConfirm(data: Any?): Boolean {
                        // The stack is cleared before routing, so the routed page does not open on
                        // top of this flow's screens.
                        ActivityStack.finishAll()
                        ActivityRouter.route(
                                CameraPlaybackRequest(
                                        this@WifiLinkingActivity,
                                        "config_device"
                                )
                        )
                        return true
                    }

                    override fun onCancel(data: Any?): Boolean {
                        this@WifiLinkingActivity.exitFlow()
                        return true
                    }
                })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter that was created in onCreate.
        presenter.destroy()
    }

    override fun getPageName(): String = "WifiLinkingActivity"

    companion object {
        const val TAG = "WifiLinkingActivity"
    }

    /**
     * The progress bar and its text label are always shown or hidden together.
     */
    private fun showProgress() {
        findViewById<ProgressBar>(R.id.pb_linking).visibility = View.VISIBLE
        findViewById<TextView>(R.id.textView2).visibility = View.VISIBLE
    }

    private fun hideProgress() {
        findViewById<ProgressBar>(R.id.pb_linking).visibility = View.GONE
        findViewById<TextView>(R.id.textView2).visibility = View.GONE
    }

    private val presenter: WifiLinkingPresenter
        get() = presenterLazy.value

}
