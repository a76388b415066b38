/*
 * Asks the repository whether the check item with a given id and type is enabled and returns its
 * Result unchanged. Any Exception thrown along the way becomes a Result.Failure, so callers get
 * errors as values rather than exceptions.
 */
package com.tuya.smart.push.keeplive.domain

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.push.keeplive.data.source.CheckItemsRepository
import java.util.concurrent.CancellationException
import unnamed.AppError
import unnamed.CancelledError
import unnamed.Result
import unnamed.UnknownError
import unnamed.UseCase

class ActivateItemUseCase(private val checkItemsRepository: CheckItemsRepository) : UseCase<ActivateItemUseCase.Params, Boolean>() {

    data class Params(val id: String, val type: Int)

    companion object {
        private val TAG: String = ActivateItemUseCase::class.java.simpleName
    }

    override suspend fun execute(params: Params): Result<AppError, Boolean> {
        return try {
            checkItemsRepository.isCheckItemEnabled(params.id, params.type)
        } catch (e: Exception) {
            // Cancellation is told apart from other failures so that callers get CancelledError
            // rather than UnknownError.
            if (e is CancellationException) {
                L.e(TAG, "Coroutine cancel.")
                Result.Failure(CancelledError("Coroutine cancelled."))
            } else {
                L.e(TAG, "Exception.")
                Result.Failure(UnknownError(e.message ?: "Exception."))
            }
        } finally {
            // This runs on success and on failure alike.
            L.w(TAG, "Release self.")
        }
    }
}
