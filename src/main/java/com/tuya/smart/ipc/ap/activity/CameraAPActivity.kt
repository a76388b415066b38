/*
 * Drives the camera AP-mode settings screen as the view half of a presenter pair. onCreate binds
 * the views, then creates and starts a CameraAPPresenter for the inherited mDevId. The presenter
 * calls back through the ICameraAPView show methods, and each one switches the status image, panel
 * sections, labels and dialogs to one stage of starting or stopping AP mode. The action button
 * sends the entered SSID and password back to the presenter. While the screen is resumed, a Wi-Fi
 * broadcast receiver feeds connection events in, and a device listener closes the screen once the
 * device reports online again.
 */
package com.tuya.smart.ipc.ap.activity

import android.graphics.Color
import android.os.Bundle
import android.content.IntentFilter
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.ap.utils.WifiBroadcastReceiver
import com.tuya.smart.ipc.ap.view.ICameraAPView
import com.tuya.smart.sdk.api.IDevListener
import com.tuya.smart.sdk.api.ITuyaDevice
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.CameraAPPresenter
import unnamed.CameraEventHelper
import unnamed.CameraEventMessage
import unnamed.R
import unnamed.StatusBarHelper

class CameraAPActivity : BaseCameraActivity(), ICameraAPView {

    private var presenter: CameraAPPresenter? = null
    private var panelLayout: RelativeLayout? = null
    private var statusImage: ImageView? = null
    private var startApLayout: LinearLayout? = null
    private var ssidText: TextView? = null
    private var actionButton: TextView? = null
    private var onlineText: TextView? = null
    private var onlineHintText: TextView? = null
    private var showPasswordImage: ImageView? = null
    private var passwordEdit: EditText? = null
    private var wifiReceiver: WifiBroadcastReceiver? = null
    private var tuyaDevice: ITuyaDevice? = null
    private val pageTag = "CameraAPActivity"
    /**
     * Tracks whether the password field shows plain text. It starts false, so the field begins
     * masked, and the toggle reads it with !!, so it must stay non-null.
     */
    private var passwordVisible: Boolean? = false

