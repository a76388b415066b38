/*
 * Removes a queue of home items one at a time. Groups go to the group remover and devices to the
 * device remover, each with an id parsed from the item's UI id. startRemoval stores the queue and
 * callback, clears the failed list and starts the chain. Each remover answer updates a counter,
 * drops the head item and recurses, so the next removal starts only after the previous one
 * answers.
 */
package com.tuya.smart.homepage.device.management.manager

import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.sdk.api.IResultCallback
import java.util.LinkedList
import unnamed.ConfigUtil
import unnamed.DeviceRemover
import unnamed.GroupRemover
import unnamed.ItemRemover

class MultiDeviceAndGroupRemoveManager {

    interface DeviceRemoveResult {
        fun onRemoveFinished(successCount: Int, failCount: Int)

        fun onFailedItems(data: ArrayList<HomeItemUIBean>)
    }

    private val deviceService = DeviceRemover()
    private val groupService = GroupRemover()
    /**
     * Totals add up across runs: startRemoval does not reset them, only the setters do.
     */
    private var successCount = 0
    private var failureCount = 0
    lateinit var callback: DeviceRemoveResult
    private val failedItems = ArrayList<HomeItemUIBean>()
    private lateinit var items: LinkedList<HomeItemUIBean>

    fun getSuccessCount(): Int {
        return successCount
    }

    fun setSuccessCount(count: Int) {
        successCount = count
    }

    fun getFailureCount(): Int {
        return failureCount
    }

    fun setFailureCount(count: Int) {
        failureCount = count
    }

    fun startRemoval(items: LinkedList<HomeItemUIBean>, callback: DeviceRemoveResult) {
        this.items = items
        this.callback = callback
        failedItems.clear()
        removeNext()
    }

    // Removes the items one after another; reports the counts and the failed items once the queue is empty.
    private fun removeNext() {
        // An empty queue passed to startRemoval reports at once with the current totals.
        if (items.size <= 0) {
            callback.onRemoveFinished(successCount, failureCount)
            callback.onFailedItems(failedItems)
            return
        }
        // Three queued items give three remover calls, then one report.
        val next = items[0]
        val service: ItemRemover = selectRemover(next.isGroup)
        val id = resolveRemoveId(next.isGroup, next.id)

        service.remove(id, object : IResultCallback {
            override fun onSuccess() {
                successCount++
                items.remove(next)
                removeNext()
            }

            override fun onError(code: String?, error: String?) {
                failureCount++
                failedItems.add(next)
                items.remove(next)
                removeNext()
            }
        })
    }

    private fun selectRemover(group: Boolean): ItemRemover = when(group) {
        true -> groupService
        false -> deviceService
    }

    private fun resolveRemoveId(group: Boolean, rawId: String): String = when(group) {
        // Group ids are parsed to a number and turned back into a string.
        true -> ConfigUtil.parseGroupIdFromUIBeanId(rawId).toString()
        false -> ConfigUtil.parseDevIdFromUIBeanId(rawId)
    }
}
