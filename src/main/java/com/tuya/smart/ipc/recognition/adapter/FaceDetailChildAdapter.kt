/*
 * Binds a list of face record thumbnails, each with its time, and supports an optional selection
 * overlay driven by an integer mode. Mode 101 hides the selection icons. Modes 102 and 103 show
 * them and reflect each record's isSelect flag, which lives on the records themselves, so the
 * caller's list holds the selection state. cycleSelectionMode and resetSelection change the mode
 * and the flags together and redraw. A tap toggles one record and always reports the position to
 * the listener.
 */
package com.tuya.smart.ipc.recognition.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.drawee.view.DecryptImageView
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean
import unnamed.R
import unnamed.WidgetUtil

class FaceDetailChildAdapter(private val context: Context, private val records: List<FaceRecordAllBean>, private val listener: OnClickListener)
    : RecyclerView.Adapter<FaceDetailChildAdapter.ChildViewHolder>() {

    // 101 means selection is off; 102 and 103 show the selection icons
    private var selectionMode: Int = 101

    /**
     * Steps the mode as 101 → 103 → 102 → 103 → 102 and so on. Entering 103 from 101 leaves the
     * flags untouched, 103 → 102 marks every record selected, and 102 → 103 clears them all. Any
     * other value matches no branch and only triggers a redraw.
     */
    fun cycleSelectionMode() {

        when(selectionMode){

            103 -> {
                this.selectionMode = 102
                for(selectable in records)
                    selectable.isSelect = true
            }

            102 -> {
                this.selectionMode = 103
                for(selectable in records)
                    selectable.isSelect = false
            }

            101 -> this.selectionMode = 103

        }
        this.notifyDataSetChanged()
    }

    /**
     * Only stores the mode without redrawing, so visible icons change at the next bind or notify.
     */
    fun setSelectionMode(selectionMode: Int) {
        this.selectionMode = selectionMode
    }

    /**
     * Turns selection off and clears every record's flag, so a later cycle starts from an empty
     * selection.
     */
    fun resetSelection() {
        this.selectionMode = 101
        for(selectable in records)
            selectable.isSelect = false
        this.notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChildViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.camera_new_face_detail_item, parent, false)
        return ChildViewHolder(view)
    }

    override fun onBindViewHolder(holder: ChildViewHolder, position: Int) {
        val h = holder
        // The position is captured when the row is bound. In selection mode the tap flips both the
        // icon and the record's flag in place without notifying the adapter. The listener is
        // called in every mode, including 101.
        h.image.setOnClickListener{
            ViewTrackerAgent.onClick(it)
            if (selectionMode != 101) {
                if(records[position].isSelect){
                    showUndetermined(h)
                    records[position].isSelect = false
                }else{
                    showSelected(h)
                    records[position].isSelect = true
                }
            }
            listener.onItemClick(it, position)
        }
        h.image.tag = records[position]
        // Mode 101 hides both icons; any other mode shows exactly one, matching the record's flag.
        if(selectionMode == 101){
            h.undeterminedIcon.visibility = View.GONE
            h.selectedIcon.visibility = View.GONE
        }else{
            if(records[position].isSelect) showSelected(h)
            else showUndetermined(h)
        }
        WidgetUtil.loadDecryptImage(records[position].encryption, records[position].facePath, h.image)
        // Only the text from index 11 onward of the formatted creation time is shown in the row.
        h.dateText.text = WidgetUtil.parseTime(records[position].createTime).substring(11)
    }

    override fun getItemCount(): Int {
        return records.size
    }

    private fun showSelected(holder: ChildViewHolder) {
        holder.selectedIcon.visibility = View.VISIBLE
        holder.undeterminedIcon.visibility = View.GONE
    }

    private fun showUndetermined(holder: ChildViewHolder) {
        holder.undeterminedIcon.visibility = View.VISIBLE
        holder.selectedIcon.visibility = View.GONE
    }

    companion object {
    }

    /**
     * Holds the four child views looked up once per inflated row.
     */
    inner class ChildViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        internal val image: DecryptImageView = itemView.findViewById(R.id.iv_face_item_aver)
        internal val dateText: TextView = itemView.findViewById(R.id.tv_date)
        internal val undeterminedIcon: ImageView = itemView.findViewById(R.id.iv_face_item_undetermined)
        internal val selectedIcon: ImageView = itemView.findViewById(R.id.iv_face_item_selected)
    }
    
    interface OnClickListener {
        fun onItemClick(view: View, position: Int)
    }
}
