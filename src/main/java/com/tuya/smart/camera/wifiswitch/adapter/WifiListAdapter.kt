/*
 * Shows a RecyclerView list of Wi-Fi networks followed by one row for adding a network by hand.
 * onCreateViewHolder inflates each row, and WifiViewHolder looks up its icon, name and clickable
 * layout once. onBindViewHolder then fills the row by position and sends its click to the caller's
 * OnClickListener, either with the chosen bean or as a manual-add request. The beans list is read
 * by index both when a row is bound and again when it is clicked.
 */
package com.tuya.smart.camera.wifiswitch.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.wifiswitch.bean.WifiValueBean

import unnamed.R
import unnamed.WifiSignalUtils

internal class WifiListAdapter(
    private val context: Context,
    private val beans: List<WifiValueBean>,
    private val listener: OnClickListener
) : RecyclerView.Adapter<WifiListAdapter.WifiViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WifiViewHolder {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        val view = LayoutInflater.from(context)
                .inflate(R.layout.camera_layout_wifi_list_item, parent, false)
        return WifiViewHolder(view)
    }

    // one extra row at the end for adding a network manually
    override fun getItemCount(): Int {
        return beans.size + 1
    }

    override fun onBindViewHolder(holder: WifiViewHolder, position: Int) {

        // Positions 0 to beans.size-1 are networks and position beans.size is the manual row; with
        // 3 beans, position 3 shows the manual-add text.
        if (position < beans.size) {
            // A level other than 1 to 3 sets no drawable, so a recycled holder keeps whatever icon
            // it showed before.
            when (WifiSignalUtils.getSignalLevel(beans[position].signal)) {
                1 -> holder.signalIcon.setImageResource(R.drawable.camera_wifi_signal_1)
                2 -> holder.signalIcon.setImageResource(R.drawable.camera_wifi_signal_2)
                3 -> holder.signalIcon.setImageResource(R.drawable.camera_wifi_signal_3)
            }
            // Visibility is reset here because a recycled holder may last have been the manual
            // row, which hid the icon.
            holder.signalIcon.visibility = View.VISIBLE
            holder.nameText.text = beans[position].ssid
            holder.itemLayout.setOnClickListener(View.OnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                // The lambda captures the bound position, so the click reports the bean at that
                // index when it fires.
                listener.onWifiSelected(beans[position])
            })
        } else {
            // The manual row has no signal, so its icon is removed from layout.
            holder.signalIcon.visibility = View.GONE
            holder.nameText.text = context.getString(R.string.ipc_settings_switch_wf_manual_add)
            holder.itemLayout.setOnClickListener(View.OnClickListener { v ->
                ViewTrackerAgent.onClick(v)
                listener.onManualAdd()
            })
        }
    }

    inner class WifiViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        val signalIcon: ImageView
        val nameText: TextView
        val itemLayout: RelativeLayout

        init {
            signalIcon = itemView.findViewById(R.id.iv_item_signal)
            nameText = itemView.findViewById(R.id.tv_item_wifi_name)
            itemLayout = itemView.findViewById(R.id.rl_wifi_item)
        }
    }

    interface OnClickListener {

        fun onWifiSelected(wifiValueBean: WifiValueBean)

        fun onManualAdd()
    }
}
