/*
 * Looks up a guide URL by passing the params string to the repository. Any Exception the
 * repository throws is turned into a Result.Failure instead of being allowed to propagate.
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

class ObtainGuideUrlUseCase(private val checkItemsRepository: CheckItemsRepository) : UseCase<String, String>() {

    companion object {
        private val TAG: String = ObtainGuideUrlUseCase::class.java.simpleName
    }

    override suspend fun execute(params: String): Result<AppError, String> {
        return try {
            // Whatever Result the repository returns, success or failure, is returned without
            // change.
            checkItemsRepository.getGuideUrl(params)
        } catch (e: Exception) {
            if (e is CancellationException) {
                L.e(TAG, "Coroutine cancel.")
                Result.Failure(CancelledError("Coroutine cancelled."))
            } else {
                L.e(TAG, "Exception.")
                Result.Failure(UnknownError(e.message ?: "Exception."))
            }
        } finally {
            // This is logged whether the lookup succeeded, failed or was cancelled.
            L.w(TAG, "Release self.")
        }
    }
}
