/*
 * Shows CheckItem rows in a RecyclerView and uses CheckItemDiffCallback to work out which rows
 * changed between lists. Each row's data binding holds the item, its activated flag and the shared
 * view model. A tap sends the item's id and type to the view model. When the only change is the
 * toggle, the diff callback sends a Bundle payload, and the three-argument bind applies just that
 * field instead of rebinding the whole row.
 */
package com.tuya.smart.push.keeplive.adapters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.CheckItem
import unnamed.KeepAliveCheckItemBinding
import unnamed.KeepAliveViewModel
import unnamed.R

class KeepAliveCheckItemAdapter(
    private val viewModel: KeepAliveViewModel
) : ListAdapter<CheckItem, RecyclerView.ViewHolder>(CheckItemDiffCallback()) {
    companion object {
        private val simpleName = KeepAliveCheckItemAdapter::class.java.simpleName
    }

    private class ViewHolder(
        val binding: KeepAliveCheckItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        init {
            // The listener is set once for each holder and reads binding.item when the tap
            // happens, so it always acts on the item bound most recently. Before the first bind it
            // does nothing.
            binding.setClickListener {
                binding.item?.let { checkItem ->
                    handleClick(checkItem, it)
                }
            }
        }

        private fun handleClick(checkItem: CheckItem, view: View) {
            // The view model comes from the binding and stays null until bind runs, so a tap
            // before then is ignored.
            binding.viewModel?.onCheckItemClick(checkItem.id, checkItem.type)
        }

        fun bind(checkItem: CheckItem, viewModel: KeepAliveViewModel) {
            binding.item = checkItem
            binding.activated = checkItem.activated
            binding.viewModel = viewModel
            // Applying the bindings right away means a recycled row does not show its old item for
            // a frame.
            binding.executePendingBindings()
        }
    }

    /**
     * A null list clears the adapter, and ListAdapter computes the diff off the main thread.
     */
    fun updateItems(items: List<CheckItem>?) {
        submitList(items)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.keep_alive_list_item_check,
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val checkItem = getItem(position)
        (holder as ViewHolder).bind(checkItem, viewModel)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {

        // With no payloads, the base call goes to the two-argument onBindViewHolder for a full
        // rebind.
        if (payloads.isEmpty()) {
            L.d(simpleName, "payloads isEmpty.")
            super.onBindViewHolder(holder, position, payloads)
        } else {

            L.d(simpleName, "Partial refresh.")
            val binding = (holder as ViewHolder).binding
            // Several payloads can pile up before the next layout. They are applied in order, so
            // the last toggle value wins.
            for (payload in payloads) (payload as Bundle).let { diffBundle ->
                for (key in diffBundle.keySet()) {
                    when (key) {
                        "toggle" -> {
                            L.d(simpleName, "field-$key change apply.")
                            // This changes the item that was bound earlier in place, for example
                            // from false to true. It then reads activated again, because that
                            // binding variable is stored separately.
                            binding.item?.toggle = diffBundle.getBoolean(key)
                            binding.activated = binding.item?.activated ?: false
                        }
                    }
                }
            }

            binding.executePendingBindings()
        }
    }

    /**
     * Only logs the change and does nothing else.
     */
    override fun onCurrentListChanged(previousList: MutableList<CheckItem>, currentList: MutableList<CheckItem>) {
        L.e(simpleName, "onCurrentListChanged.")
    }
}
