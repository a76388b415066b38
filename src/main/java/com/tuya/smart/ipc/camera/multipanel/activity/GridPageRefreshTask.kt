/*
 * Runnable posted after onPageLoad that sends "fetchPageData" to the visible items once layout is
 * done: the current page's four items when spanRow is 2, or the given single index when spanRow is
 * 1.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView

internal class GridPageRefreshTask(
    private val view: PageMultiGridView,
    private val activity: CameraMultiPageActivity,
    private val index: Int?
) : Runnable {

    override fun run() {
        val spanRow = view.spanRow
        // spanRow 1 with a null index, or a spanRow other than 1 or 2, sends nothing.
        if (spanRow != 1) {
            if (spanRow == 2) {
                // Example: currentPage 3 gives start 8, covering items 8 to 11.
                val start = (view.currentPage - 1) * 4
                activity.adapter?.notifyItemRangeChanged(
                    start,
                    4,
                    "fetchPageData"
                )
            }
        } else if (index != null) {
            activity.adapter?.notifyItemRangeChanged(
                index,
                1,
                "fetchPageData"
            )
        }
    }
}
