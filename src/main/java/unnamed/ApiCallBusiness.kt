/*
 * Turns an ApiCall into an API request and sends it asynchronously through the Business base
 * class, passing the String result to the listener. Request fields come from the call's parameters
 * and getData flags, and the current login state then sets the session fields before asyncRequest
 * runs.
 */
package unnamed

import com.tuya.smart.android.base.ApiParams
import com.tuya.smart.android.base.EncryptApiParams
import com.tuya.smart.android.network.Business
import com.tuya.smart.android.network.TuyaApiParams
import com.tuya.smart.home.sdk.TuyaHomeSdk

class ApiCallBusiness(private val requestId: String) : Business() {
    fun sendRequest(call: ApiCall, listener: ResultListener<String>) {
        val api = call.api
        val apiName: String? = call.getParam("apiName") as String?
        val version: String? = call.getParam("version") as String?
        val postData: HashMap<*, *>? = call.getParam("postData") as HashMap<*, *>?
        val getData: HashMap<*, *>? = call.getParam("getData") as HashMap<*, *>?

        val apiRequest: ApiParams = if (api == "requestPostDataEncrypt") {
            // Used only when the call's api equals "requestPostDataEncrypt"; every other api gets
            // plain ApiParams.
            EncryptApiParams(apiName, version)
        } else {
            ApiParams(apiName, version)
        }
        // Keys must be Strings or the cast throws; values are passed through unchanged.
        postData?.let { nonNullData ->
            nonNullData.forEach{ (key, value) ->
                apiRequest.putPostData(
                    key as String, value
                )
            }
        }
        (getData?.get("gid"))?.let {
            // A gid that is not a Long throws ClassCastException here.
            apiRequest.gid = it as Long
        }
        (getData?.get("sid"))?.let {
            apiRequest.isSessionRequire = true
            apiRequest.session = it as String
        }
        (getData?.get("h5Token"))?.let {
            apiRequest.h5Token = it as String
        }
        (getData?.get("sp"))?.let {
            // Only the key's presence matters and its value is ignored, as with "n4h5".
            apiRequest.isSpRequest = true
        }
        (getData?.get("n4h5"))?.let {
            apiRequest.setIsN4H5Request(true)
        }
        (getData?.get("ct"))?.let {
            apiRequest.apiChannel = it as String
        }

        TuyaHomeSdk.getUserInstance().let { userInstance  ->
            val login = userInstance.isLogin
            // This overrides the flag set from sid above, so a logged-out request ends with
            // isSessionRequire false even when getData had a sid.
            apiRequest.isSessionRequire = login
            if (login){
                val user = TuyaHomeSdk.getUserInstance().user
                apiRequest.isSessionRequire = true
                // A logged-in user's non-null sid replaces any session taken from getData.
                user?.sid?.let {
                    apiRequest.session = it
                }
            }
        }

        asyncRequest(
            apiRequest as TuyaApiParams,
            String::class.java,
            listener
        )
    }

    override fun toString(): String = requestId
}
