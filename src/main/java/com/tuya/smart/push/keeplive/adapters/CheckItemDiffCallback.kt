package com.tuya.smart.push.keeplive.adapters

import android.os.Bundle
import androidx.recyclerview.widget.DiffUtil
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.CheckItem

internal class CheckItemDiffCallback : DiffUtil.ItemCallback<CheckItem>() {
    companion object {
        private val simpleName = CheckItemDiffCallback::class.java.simpleName
    }

    override fun areItemsTheSame(oldItem: CheckItem, newItem: CheckItem): Boolean {
        return oldItem.id == newItem.id
    }

    /**
     * Equality of the whole CheckItem decides whether a change payload is asked for.
     */
    override fun areContentsTheSame(oldItem: CheckItem, newItem: CheckItem): Boolean {
        return oldItem == newItem
    }

    /**
     * Returns null when the toggle is unchanged or another field changed too, which makes the
     * adapter rebind the whole row.
     */
    override fun getChangePayload(oldItem: CheckItem, newItem: CheckItem): Any? {
        L.d(simpleName, "getChangePayload.")
        val diff = Bundle()

        if (oldItem.toggle != newItem.toggle) {
            L.d(simpleName, "toggle changed.")
            diff.putBoolean("toggle", newItem.toggle)
        }

        if (diff.size() > 0 && oldItem.copy(toggle = newItem.toggle) == newItem) {
            // Only update the toggle field.
            return diff
        }

        return null
    }
}
