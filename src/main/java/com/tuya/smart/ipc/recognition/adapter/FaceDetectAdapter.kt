/*
 * Backs a list of detected faces, showing a name and a thumbnail that is plain or decrypted per
 * item, plus an optional selection overlay. Selection uses the integer mode: 101 is off and hides
 * the icons, while any other value shows one icon per row from the item's selected flag.
 * selectAll, deselectAll and resetSelection set the mode and every flag and then redraw. Each tap
 * reports the current selected count back through the listener. getRecordsList and removeRecord
 * work on the same list reference the adapter binds from, so removal changes the caller's list
 * too.
 */
package com.tuya.smart.ipc.recognition.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.drawee.view.DecryptImageView
import unnamed.FaceDetectItem
import unnamed.R
import unnamed.WidgetUtil

class FaceDetectAdapter(
    private val context: Context,
    private var records: List<FaceDetectItem>,
    // 监听
    private val listener: OnClickListener
) : RecyclerView.Adapter<FaceDetectAdapter.FaceViewHolder>() {

    // 101 means selection is off; 102 and 103 show the selection icons
    private var selectionMode = 101

    fun getSelectionMode(): Int {
        return selectionMode
    }

    fun setSelectionMode(selectionMode: Int) {
        this.selectionMode = selectionMode
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceViewHolder {
        return FaceViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.camera_new_recycler_item_face,
                parent,
                false
            )
        )
    }

    override fun getItemCount(): Int {
        return records.size
    }

    /**
     * Renaming updates the item and redraws only that row; an out-of-range position raises an
     * exception that is caught and printed, so nothing changes.
     */
    fun renameItem(position: Int, name: String) {
        try {
            records[position].setName(name)
            notifyItemChanged(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sets mode 103, marks every item and returns the item count, which then equals
     * countSelected(); an empty list returns 0.
     */
    fun selectAll(): Int {
        selectionMode = 103
        for (i in records.indices) {
            records[i].setSelected(true)
        }
        notifyDataSetChanged()
        return records.size
    }

    /**
     * Sets mode 102 with all flags cleared, so the icons stay visible but none is checked.
     */
    fun deselectAll() {
        selectionMode = 102
        for (i in records.indices) {
            records[i].setSelected(false)
        }
        notifyDataSetChanged()
    }

    /**
     * Turns selection off and clears every flag, unlike deselectAll, which leaves the icons
     * visible.
     */
    fun resetSelection() {
        selectionMode = 101
        for (i in records.indices) {
            records[i].setSelected(false)
        }
        notifyDataSetChanged()
    }

    fun getRecordsList(): List<FaceDetectItem> {
        return records
    }

    override fun onBindViewHolder(holder: FaceViewHolder, position: Int) {
        // 姓名
        holder.nameText.text =
            if (TextUtils.isEmpty(records[position].getName())) context.getString(R.string.ipc_ai_fr_list_person_unnamed) else records[position].getName()
        // thumbnail
        val encryption = records[position].getEncryption()
        // The item's encryption value is treated as a JSON object. A missing "key" entry means the
        // image is unencrypted and is loaded directly by URL; otherwise the key's string bytes are
        // passed for decryption.
        val json = encryption as JSONObject
        val key = json.get("key")
        var imageKey: String? = key?.toString()
        if (imageKey == null) {
            try {
                holder.image.setImageURI(
                    records[position].getImageUrl()
                )
            } catch (e: Exception) {
                e.printStackTrace()
            }
        } else {
            holder.image.loadEncryptedImage(
                records[position].getImageUrl(), imageKey.toByteArray()
            )
        }
        if (selectionMode == 101) {
            holder.selectedIcon.visibility = View.GONE
            holder.undeterminedIcon.visibility = View.GONE
        } else {
            if (records[position].isSelected()) {
                holder.undeterminedIcon.visibility = View.GONE
                holder.selectedIcon.visibility = View.VISIBLE
            } else {
                holder.selectedIcon.visibility = View.GONE
                holder.undeterminedIcon.visibility = View.VISIBLE
            }
        }
        holder.image.tag = records[position]
        // The position is captured at bind time. Outside selection mode the tap only reports the
        // current count with modelSelect false. Inside it, the icons are swapped before the flag
        // is inverted, so the reported count already includes this tap.
        holder.image.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            if (getSelectionMode() == 101) {
                listener.onItemClick(it, countSelected(), false, position)
            } else {
                // 取反
                if (records[position].isSelected()) {
                    holder.undeterminedIcon.visibility = View.VISIBLE
                    holder.selectedIcon.visibility = View.GONE
                } else {
                    holder.selectedIcon.visibility = View.VISIBLE
                    holder.undeterminedIcon.visibility = View.GONE
                }
                records[position].setSelected(!records[position].isSelected())
                listener.onItemClick(it, countSelected(), true, position)
            }
        }
    }

    /**
     * Scans the whole list on each call, so its cost grows with the number of items; an empty list
     * gives 0.
     */
    fun countSelected(): Int {
        var count = 0
        for (item in records) {
            if (item.isSelected()) {
                count++
            }
        }
        return count
    }

    inner class FaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        // 姓名
        internal val nameText: TextView = itemView.findViewById(R.id.tv_face_item)
        // Unselected
        internal val undeterminedIcon: ImageView =
            itemView.findViewById(R.id.iv_face_item_undetermined)
        // Selected
        internal val selectedIcon: ImageView = itemView.findViewById(R.id.iv_face_item_selected)
        // thumbnail
        internal val image: DecryptImageView = itemView.findViewById(R.id.iv_face_item_aver)
    }

    /**
     * Replaces the list reference and redraws every row; later selection and removal act on the
     * new list.
     */
    fun setRecords(records: List<FaceDetectItem>) {
        this.records = records
        notifyDataSetChanged()
    }

    /**
     * Removal needs a mutable list at runtime; otherwise the exception is caught and printed. The
     * adapter is not notified here, so the caller must refresh the rows afterwards.
     */
    fun removeRecord(position: Int) {
        try {
            (records as MutableList).removeAt(position)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
    }

    interface OnClickListener {
        // selectedCount: number of selected items.
        // modelSelect: true when the click happened in selection mode.
         fun onItemClick(
            view: View,
            selectedCount: Int,
            modelSelect: Boolean,
             position:Int
        )
    }
}
