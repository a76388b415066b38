/*
 * Runnable posted by refreshVisiblePages that fetches the current page after layout: items
 * (currentPage-1)*4 through +3 when spanRow is 2, item currentPage-1 when spanRow is 1, and
 * nothing otherwise.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView

internal class GridRefreshTask(
    private val view: PageMultiGridView,
    private val activity: CameraMultiPageActivity
) : Runnable {

    override fun run() {
        if (view.spanRow == 2) {
            val start = (view.currentPage - 1) * 4
            activity.adapter?.notifyItemRangeChanged(start, 4, "fetchPageData")
        } else if (view.spanRow == 1) {
            activity.adapter?.notifyItemChanged(view.currentPage - 1, "fetchPageData")
        }
    }
}
