/*
 * A screen that collects a Wi-Fi network name and password for a camera, checks them, and starts
 * WifiLinkingActivity for a result. With "from" at 101, the user types the name. Otherwise the
 * name comes from the "name" extra and its input row is hidden. When the linking screen returns
 * code 100 or 101, this screen passes that code back to its own caller and closes. ssid is shared
 * state: setupInputViews fills it and startWifiLinking sends it.
 */
package com.tuya.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.text.method.HideReturnsTransformationMethod
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener
import com.tuya.smart.uispecs.component.edittext.CleanEditText
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import unnamed.ActivityNavigator
import unnamed.BaseCameraActivity
import unnamed.CameraTips
import unnamed.DensityUtils
import unnamed.R

class ConnectNetworkActivity : BaseCameraActivity() {

    /**
     * In manual mode this is reread from the name field on each link tap. Otherwise it is set once
     * from the "name" extra.
     */
    private var ssid: String = ""
    /**
     * The password starts hidden. This flag records the state before each icon tap and is flipped
     * at the end of the handler.
     */
    private var passwordVisible = false

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf_connect_title))
        setDisplayHomeAsCancel(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            ActivityNavigator.finish(this)
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_connect_network)
        initToolbar()
        setupInputViews()
    }

    private fun setupInputViews() {
        // A missing extra falls back to 101, so manual entry is the default.
        val from = intent.getIntExtra("from", 101)
        if (from == 101) {
            //自己输入
            findViewById<RelativeLayout>(R.id.rl_wifi_name).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tv_input_hint).text =
                    getString(R.string.ipc_settings_switch_wf_connect_manual_content)
            // post runs after the first layout pass, so both labels have measured widths. Before
            // that pass, both widths would read 0.
            findViewById<TextView>(R.id.tv_wifi_name).post { layoutWifiLabels() }
        } else {
            findViewById<RelativeLayout>(R.id.rl_wifi_name).visibility = View.GONE
            // The name row is hidden, and the hint shows the passed-in network name.
            ssid = intent.getStringExtra("name")
            findViewById<TextView>(R.id.tv_input_hint).text =
                    getString(R.string.ipc_settings_switch_wf_connect_content, ssid)
        }
        //设置密码显示：隐藏按钮
        findViewById<CleanEditText>(R.id.et_wifi_password).setClearVisible(true)
        findViewById<ImageView>(R.id.iv_password_status).setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // If the password is shown, it is masked again with PasswordTransformationMethod. If
            // it is hidden, HideReturnsTransformationMethod reveals it as plain text.
            if (passwordVisible) {
                //隐藏密码
                findViewById<ImageView>(R.id.iv_password_status).setImageResource(R.drawable.camera_password_hide)
                findViewById<CleanEditText>(R.id.et_wifi_password).transformationMethod = PasswordTransformationMethod.getInstance()
            } else {
                findViewById<ImageView>(R.id.iv_password_status).setImageResource(R.drawable.camera_password_show)
                findViewById<CleanEditText>(R.id.et_wifi_password).transformationMethod =
                        HideReturnsTransformationMethod.getInstance()
            }
            // This puts the cursor after the last character. For a 10-character password, the
            // selection goes to 10.
            findViewById<CleanEditText>(R.id.et_wifi_password)
                    .setSelection(findViewById<CleanEditText>(R.id.et_wifi_password).text.toString().length)
            passwordVisible = !passwordVisible
        }
        findViewById<RelativeLayout>(R.id.rl_wifi_link)
                .setOnClickListener {
                    ViewTrackerAgent.onClick(it)
                    // The name field is read at tap time, so edits made after the screen opened
                    // are used.
                    if (from == 101) {
                        ssid = findViewById<CleanEditText>(R.id.et_wifi_name).text.toString()
                    }
                    // The empty-name check applies only in manual mode. A name passed in the extra
                    // is not checked here.
                    if (from == 101 && TextUtils.isEmpty(ssid)) {//wifi名称空
                        FamilyDialogUtils.showSimpleDialog(this,
                            getString(R.string.ty_simple_confirm_title),
                            getString(R.string.wifi_ssid_empty))
                        return@setOnClickListener
                    }
                    // An empty password does not block linking. Confirming the dialog proceeds
                    // with an empty password, and cancelling stays on this screen.
                    if (TextUtils.isEmpty(findViewById<CleanEditText>(R.id.et_wifi_password).text)) {//密码空
                        FamilyDialogUtils.showInputDialogSimple(this,
                                getString(R.string.ty_simple_confirm_title),
                                getString(R.string.ty_add_network_nocode),
                                getString(R.string.ty_confirm),
                                getString(R.string.action_back),
                                true,
                                object :
                                        BooleanConfirmAndCancelListener {
                                    override fun onCancel(cancel: Any?): Boolean {

                                        return true
                                    }

                                    override fun onConfirm(confirm: Any?): Boolean {
                                        startWifiLinking()
                                        return true
                                    }
                                })
                    } else {
                        // The checks run in order, and only the first failure is shown. A
                        // 7-character password reports the short-password tip even if the name has
                        // 40 characters. A password of 8 to 58 characters with a name of at most
                        // 32 characters passes. Lengths are counted in String characters, not
                        // bytes.
                        if (findViewById<CleanEditText>(R.id.et_wifi_password).text.toString().length < 8) {//密码小于8位
                            CameraTips.show(this,
                                getString(R.string.ty_simple_confirm_title),
                                getString(R.string.ipc_settings_switch_wf_connecting_invalid_code_1))
                        } else if (ssid.length > 32) {//wifi名称大于32位
                            CameraTips.show(this,
                                getString(R.string.ty_simple_confirm_title),
                                getString(R.string.ipc_settings_switch_wf_connecting_invalid_ssid))
                        } else if (findViewById<CleanEditText>(R.id.et_wifi_password).text.toString().length > 58) {//密码大于58位
                            CameraTips.show(this,
                                getString(R.string.ty_simple_confirm_title),
                                getString(R.string.ipc_settings_switch_wf_connecting_invalid_code_2))
                        } else {
                            //合格
                            startWifiLinking()
                        }
                    }
                }

    }

    private fun startWifiLinking() {
        // The device id comes from mDevId in the base class. The password is read from the field
        // at call time. Request code 1 is used, but onActivityResult does not check it.
        ActivityNavigator.startForResult(this,
            Intent(this, WifiLinkingActivity::class.java)
                .putExtra("extra_camera_uuid", mDevId)
                .putExtra("name", ssid)
                .putExtra("password", findViewById<CleanEditText>(R.id.et_wifi_password).text.toString()),
            1, 0, false
        )
    }

    /**
     * This makes the two labels equally wide by widening the narrower one to the wider one's
     * width. For example, with a name label of 120 px and a password label of 90 px, the password
     * label becomes 120 px. Equal widths leave both labels unchanged.
     */
    private fun layoutWifiLabels() {
        val nameTvWidth = findViewById<TextView>(R.id.tv_wifi_name).width
        val passwordTvtWidth = findViewById<TextView>(R.id.tv_wifi_password).width
        if (nameTvWidth > passwordTvtWidth) {
            // The copy is built from the base LayoutParams type, which carries only width and
            // height. That is why the margin and vertical centering are set again below.
            val layoutParams = RelativeLayout.LayoutParams(findViewById<TextView>(R.id.tv_wifi_password).layoutParams)
            layoutParams.width = findViewById<TextView>(R.id.tv_wifi_name).width
            layoutParams.setMargins(DensityUtils.dp2px(this, 16f), 0, 0, 0)
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            findViewById<TextView>(R.id.tv_wifi_password).layoutParams = layoutParams
        } else if (nameTvWidth < passwordTvtWidth) {
            val layoutParams = RelativeLayout.LayoutParams(findViewById<TextView>(R.id.tv_wifi_name).layoutParams)
            layoutParams.addRule(RelativeLayout.CENTER_VERTICAL)
            layoutParams.setMargins(DensityUtils.dp2px(this, 16f), 0, 0, 0)
            layoutParams.width = findViewById<TextView>(R.id.tv_wifi_password).width
            findViewById<TextView>(R.id.tv_wifi_name).layoutParams = layoutParams
        }
    }

    /**
     * Only result codes 100 and 101 are passed back to the caller, and then this screen closes.
     * Any other code keeps the screen open so the user can try again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == 100) {
            setResult(100)
            ActivityNavigator.finish(this)
        } else if (resultCode == 101) {
            setResult(101)
            ActivityNavigator.finish(this)
        }
    }

    /**
     * Returns a fixed page name, which the base class uses through this override.
     */
    override fun getPageName(): String {
        return "ConnectNetworkActivity"
    }
}
