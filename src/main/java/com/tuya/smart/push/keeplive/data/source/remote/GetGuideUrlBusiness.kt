/*
 * Fetches the keep-alive guide URL for a platform from the "tuya.m.client.info.by.platform" API,
 * version 1.0, with a session required. It turns the callback-based asyncRequest into a suspend
 * function. fetchGuideUrl suspends until GuideUrlListener resumes it once. On success it resumes
 * with keepAliveGuideUrl, which may itself be null. On failure, or on a success without a parsed
 * result, it throws an exception that carries the response's error code and message.
 */
package com.tuya.smart.push.keeplive.data.source.remote

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse
import com.tuya.smart.push.keeplive.data.source.remote.bean.GetGuideUrlResult
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Business Id: tuya.m.client.info.by.platform
 * Fetch the guide url by platform.
 *
 */
class GetGuideUrlBusiness : Business() {

    /**
     * Fetch the keep-alive guide url.
     *
     * @param platform The platform name.
     *
     * @return the keep-alive guide url.
     */
    suspend fun fetchGuideUrl(platform: String): String? = suspendCancellableCoroutine { cont ->
        val apiParams = ApiParams("tuya.m.client.info.by.platform", "1.0")
        apiParams.setSessionRequire(true)
        apiParams.putPostData("platform", platform)
        asyncRequest(apiParams, GetGuideUrlResult::class.java, GuideUrlListener(cont))
    }

    /**
     * Each listener owns one continuation and must get only one callback, because resuming a
     * continuation twice throws IllegalStateException.
     */
    class GuideUrlListener(private val continuation: CancellableContinuation<String?>) : ResultListener<Any?> {
        override fun onSuccess(businessResponse: BusinessResponse?, result: Any?, apiName: String?) {
            // The result is cast to a nullable type, so null gets through. A result of any other
            // type would throw ClassCastException.
            handleSuccess(businessResponse, result as GetGuideUrlResult?, apiName)
        }

        override fun onFailure(businessResponse: BusinessResponse?, result: Any?, apiName: String?) {
            handleFailure(businessResponse, result as GetGuideUrlResult?, apiName)
        }

        fun handleSuccess(businessResponse: BusinessResponse?, result: GetGuideUrlResult?, apiName: String?) {
            L.d(TAG, "onSuccess.")
            // A successful response without a parsed body is treated as an error.
            if (result == null) {
                continuation.resumeWithException(Exception(
                    "errorCode: ${businessResponse?.errorCode}, errorMsg: ${businessResponse?.errorMsg}"))
            } else {
                continuation.resume(result.keepAliveGuideUrl)
            }
        }

        fun handleFailure(businessResponse: BusinessResponse?, result: GetGuideUrlResult?, apiName: String?) {
            L.e(TAG, "onFailure.")
            continuation.resumeWithException(Exception(
                "errorCode: ${businessResponse?.errorCode}, errorMsg: ${businessResponse?.errorMsg}"))
        }
    }

    companion object {
        private val TAG = GetGuideUrlBusiness::class.java.simpleName
    }
}
