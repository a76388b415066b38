package unnamed

import java.io.File
import java.util.Locale

/**
 * Where the camera screens keep their files (each folder path ends with a separator, as callers
 * append file names to it), which camera SDK serves a device's P2P type, and how sizes show.
 */
object CachePaths {

    /** Pictures and videos of camera messages, saved here to be shared (one folder, two names). */
    @JvmStatic
    val SHARE_IMAGE_DIR: String
        get() = folder("Camera/Share")

    @JvmStatic
    val mediaDir: String
        get() = SHARE_IMAGE_DIR

    private fun folder(name: String): String {
        val context = AppContextHolder.getContext()
        val dir = File(context.getExternalFilesDir(null) ?: context.filesDir, name)
        dir.mkdirs()
        return dir.path + File.separator
    }

    /** Snapshots that the user takes of a camera's picture. */
    @JvmStatic
    fun getSnapshotPath(devId: String?): String = folder("Camera/Photo/$devId")

    /** Videos that the user records from a camera's picture. */
    @JvmStatic
    fun getRecordPath(devId: String?): String = folder("Camera/Video/$devId")

    /** The camera's last picture, kept silently as the panel's cover. */
    @JvmStatic
    fun getSilentSnapshotPath(devId: String?): String = getCameraCacheFolderPath(devId)

    @JvmStatic
    fun getCameraCacheFolderPath(devId: String?): String = folder("Camera/Cache/$devId")

    /**
     * The SDK that serves a provider: the Tutk (1), Tuya P2P (2), station (3) and fisheye (4)
     * SDKs serve their own; any other P2P type goes over the Tuya P2P SDK.
     */
    @JvmStatic
    fun toSdkProvider(provider: Int): Int = if (provider in 1..4) provider else 2

    /** A size in bytes (as text) in the largest unit that keeps it at 1 or more: "1.50 GB". */
    @JvmStatic
    fun formatCapacity(bytes: String?): String? {
        var size = try {
            java.lang.Double.parseDouble(bytes)
        } catch (e: Exception) {
            return bytes
        }
        val units = arrayOf("B", "KB", "MB", "GB", "TB")
        var unit = 0
        while (size >= 1024 && unit < units.size - 1) {
            size /= 1024
            unit++
        }
        return String.format(Locale.US, "%.2f %s", size, units[unit])
    }
}
