/*
 * Callbacks a face-detection screen implements: a nullable service status, the face list after a
 * load, add or remove, numeric detection progress, and completion.
 */
package com.tuya.smart.ipc.recognition.view

import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import unnamed.FaceDetectItem

interface IFaceDetectView {
    fun showServiceStatus(status: FaceServiceStatueBean?)
    fun showFaceList(selectedList: List<FaceDetectItem>)
    fun showFaceAdded(selectedList: List<FaceDetectItem>)
    fun showFaceRemoved(selectedList: List<FaceDetectItem>)
    fun showDetectProgress(progress: Int)
    fun onDetectFinished()
}
