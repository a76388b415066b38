/*
 * Callback that reports a cloud disk operation's outcome by type, code and message.
 */
package com.tuya.smart.ipc.camera.clouddisk.view

interface ICameraCloudDiskManagerView {

    fun onOperationResult(operateType: Int, code: String, msg: String)
}
