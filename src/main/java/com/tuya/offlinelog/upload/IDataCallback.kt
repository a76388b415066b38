package com.tuya.offlinelog.upload

/**
 * Both outcomes carry the same pair, here the file and its upload URL. The URL is empty when
 * signing failed.
 */
interface IDataCallback<T1,T2> {

    fun onSuccess(d1:T1,d2:T2)
    fun onFailed(d1:T1,d2:T2,code:String?,error:String?)
}
