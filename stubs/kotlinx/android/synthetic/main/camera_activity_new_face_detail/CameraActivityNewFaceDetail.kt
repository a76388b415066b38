// Stands in for what Kotlin Android Extensions (a compiler plug-in that Kotlin 2 no longer has)
// generated for the layout camera_activity_new_face_detail: one view property per id, found on
// the activity showing the layout.
package kotlinx.android.synthetic.main.camera_activity_new_face_detail

import android.app.Activity
import android.widget.TextView
import com.tuya.smart.ipc.recognition.widget.AdaptiveDecryptImageView
import unnamed.R

val Activity.div_face: AdaptiveDecryptImageView get() = findViewById(R.id.div_face)
val Activity.tv_face_name: TextView get() = findViewById(R.id.tv_face_name)
val Activity.tv_device_name: TextView get() = findViewById(R.id.tv_device_name)
val Activity.tv_time: TextView get() = findViewById(R.id.tv_time)
