package com.tuya.smart.ipc.messagecenter.view

/**
 * The picture screen of a message: closes once the message is deleted.
 */
interface ICameraPhotoView {
    fun finishActivity()
}
