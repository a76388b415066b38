/*
 * Fetches the list of check items from the repository and passes its Result through unchanged. Any
 * Exception thrown becomes a Result.Failure: CancelledError for cancellation and UnknownError
 * otherwise.
 */
package com.tuya.smart.push.keeplive.domain

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.CheckItem
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import java.util.concurrent.CancellationException
import unnamed.AppError
import unnamed.CancelledError
import unnamed.Result
import unnamed.UnknownError
import unnamed.UseCase

class GetCheckListUseCase(private val checkItemsRepository: CheckItemsRepository) : UseCase<UseCase.Params, List<CheckItem>>() {

    companion object {
        private val TAG: String = GetCheckListUseCase::class.java.simpleName
    }

    /**
     * The params argument is never read, because the whole list comes from the repository.
     */
    override suspend fun execute(params: UseCase.Params): Result<AppError, List<CheckItem>> {
        return try {
            checkItemsRepository.getCheckItems()
        } catch (e: Exception) {
            if (e is CancellationException) {
                L.e(TAG, "Coroutine cancel.")
                Result.Failure(CancelledError("Coroutine cancelled."))
            } else {
                L.e(TAG, "Exception.")
                // A null exception message falls back to the fixed text "Exception.".
                Result.Failure(UnknownError(e.message ?: "Exception."))
            }
        } finally {
            L.w(TAG, "Release self.")
        }
    }
}
