/*
 * Shows a flat list of time-section headers and media thumbnails in a RecyclerView, with each
 * item's layout chosen by its `itemType`. Selection is stored on each `MediaBean`'s `isSelect`
 * flag. `selectMode` only controls whether the choose icons show and whether `cycleSelectMode`
 * selects or clears everything. A tap on a thumbnail flips that bean's flag, rebinds its row, then
 * passes the view on to the listener. `setMediaList` must be called before anything is shown,
 * because the list starts empty.
 */
package com.tuya.smart.ipc.localphotovideo.adapter

import android.content.Context
import android.net.Uri
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.drawee.view.SimpleDraweeView
import com.facebook.imagepipeline.common.ResizeOptions
import com.facebook.imagepipeline.request.ImageRequestBuilder
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaTimeBean

import java.io.File

import unnamed.R

class ParentCatalogAdapter(
    private val mContext: Context,
    private val listener: OnItemClickListener?,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        const val SELECT_FALSE = 100
        const val SELECT_FORWARD = 101
        const val SELECT_TRUE = 102
        const val SELECT_REVERSE = 103
    }

    /**
     * Starts at `SELECT_FORWARD`, the one mode in which the choose icons are hidden.
     */
    private var selectMode = SELECT_FORWARD

    /**
     * Gives the width in dp, not pixels: for example, 1080 px at density 3.0 gives 360, so
     * thumbnails are decoded at 90x90.
     */
    private fun screenWidth(): Int {
        val wm = mContext.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        wm.defaultDisplay.getMetrics(metrics)
        return (metrics.widthPixels / metrics.density).toInt()
    }

    /**
     * Holds headers and media in display order, and adapter positions index it directly.
     */
    private val mediaList = ArrayList<IMediaBean>()

    fun setSelectMode(mode: Int) {
        selectMode = mode
    }

    /**
     * Only headers are skipped, so an empty list or a list of only headers counts as all selected.
     */
    val isAllSelected: Boolean
        get() {
            for (bean in mediaList) {
                if (bean is MediaBean && !bean.isSelect) return false
            }
            return true
        }

    /**
     * Builds a new list on each call, but holds the same bean objects, so changing a flag here
     * changes what the adapter shows.
     */
    val mediaBeans: ArrayList<MediaBean>
        get() = mediaList.filterIsInstance<MediaBean>().mapTo(ArrayList()) { it }

    /**
     * Does not notify the adapter, so checkmarks on screen stay until their rows are bound again.
     */
    fun deselectAll() {
        for (bean in mediaList) {
            if (bean is MediaBean) bean.isSelect = false
        }
    }

    /**
     * Hides the choose icons but keeps every bean's `isSelect` flag.
     */
    fun resetSelectMode() {
        selectMode = SELECT_FORWARD
        notifyDataSetChanged()
    }

    /** Advances the select mode, selecting or clearing all media where the new mode asks for it. Returns the new mode. */
    fun cycleSelectMode(): Int {
        // `FORWARD` goes to `FALSE`, which shows the icons and keeps the flags. `FALSE` or
        // `REVERSE` goes to `TRUE`, which selects every bean. `TRUE` goes to `REVERSE`, which
        // clears them. Any other value leaves the mode unchanged.
        when (selectMode) {
            SELECT_FALSE, SELECT_REVERSE -> {
                selectMode = SELECT_TRUE
                for (bean in mediaList) if (bean is MediaBean) bean.isSelect = true
            }
            SELECT_FORWARD -> selectMode = SELECT_FALSE
            SELECT_TRUE -> {
                selectMode = SELECT_REVERSE
                for (bean in mediaList) if (bean is MediaBean) bean.isSelect = false
            }
        }
        notifyDataSetChanged()
        return selectMode
    }

    /**
     * View type 0 (`TYPE_TIME`) gets the header layout, and any other value, including -1, gets
     * the thumbnail layout.
     */
    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType != 0) {
            val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.photo_thumbnail_item, viewGroup, false)
            MediaHolder(itemView)
        } else {
            val itemView = LayoutInflater.from(mContext)
                .inflate(R.layout.photo_thumbnail_section, viewGroup, false)
            TimeHolder(itemView)
        }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val data = mediaList[position]
        // If the holder and bean types do not match, nothing is bound and the recycled view keeps
        // its old content.
        when {
            viewHolder is TimeHolder && data is MediaTimeBean -> bindTimeHolder(viewHolder, data)
            viewHolder is MediaHolder && data is MediaBean -> bindMediaHolder(viewHolder, data)
        }
    }

    override fun getItemCount() = mediaList.size

    override fun getItemViewType(position: Int) =
        if (position < itemCount) mediaList[position].itemType else -1

    private fun bindTimeHolder(holder: TimeHolder, data: MediaTimeBean) {
        holder.time_title.text = data.title
    }

    private fun bindMediaHolder(holder: MediaHolder, data: MediaBean) {
        val uri: Uri?
        if (data.type == 1) {
            holder.total_time.visibility = View.GONE
            // Type 1 loads from path and hides the duration. Other types show the duration and
            // load iconPath. A null path loads no image.
            uri = data.path?.let { Uri.fromFile(File(it)) }
        } else {
            holder.total_time.visibility = View.VISIBLE
            holder.total_time.text = data.duration
            uri = data.iconPath?.let { Uri.fromFile(File(it)) }
        }
        // A null uri gives a null request, so the controller is built with no image to load.
        val request = uri?.let {
            ImageRequestBuilder.newBuilderWithSource(it)
                .setResizeOptions(ResizeOptions(screenWidth() / 4, screenWidth() / 4))
                .build()
        }
        val controller = Fresco.newDraweeControllerBuilder()
            .setImageRequest(request)
            .build()
        holder.thumbnailView.controller = controller
        // The bean is stored as the tag so the listener can read it back from the clicked view.
        holder.thumbnailView.tag = data
        holder.thumbnailView.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                ViewTrackerAgent.onClick(view)
                // The flag is flipped before the rebind and before the listener runs, so both see
                // the new state. Payload 200 still causes a full bind, because only the
                // two-argument `onBindViewHolder` is overridden.
                data.isSelect = !data.isSelect
                notifyItemChanged(holder.adapterPosition, 200)
                listener?.onClick(view)
            }
        })
        // Long clicks go straight to the listener without changing selection.
        holder.thumbnailView.setOnLongClickListener(listener)
        holder.item_choose.setImageResource(
            if (data.isSelect) R.drawable.local_album_choose_full
            else R.drawable.local_album_choose_none_line
        )
        // The icon shows in every mode except `SELECT_FORWARD`.
        holder.item_choose.visibility = if (selectMode != SELECT_FORWARD) View.VISIBLE else View.GONE
        holder.full_view.visibility = if (data.isWideAngle) View.VISIBLE else View.GONE
    }

    fun setMediaList(mediaList: List<IMediaBean>) {
        // The beans are copied into the adapter's own list, so later changes to the caller's list
        // do not affect it, though the bean objects are shared.
        this.mediaList.clear()
        this.mediaList.addAll(mediaList)
        notifyDataSetChanged()
    }

    /**
     * One object handles both tap and long-press on thumbnails.
     */
    interface OnItemClickListener : View.OnClickListener, View.OnLongClickListener

    inner class TimeHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * `!!` throws at inflate time if the layout lacks this id.
         */
        val time_title: TextView = itemView.findViewById(R.id.time_title)!!
    }

    inner class MediaHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        /**
         * Each of these lookups throws if the thumbnail layout is missing its id.
         */
        val total_time: TextView = itemView.findViewById(R.id.total_time)!!
        val thumbnailView: SimpleDraweeView = itemView.findViewById(R.id.photo_thumbnail_item)!!
        val item_choose: ImageView = itemView.findViewById(R.id.item_choose)!!
        val full_view: ImageView = itemView.findViewById(R.id.full_view)!!
    }
}
