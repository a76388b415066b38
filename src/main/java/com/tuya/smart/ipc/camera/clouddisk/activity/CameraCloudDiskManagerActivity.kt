/*
 * Shows the management page of a camera's cloud storage service, with its name, status and expiry,
 * and passes order-check and renew taps to a CameraCloudDiskManagerPresenter. Callers build the
 * launch intent with newIntent. onCreate then inflates the layout and finds the widgets, and only
 * afterwards creates the presenter from mDevId, which reports back through onOperationResult.
 */
package com.tuya.smart.ipc.camera.clouddisk.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskManagerView

import unnamed.CameraCloudDiskManagerPresenter
import unnamed.R
import unnamed.StatusBarHelper

class CameraCloudDiskManagerActivity : BaseCameraActivity(), ICameraCloudDiskManagerView {

    private var serviceNameText: TextView? = null
    private var serviceStatusText: TextView? = null
    private var expiredDateText: TextView? = null
    private var orderCheckText: TextView? = null
    private var renewText: TextView? = null

    private var presenter: CameraCloudDiskManagerPresenter? = null

    private val pageName = "CameraCloudDiskManagerActivity"

    companion object {
        /**
         * Puts the device id under the extra key "extra_camera_uuid"; this class itself reads no
         * extra and relies on mDevId from its base class.
         */
        fun newIntent(devId: String, context: Context): Intent {
            val intent = Intent(context, CameraCloudDiskManagerActivity::class.java)
            intent.putExtra("extra_camera_uuid", devId)
            return intent
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_camera_cloud_disk_manager)
        initToolbar()
        initViews()
        initPresenter()
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloud_disk_service_manage))
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null)
    }

    private fun initPresenter() {
        // mDevId must be non-null here; the !! throws NullPointerException otherwise.
        presenter = CameraCloudDiskManagerPresenter(this, mDevId!!, this)
    }

    private fun initViews() {
        serviceNameText = findViewById(R.id.camera_cloud_disk_txt_service_name)
        serviceStatusText = findViewById(R.id.camera_cloud_disk_txt_service_status)
        expiredDateText = findViewById(R.id.camera_cloud_disk_txt_expried_date)
        orderCheckText = findViewById(R.id.camera_cloud_disk_txt_order_check)
        orderCheckText?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            presenter?.onOrderCheckClick()
        }
        renewText = findViewById(R.id.camera_cloud_disk_txt_renew)
        renewText?.setOnClickListener(renewClickListener)
    }

    /**
     * Each tap is first reported to ViewTrackerAgent, then the presenter decides how renewal goes
     * on, the same pattern as the order-check listener.
     */
    private val renewClickListener = View.OnClickListener { view ->
        ViewTrackerAgent.onClick(view)
        presenter?.onRenewClick()
    }

    /**
     * statusResId goes through getString, so it must be a string resource id or lookup fails;
     * serveName and expiredTime are shown as given, with no template applied, unlike the dates on
     * the main cloud disk page.
     */
    override fun onOperationResult(statusResId: Int, serveName: String, expiredTime: String) {
        serviceNameText?.text = serveName
        serviceStatusText?.text = getString(statusResId)
        expiredDateText?.text = expiredTime
    }

    override fun getPageName(): String {
        return pageName
    }
}
