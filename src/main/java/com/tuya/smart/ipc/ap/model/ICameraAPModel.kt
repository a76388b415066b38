/*
 * Declares the data and connection operations for the camera AP (access point) model.
 */
package com.tuya.smart.ipc.ap.model

import com.tuya.smart.ipc.ap.bean.APBean

interface ICameraAPModel {
    fun getApBean(): APBean?

    fun setApBean(apBean: APBean?)

    fun isApConnected(): Boolean?

    fun startConnect()
}
