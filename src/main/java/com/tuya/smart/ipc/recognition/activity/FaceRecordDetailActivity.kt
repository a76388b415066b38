/*
 * Shows the details of one face-recognition record passed in through the launching intent.
 * onCreate inflates the layout and sets up the toolbar, then reads the record under the "bean" key
 * and loads its decrypted picture. When the picture arrives, a listener resizes the view to the
 * picture's aspect ratio. The person's name comes from a separate "name" extra, while the device
 * name and time come from the record.
 */
package com.tuya.smart.ipc.recognition.activity

import android.os.Bundle
import android.text.TextUtils
import com.facebook.drawee.drawable.ScalingUtils
import com.facebook.imagepipeline.image.ImageInfo
import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean
import com.tuya.smart.ipc.recognition.widget.AdaptiveDecryptImageView
import kotlinx.android.synthetic.main.camera_activity_new_face_detail.*
import unnamed.ActivityNavigator
import unnamed.BaseToolbarActionActivity
import unnamed.R
import unnamed.ScreenUtils
import unnamed.WidgetUtil

/**
 * Face recognition record detail
 * 人脸识别记录详情
 */
class FaceRecordDetailActivity: BaseToolbarActionActivity() {

    private var faceRecord: FaceRecordAllBean? = null

    override fun getPageName(): String {
        return "FaceRecordDetailActivity"
    }

    /**
     * Sets the title, and makes the up arrow log the click through the tracker and then navigate
     * back from this activity.
     */
    override fun initToolbar() {
        super.initToolbar()
        title = getString(R.string.ipc_ai_fr_record_list_title)
        setDisplayHomeAsUpEnabled {
            ViewTrackerAgent.onClick(it)
            ActivityNavigator.back(this@FaceRecordDetailActivity)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_new_face_detail)
        initToolbar()
        // The record arrives as a Serializable extra under the key "bean"; if it is absent, the
        // cast yields null and every later use of faceRecord is skipped.
        faceRecord = intent.getSerializableExtra("bean") as FaceRecordAllBean?
        div_face.hierarchy.actualImageScaleType = ScalingUtils.ScaleType.FOCUS_CROP
        // The image is loaded only when both the encryption data and the path are non-null;
        // otherwise the view stays empty.
        faceRecord?.let {
            val encryption = it.encryption
            if(encryption != null){
                val path = it.path
                if(path != null){
                    WidgetUtil.loadDecryptImage(encryption, path, div_face)
                }
            }
        }
        // Stretch the image to the screen width while keeping its aspect ratio
        div_face.setOnFinalImageSetListener(object: AdaptiveDecryptImageView.OnFinalImageSetListener{
            override fun onFinalImageSet(imageInfo: ImageInfo?) {
                val layoutParams = div_face.layoutParams
                val width = ScreenUtils.getScreenWidth(this@FaceRecordDetailActivity)
                layoutParams.width = width
                // The height keeps the picture's aspect ratio at full screen width, for example a
                // 640×480 picture on a 1080-pixel-wide screen gives 1080 × 480 / 640 = 810;
                // multiplying before dividing avoids integer truncation of the ratio.
                layoutParams.height =  width * imageInfo!!.height / imageInfo!!.width
                div_face.layoutParams = layoutParams
            }
        })
        // An empty or missing "name" extra falls back to the localized "unnamed person" string.
        tv_face_name.text = if(TextUtils.isEmpty(intent.getStringExtra("name"))) getString(R.string.ipc_ai_fr_list_person_unnamed) else intent.getStringExtra("name")
        tv_device_name.text = faceRecord?.devName
        // The time is set only when a record exists, so without one the field keeps its layout
        // default.
        faceRecord?.let { tv_time.text = WidgetUtil.parseTime(it.createTime) }
    }
}