    override fun getPageName(): String = pageTag

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_camera_ap)
        initToolbar()
        initViews()
        // The presenter is built and started only after initViews, so the show callbacks it
        // triggers find their views already bound.
        createPresenter()
        startPresenter()
    }

    private fun startPresenter() {
        presenter?.start()
    }

    private fun createPresenter() {
        presenter = CameraAPPresenter(this, mDevId, this)
    }

    private fun initViews() {
        panelLayout = findViewById(R.id.rl_ap_panel)
        statusImage = findViewById(R.id.img_ap_mode_status)
        startApLayout = findViewById(R.id.ll_start_ap_model)
        actionButton = findViewById(R.id.camera_ap_action)
        onlineText = findViewById(R.id.camera_txt_ap_online)
        onlineHintText = findViewById(R.id.camera_txt_ap_online_hint)
        // ssidText and passwordEdit are read when the button is tapped, not when the listener is
        // installed, so binding those two views further down still works. If either view were
        // missing, the null text would turn into the string "null".
        actionButton?.setOnClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            val ssid: String = ssidText?.text.toString()
            val pwd: String = passwordEdit?.text.toString()
            presenter?.onActionClick(ssid, pwd)
        })
        ssidText = findViewById(R.id.txt_ssid)
        showPasswordImage = findViewById(R.id.camera_img_show_password)
        passwordEdit = findViewById(R.id.camera_ap_password_et)
        showPasswordImage?.setOnClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // Flips the flag. PasswordTransformationMethod masks the characters and
            // HideReturnsTransformationMethod shows them. The icon's selected state then mirrors
            // the new value.
            if (passwordVisible!!) {
                passwordVisible = false
                passwordEdit?.transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                passwordVisible = true
                passwordEdit?.transformationMethod = HideReturnsTransformationMethod.getInstance()
            }
            showPasswordImage?.isSelected = passwordVisible!!
        })
        // devListener is initialized with the other properties while the object is constructed,
        // before onCreate runs, so it is already set here. onDestroy unregisters it.
        tuyaDevice = TuyaHomeSdk.newDeviceInstance(mDevId)
        tuyaDevice?.registerDevListener(devListener)
    }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ipc_settings_ap_mode)
        StatusBarHelper.setStatusBarColor(
            this,
            Color.parseColor("#1B1B1B")
        )
        setDisplayHomeAsUpEnabled(null)
    }

    /**
     * Hides the whole panel and leaves only a dialog in which either button closes the screen.
     */
    override fun showConnecting() {
        panelLayout?.visibility = View.GONE
        FamilyDialogUtils.showSingleButtonDialog(
            this,
            getString(R.string.ipc_settings_ap_offline_title), getString(R.string.ipc_settings_ap_offline_body),
            getString(R.string.action_back),
            object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    finish()
                }

                override fun onConfirmClick() {
                    finish()
                }
            })
    }

    override fun showToast(id: String?) {
        // The id is not displayed. The presenter decides whether it calls for the loading
        // indicator, and because its answer is forced non-null, the presenter must exist at this
        // point.
        val showing = presenter?.shouldShowLoading(id)!!
        if (showing) {
            showLoading()
        }
    }

    /**
     * Search stage: reveals the panel with the found SSID, shows the start controls and labels the
     * button to start.
     */
    override fun showSearchResult(ssid: String?) {
        panelLayout?.setVisibility(View.VISIBLE)
        ssidText?.text = ssid
        startApLayout?.setVisibility(View.VISIBLE)
        actionButton?.text = getString(R.string.ipc_settings_ap_start)
    }

    /**
     * Started stage: hides the input section, shows the started text and relabels the button to
     * stop.
     */
    override fun showConnectSuccess() {
        panelLayout?.setVisibility(View.VISIBLE)
        startApLayout?.setVisibility(View.GONE)
        onlineText?.setVisibility(View.VISIBLE)
        onlineText?.setText(R.string.ipc_settings_ap_started)
        actionButton?.text = getString(R.string.ipc_settings_ap_stop)
    }

    /**
     * Hides the input, fills the hint by formatting in the presenter's AP name, switches to the
     * online image and posts a connect-success event tagged with System.identityHashCode of this
     * activity instance.
     */
    override fun showSearching() {
        startApLayout?.setVisibility(View.GONE)
        onlineText?.setVisibility(View.VISIBLE)
        onlineText?.setText(R.string.ipc_settings_ap_start_succ)
        onlineHintText?.setVisibility(View.VISIBLE)
        onlineHintText?.setText(
            String.format(
                resources.getString(R.string.ipc_settings_ap_start_succ_hint),
                presenter?.getApName()
            )
        )
        statusImage?.setImageResource(R.drawable.camera_ap_online)
        actionButton?.text = getString(R.string.ipc_settings_ap_switch_wifi)
        CameraEventHelper.sendEvent(
            mDevId,
            CameraEventMessage.EventType.IPC_AP_WIFI_CONNECT_SUCCESS,
            CameraEventMessage.EventSubType.NONE, System.identityHashCode(this)
        )
    }

    /**
     * Start failed: restores the offline image and the start controls so that starting can be
     * tried again. It then shows a retry/cancel dialog handled by StartFailedDialogListener.
     */
    override fun showWifiError() {
        statusImage?.setImageResource(R.drawable.camera_ap_offline)
        startApLayout?.setVisibility(View.VISIBLE)
        actionButton?.text = getString(R.string.ipc_settings_ap_start)
        FamilyDialogUtils.showTwoButtonDialog(
            this,
            getString(R.string.ipc_settings_ap_start_failed), getString(R.string.ipc_settings_ap_start_failed_msg),
            getString(R.string.retry), getString(R.string.cancel), StartFailedDialogListener()
        )
    }

    /**
     * The presenter's syncWifi runs only from the confirm callback, using the ssid and pwd
     * captured by this call.
     */
    override fun showDeviceInfo(ssid: String, pwd: String) {
        FamilyDialogUtils.showConfirmListenerDialog(
            this,
            getString(R.string.ipc_settings_ap_sync_hint),
            getString(R.string.ipc_settings_ap_sync_body),
            object : FamilyDialogUtils.ConfirmListener {
                override fun onConfirmClick() {
                    presenter?.syncWifi(1, ssid, pwd)
                }
            })
    }

    /**
     * Each resume creates a new receiver for Wi-Fi state and network state changes and stores it
     * in wifiReceiver. onPause must unregister that same instance before the next resume replaces
     * it.
     */
    override fun onResume() {
        super.onResume()
        wifiReceiver = WifiBroadcastReceiver(this@CameraAPActivity)
        val filter = IntentFilter()
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        registerReceiver(wifiReceiver, filter)
    }

    override fun onPause() {
        super.onPause()
        // Undoes the registration made in onResume, keeping registration and removal paired one to
        // one.
        unregisterReceiver(wifiReceiver)
    }

    override fun onDestroy() {
        // The presenter and the device listener are released before super.onDestroy, undoing
        // createPresenter and the registration made in initViews.
        presenter?.onDestroy()
        tuyaDevice?.unRegisterDevListener()
        super.onDestroy()
    }

    /**
     * Stopped stage: shows the stop-success text and hint, labels the button for going back and
     * switches to the closed-online image.
     */
    override fun showPasswordError() {
        startApLayout?.setVisibility(View.GONE)
        onlineText?.setVisibility(View.VISIBLE)
        onlineText?.setText(R.string.ipc_settings_ap_stop_succ)
        onlineHintText?.visibility = View.VISIBLE
        onlineHintText?.setText(R.string.ipc_settings_ap_stop_succ_hint)
        actionButton?.text = getString(R.string.ipc_settings_ap_stop_succ_back)
        statusImage?.setImageResource(R.drawable.camera_ap_online_close)
    }

    /**
     * Stop failed: sets the offline image, hides the input, keeps the button on stop and shows a
     * retry/cancel dialog handled by StopFailedDialogListener.
     */
    override fun showFinish() {
        statusImage?.setImageResource(R.drawable.camera_ap_offline)
        startApLayout?.setVisibility(View.GONE)
        actionButton?.text = getString(R.string.ipc_settings_ap_stop)
        FamilyDialogUtils.showTwoButtonDialog(
            this,
            getString(R.string.ipc_settings_ap_stop_failed), getString(R.string.ipc_settings_ap_stop_failed_msg),
            getString(R.string.retry), getString(R.string.cancel), StopFailedDialogListener()
        )
    }

    override fun showConnectError(msg: String?) {

    }

    override fun onWifiConnecting(ssid: String?) {
    }

    override fun onWifiConnected(ssid: String?) {
        // Hands the connected SSID to the presenter; the view does nothing else with it.
        presenter?.onWifiConnected(ssid)
    }

    private val devListener = object : IDevListener {
        override fun onDpUpdate(devId: String?, dpStr: String?) {

        }

        override fun onRemoved(devId: String?) {

        }

        // The ids are compared with Kotlin's null-safe equals, so a null devId matches only when
        // mDevId is null too.
        override fun onStatusChanged(devId: String?, online: Boolean) {
            // 当前设备重新上线时，退出界面
            if (online && devId.equals(mDevId)) {
                finish()
            }
        }

        override fun onNetworkStatusChanged(devId: String?, status: Boolean) {

        }

        override fun onDevInfoUpdate(devId: String?) {
        }

    }
}
