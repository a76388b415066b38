/*
 * Lists networks the camera can switch to, excluding the network it is connected to now. The
 * "name" and "signal" extras from DeviceMessageActivity fill in the header and pick the signal
 * icon. The presenter's load answers through showWifiList, and the toolbar refresh button repeats
 * that load. Choosing a network or manual add opens ConnectNetworkActivity. Its result 101 reloads
 * the list, and result 100 is passed on to this screen's caller.
 */
package com.tuya.smart.camera.wifiswitch.activity

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.uiview.utils.ThemeUtils
import com.tuya.smart.camera.wifiswitch.adapter.WifiListAdapter
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean
import com.tuya.smart.camera.wifiswitch.presenter.WifiSwitchPresenter
import com.tuya.smart.camera.wifiswitch.view.IWifiSwitchView
import unnamed.ActivityNavigator
import unnamed.BaseCameraActivity
import unnamed.R
import unnamed.SignalLevel

class WifiSwitchActivity : BaseCameraActivity(), IWifiSwitchView {

    private val presenterLazy = lazy { WifiSwitchPresenter(this, this, this.mDevId) }

    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_settings_switch_wf))

        val resourceId = ThemeUtils.getTypedValueByAttribute(this, R.attr.camera_tool_backimage).resourceId
        setDisplayHomeAsUpEnabled(resourceId, null)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_wifi_switch)
        initToolbar()
        // Must run after setContentView, because flush looks up its view lazily on first access.
        setupSignalView()

        presenter.load()
        showLoading()
    }

    private fun setupSignalView() {
        val signal = intent.getIntExtra("signal", 0)
        // Only levels 1 to 3 change the icon; any other level leaves the image the layout defines.
        when (SignalLevel.toLevel(signal)) {
            1 -> findViewById<ImageView>(R.id.iv_signal).setImageResource(R.drawable.camera_wifi_signal_1)
            2 -> findViewById<ImageView>(R.id.iv_signal).setImageResource(R.drawable.camera_wifi_signal_2)
            3 -> findViewById<ImageView>(R.id.iv_signal).setImageResource(R.drawable.camera_wifi_signal_3)
        }
        findViewById<TextView>(R.id.tv_wifi_name).text = intent.getStringExtra("name")
        // flush is a right-hand toolbar text view turned into a refresh button that shows loading
        // and reloads.
        flush.visibility = View.VISIBLE
        flush.text = getString(R.string.toolbar_menu_refresh)
        flush.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            showLoading()
            presenter.load()
        }
    }

    override fun showWifiList(list: MutableList<WifiValueBean>) {
        val layoutManager = LinearLayoutManager(this)

        // Drop the currently connected network from the list
        for (index in 0 until list.size) {
            // Removes only the first entry whose SSID matches. The break matters because removeAt
            // shifts the entries and the loop range was fixed at the old size. For example, with 3
            // entries and a match at index 0, continuing would reach index 2 of a 2-entry list.
            // The caller's list itself is changed.
            if (list[index].ssid == intent.getStringExtra("name")) {
                list.removeAt(index)
                break
            }
        }

        // Both choices use request code 1. Manual add sends "from" 101 with no SSID, and a chosen
        // network sends "from" 102 with its SSID.
        val adapter = WifiListAdapter(this, list, object : WifiListAdapter.OnClickListener {
            override fun onManualAdd() {
                ActivityNavigator.startForResult(this@WifiSwitchActivity,
                    Intent(this@WifiSwitchActivity, ConnectNetworkActivity::class.java)
                            .putExtra("from", 101)
                            .putExtra("extra_camera_uuid", this@WifiSwitchActivity.mDevId), 1, 0, false)
            }

            override fun onWifiSelected(ssidBean: WifiValueBean) {
                ActivityNavigator.startForResult(this@WifiSwitchActivity,
                    Intent(this@WifiSwitchActivity, ConnectNetworkActivity::class.java)
                            .putExtra("from", 102)
                            .putExtra("name", ssidBean.ssid)
                            .putExtra("extra_camera_uuid", this@WifiSwitchActivity.mDevId), 1, 0, false)
            }
        })

        // A new adapter is set on each call, so a refresh replaces the whole list.
        findViewById<RecyclerView>(R.id.rv_wifi_list).layoutManager = layoutManager
        findViewById<RecyclerView>(R.id.rv_wifi_list).adapter = adapter

        hideLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only resultCode is checked, not requestCode, and codes other than 101 and 100 are
        // ignored.
        when (resultCode) {
            101 -> {
                showLoading()
                presenter.load()
            }
            100 -> {
                setResult(100)
                ActivityNavigator.finish(this)
            }
        }
    }

    override fun getPageName(): String = "WifiSwitchActivity"

    companion object

    private val presenter: WifiSwitchPresenter
        get() = presenterLazy.value

    private val flush: TextView
        get() = flushLazy.value

    /**
     * Lazy so that findViewById runs only after the layout is set; the first access is in
     * setupSignalView.
     */
    private val flushLazy = lazy { findViewById<TextView>(R.id.tv_right_color) }
}
