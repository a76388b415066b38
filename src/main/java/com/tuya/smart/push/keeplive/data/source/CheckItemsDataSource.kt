/*
 * Declares suspending lookups for check items, an item's enabled state and a package's guide URL,
 * each allowed to return null.
 */
package com.tuya.smart.push.keeplive.data.source

import com.tuya.smart.push.keeplive.data.CheckItem

interface CheckItemsDataSource {

    suspend fun getCheckItems(): List<CheckItem>?
    suspend fun isCheckItemEnabled(itemId: String, type: Int): Boolean?
    suspend fun getGuideUrl(packageName: String): String?
}
