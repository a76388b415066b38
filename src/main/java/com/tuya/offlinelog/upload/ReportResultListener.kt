/*
 * Bridges the network Business result listener to ICallback, dropping the Boolean payload and
 * passing the error code and message on failure.
 */
package com.tuya.offlinelog.upload

import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.http.BusinessResponse

class ReportResultListener(private val callback: ICallback?) : Business.ResultListener<Boolean> {

    override fun onSuccess(result: BusinessResponse?, data: Boolean?, apiName: String?) {
        callback?.onSuccess()
    }

    override fun onFailure(result: BusinessResponse?, data: Boolean?, apiName: String?) {
        callback?.onFailed(result?.errorCode, result?.errorMsg)
    }

}
