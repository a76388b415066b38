/*
 * Shows one camera's cloud storage service page and acts as the view that a
 * CameraCloudDiskPresenter drives. onCreate sets the layout, toolbar and widgets before it builds
 * the presenter from mDevId. After that, the presenter pushes state through the show* callbacks.
 * The unactivated and expired states share the unopened layout and its buy button. The opened
 * state shows capacity, expiry, channel usage and a per-device list. User actions go back to the
 * presenter as device toggles, buy clicks and disk refreshes, and tapping the expiry date opens
 * CameraCloudDiskManagerActivity.
 */
package com.tuya.smart.ipc.camera.clouddisk.activity

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.uiview.view.ProgressView
import com.tuya.smart.ipc.camera.clouddisk.adapter.CameraCloudDiskDevicesAdapter
import com.tuya.smart.ipc.camera.clouddisk.bean.DiskSubIdPropertyBean
import com.tuya.smart.ipc.camera.clouddisk.view.ICameraCloudDiskView
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import java.util.Locale

import unnamed.CachePaths
import unnamed.CameraCloudDiskPresenter
import unnamed.R
import unnamed.StatusBarHelper

class CameraCloudDiskActivity : BaseCameraActivity(), ICameraCloudDiskView {

    private var serviceStatusImage: ImageView? = null
    private var serviceTitleText: TextView? = null
    private var serviceContentText: TextView? = null
    private var buyButton: TextView? = null

    private var unopenedLayout: FrameLayout? = null
    private var openedLayout: LinearLayout? = null

    private var serviceNameText: TextView? = null
    private var capacityText: TextView? = null
    private var expiredDateText: TextView? = null
    private var leftChannelText: TextView? = null
    private var storageProgressView: ProgressView? = null

    private var devicesAdapter: CameraCloudDiskDevicesAdapter? = null
    private var devicesRecyclerView: RecyclerView? = null

    private var presenter: CameraCloudDiskPresenter? = null

