/*
 * Handles taps on the toolbar's right label while selecting, reading and writing the activity's
 * mode, mAdapter and cvDelete directly. From 102 it clears the selection, returns to 103, offers
 * "select all" again and disables delete. From 103 it moves to 102 and offers deselect. Delete is
 * enabled only if the adapter then reports any item selected.
 */
package com.tuya.smart.ipc.recognition.activity

import android.view.View
import android.widget.TextView

import com.tuya.android.tracker.core.ViewTrackerAgent

import unnamed.ResourceCompat
import unnamed.R

internal class SelectToggleListener(
    private val tvRight: TextView,
    private val activity: FaceDetailActivity
) : View.OnClickListener {
    override fun onClick(v: View?) {
        ViewTrackerAgent.onClick(v)
        // There is no else branch, so a tap in normal mode 101 does nothing.
        when (activity.mode) {
            102 -> {
                // After clearing, nothing is selected, so delete is greyed and made unclickable to
                // match.
                activity.mAdapter.clearSelection()
                activity.mode = 103
                tvRight.text = activity.getString(R.string.ty_ez_select_all)
                activity.cvDelete.isClickable = false
                activity.cvDelete.setCardBackgroundColor(
                    ResourceCompat.getColor(
                        activity, R.color.merge_gery
                    )
                )
            }

            103 -> {
                // The label switches to deselect either way. The adapter selects every item; delete
                // is enabled only if that selected any.
                val isSelectAll = activity.mAdapter.isAnySelected()
                tvRight.text = activity.getString(R.string.ty_ez_deselect)
                activity.mode = 102
                if (isSelectAll) {
                    activity.cvDelete.isClickable = true
                    activity.cvDelete.setCardBackgroundColor(
                        ResourceCompat.getColor(
                            activity, R.color.orange_58
                        )
                    )
                } else {
                    activity.cvDelete.isClickable = false
                    activity.cvDelete.setCardBackgroundColor(
                        ResourceCompat.getColor(
                            activity, R.color.merge_gery
                        )
                    )
                }
            }
        }
    }
}
