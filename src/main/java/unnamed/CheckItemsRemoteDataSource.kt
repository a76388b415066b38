package unnamed

import android.content.Context
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsDataSource
import com.tuya.smart.push.keeplive.data.source.remote.GetGuideUrlBusiness

/**
 * The cloud's part of the keep-alive guide: only the tutorial's address, asked for by platform.
 */
class CheckItemsRemoteDataSource(private val context: Context) : CheckItemsDataSource {

    override suspend fun getCheckItems(): List<CheckItem>? = null

    override suspend fun isCheckItemEnabled(itemId: String, type: Int): Boolean? = null

    override suspend fun getGuideUrl(packageName: String): String? =
        GetGuideUrlBusiness().fetchGuideUrl(packageName)
}