    private val pageName = "CameraCloudDiskActivity"

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        setContentView(R.layout.activity_camera_cloud_disk)
        initToolbar()
        // Widgets are found before the presenter exists, so any callback it makes afterwards finds
        // them assigned; before initViews runs, the safe calls on the still-null fields would
        // silently do nothing.
        initViews()
        initPresenter()
    }

    private fun initPresenter() {
        // mDevId must be non-null by the time onCreate runs; the !! throws NullPointerException
        // otherwise.
        presenter = CameraCloudDiskPresenter(this, mDevId!!, this)
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_cloudstorage_title))
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null)
    }

    private fun initViews() {
        serviceStatusImage = findViewById(R.id.cloud_disk_img_service_status)
        serviceTitleText = findViewById(R.id.cloud_disk_txt_service_title)
        serviceContentText = findViewById(R.id.cloud_disk_txt_service_content)
        buyButton = findViewById(R.id.cloud_disk_btn_buy)

        unopenedLayout = findViewById(R.id.camera_cloud_disk_unopend)
        openedLayout = findViewById(R.id.camera_cloud_disk_opend)

        storageProgressView = findViewById(R.id.camera_cloud_disk_storage_pv)

        serviceNameText = findViewById(R.id.camera_cloud_disk_txt_service_name)
        capacityText = findViewById(R.id.camera_cloud_disk_capacity)
        expiredDateText = findViewById(R.id.camera_cloud_disk_txt_expired_data)
        // Opens the manager page for the same device id that this page was built with.
        expiredDateText?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            gotoActivity(CameraCloudDiskManagerActivity.newIntent(mDevId, this@CameraCloudDiskActivity))
        }
        leftChannelText = findViewById(R.id.camera_cloud_disk_txt_left_ch)

        devicesRecyclerView = findViewById(R.id.camera_cloud_disk_rv_devices)
        initDevicesList()
    }

    private fun initDevicesList() {
        devicesAdapter = CameraCloudDiskDevicesAdapter(this)
        devicesAdapter?.setOnCheckedChangeListener(object: CameraCloudDiskDevicesAdapter.OnCheckedChangeListener {
            override fun onCheckedChanged(isChecked: Boolean, devicePropertyBedBean: DiskSubIdPropertyBean?) {
                // Null beans from the adapter are dropped here, so the presenter only receives
                // real device entries.
                if (devicePropertyBedBean != null) {
                    presenter?.onDeviceCheckedChanged(isChecked, devicePropertyBedBean)
                }
            }
        })
        devicesRecyclerView?.layoutManager = LinearLayoutManager(this)
        devicesRecyclerView?.adapter = devicesAdapter
    }

    override fun showServiceUnactivated() {
        unopenedLayout?.visibility = View.VISIBLE
        openedLayout?.visibility = View.GONE
        serviceStatusImage?.setImageResource(R.drawable.cloud_disk_service_close)
        serviceTitleText?.setText(R.string.ipc_cloud_disk_service_unactivated)
        serviceContentText?.setText(R.string.ipc_cloud_disk_service_unactivated_hint)
        // Buy gets this listener in both unopened states and loses it again in showServiceOpened,
        // so the button reacts only while the service is unactivated or expired.
        buyButton?.setOnClickListener(buyClickListener)
    }

    override fun showServiceExpired() {
        unopenedLayout?.visibility = View.VISIBLE
        openedLayout?.visibility = View.GONE
        serviceStatusImage?.setImageResource(R.drawable.cloud_disk_expired)
        serviceTitleText?.setText(R.string.ipc_cloud_disk_service_expired)
        serviceContentText?.setText(R.string.ipc_cloud_disk_service_expired_hint)
        buyButton?.setOnClickListener(buyClickListener)
    }

    override fun showServiceOpened() {
        unopenedLayout?.visibility = View.GONE
        openedLayout?.visibility = View.VISIBLE
        buyButton?.setOnClickListener(null)
    }

    override fun showDiskProperty(diskSubIdPropertyBean: DiskSubIdPropertyBean) {
        // Putting the constant first keeps a null errorLocalCode from throwing; the refresh below
        // runs whether or not the limit dialog is shown.
        if ("DEVICE_OVERRUN" == diskSubIdPropertyBean.errorLocalCode) {
            //表示通道超限,展示超限的提示
            showLimitDialog()
        }
        presenter?.refreshDiskInfo()
    }

    override fun showCloudDiskInfo(usedCapacity: String, capacity: String, serviceName: String, expireData: String) {
        serviceNameText?.text = serviceName
        capacityText?.text = String.format(getString(R.string.ipc_cloud_disk_usage_data), CachePaths.formatCapacity(usedCapacity) + "/" + CachePaths.formatCapacity(capacity))
        expiredDateText?.text = String.format(getString(R.string.ipc_cloud_disk_expired_data), expireData)
        try {
            // The labels are set before parsing starts, so a non-numeric string leaves them
            // updated but the progress bar unchanged; for example, used "512" and capacity "1024"
            // give 0.5, which is formatted as "0.50" and set as 0.5f.
            val usedCapacityFloat: Double = usedCapacity.toDouble()
            val capacityFloat:Double = capacity.toDouble()
            // Fixed locale so the formatted value can be parsed back as a float
            val format = String.format(Locale.US, "%.2f", usedCapacityFloat / capacityFloat)
            storageProgressView?.setProgress(format.toFloat())
        } catch (e:Exception) {
            e.printStackTrace()
        }
    }

    override fun showDiskSubIds(usedDeviceCount: String, deviceCount: String, propertyList: List<DiskSubIdPropertyBean>) {
        // The usage-data template is reused for device counts, so "2" and "4" become "2/4".
        leftChannelText?.text = String.format(getString(R.string.ipc_cloud_disk_usage_data), usedDeviceCount + "/" + deviceCount)
        devicesAdapter?.setDevices(propertyList)
    }

    override fun showDiskLoading() {
        showLoading()
    }

    override fun hideDiskLoading() {
        hideLoading()
    }

    override fun showEmptyView() {
        // Clears the device list by giving the adapter an empty list rather than hiding the
        // RecyclerView.
        devicesAdapter?.setDevices(emptyList())
    }

    /**
     * This initializer runs during construction, before onCreate, so the listener is already
     * non-null whenever the state callbacks attach it.
     */
    private val buyClickListener = View.OnClickListener {
        ViewTrackerAgent.onClick(it)
        presenter?.onBuyClick()
    }

    fun showLimitDialog() {
        FamilyDialogUtils.showConfirmDialog(this, getString(R.string.fail),
                getString(R.string.ipc_errmsg_cloud_disk_limit_ch), LimitDialogListener())
    }

    override fun getPageName(): String {
        return pageName
    }

    /**
     * Both callbacks are empty, so confirming or cancelling the channel-limit dialog triggers
     * nothing further in this activity.
     */
    internal class LimitDialogListener
    //不做
    internal constructor() : FamilyDialogUtils.ConfirmAndCancelListener {

        override fun onCancelClick() {

        }

        override fun onConfirmClick() {

        }
    }
}
