/*
 * Wraps the nullable answers of a local and a remote CheckItemsDataSource in DataResult success or
 * error values. Item lists and enabled checks go to the local source, and guide URLs go to the
 * remote one. A null answer, or a null source, becomes an error instead of reaching callers as
 * null. A false enabled flag is also reported as an error, with a type-specific message read from
 * string resources through the stored Context.
 */
package com.tuya.smart.push.keeplive.data.source

import android.content.Context
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.CheckItem.Companion.TYPE_BATTERY_OPTIMIZE
import com.tuya.smart.push.keeplive.data.CheckItem.Companion.TYPE_SELF_STARTING
import com.tuya.smart.push.keeplive.data.source.local.LocalDataSource
import javax.inject.Inject
import unnamed.AppError
import unnamed.BatteryOptimizeNotSupported
import unnamed.CheckItemsRemoteDataSource
import unnamed.DataResult
import unnamed.NotImplementedAppError
import unnamed.R
import unnamed.SelfStartingNotSupported
import unnamed.SingletonHolder

interface CheckItemsRepository {

    suspend fun getCheckItems(): DataResult<AppError, List<CheckItem>>

    suspend fun isCheckItemEnabled(itemId: String, type: Int): DataResult<AppError, Boolean>

    suspend fun getGuideUrl(packageName: String): DataResult<AppError, String>

    class Impl @Inject private constructor(private val context: Context) : CheckItemsRepository {

        private val localDataSource: CheckItemsDataSource? = LocalDataSource(context)
        private val remoteDataSource: CheckItemsDataSource? = CheckItemsRemoteDataSource(context)

        override suspend fun getCheckItems(): DataResult<AppError, List<CheckItem>> {
            // Items are read only from the local source, so a null local result ends as the error
            // below.
            val remoteCheckItems = localDataSource?.getCheckItems()
            if (remoteCheckItems != null) {
                return DataResult.Success(remoteCheckItems)
            }
            return DataResult.Error(NotImplementedAppError("Not implement yet."))
        }

        override suspend fun isCheckItemEnabled(
            itemId: String,
            type: Int
        ): DataResult<AppError, Boolean> {
            // The elvis covers both a null source and a null answer, returning the error before
            // the Boolean is examined.
            val checkItemEnabled = localDataSource?.isCheckItemEnabled(itemId, type)
                ?: return DataResult.Error(NotImplementedAppError("Not implement yet."))
            return if (checkItemEnabled) {
                DataResult.Success(true)
            } else {
                // A false answer still yields an error. For example, type 1 with false gives
                // BatteryOptimizeNotSupported carrying the localized battery-optimize message, and
                // an unknown type gives NotImplementedAppError.
                DataResult.Error(
                    when (type) {
                        TYPE_SELF_STARTING -> SelfStartingNotSupported(context.getString(R.string.keep_alive_not_support_self_starting))
                        TYPE_BATTERY_OPTIMIZE -> BatteryOptimizeNotSupported(context.getString(R.string.keep_alive_not_support_battery_optimize))
                        else -> NotImplementedAppError("Not implement yet.")
                    }
                )
            }
        }

        override suspend fun getGuideUrl(packageName: String): DataResult<AppError, String> {
            // The guide URL is taken only from the remote source.
            val result = remoteDataSource?.getGuideUrl(packageName)
            if (result != null) {
                return DataResult.Success(result)
            }
            return DataResult.Error(AppError.Failure(Exception("Get guide url failed.")))
        }


        // The constructor is private, so instances come through this companion, which receives the
        // constructor reference that takes a Context.
        companion object : SingletonHolder<Impl, Context>(::Impl)
    }
}
