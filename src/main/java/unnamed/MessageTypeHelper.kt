package unnamed

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean

/**
 * The media a camera message carries, as the message screens open it: a video (100), an audio
 * (101) or only a picture (102); 0 when it carries none.
 */
object MessageTypeHelper {

    const val VIDEO = 100
    const val AUDIO = 101
    const val PICTURE = 102

    fun getMessageType(bean: CameraMessageBean): Int = when {
        !bean.attachVideos.isNullOrEmpty() -> VIDEO
        !bean.attachAudios.isNullOrEmpty() -> AUDIO
        !bean.attachPics.isNullOrEmpty() -> PICTURE
        else -> 0
    }
}
