package com.tuya.offlinelog.upload

/**
 * Reports a success or failure tied to a T1 item and a T2 value, plus an optional error code and
 * message.
 */
interface IDataCallback<T1,T2> {

    fun onSuccess(file:T1,url:T2)
    fun onFailed(file:T1,url:T2,code:String?,error:String?)
}
