/*
 * Shows a camera's face-recognition screen: a switch that turns face detection on or off, an entry
 * to the value-added service, and a four-column grid of detected faces that can be edited, merged
 * and deleted. The activity is the view for FaceRecognitionPresenter. onCreate binds the views and
 * listeners, builds the presenter, requests the face list and starts detection. The presenter then
 * reports back through the IFaceDetectView callbacks, such as showFaceList, showDetectProgress and
 * showServiceStatus. The recognition state read from the presenter decides whether the service
 * entry is shown and whether the switch depends on the service status. Edit mode follows the
 * adapter's selection-mode codes, with the bottom panel sliding up over the top area while editing
 * and back down afterwards.
 */
package com.tuya.smart.ipc.recognition.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.ipc.recognition.adapter.FaceDetectAdapter
import com.tuya.smart.ipc.recognition.bean.FaceServiceStatueBean
import com.tuya.smart.ipc.recognition.view.IFaceDetectView
import com.tuya.smart.uispecs.component.SwitchButton
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.AddFaceDialog
import unnamed.ActivityNavigator
import unnamed.FaceDeleteDialog
import unnamed.FaceDetectItem
import unnamed.FaceRecognitionPresenter
import unnamed.R
import unnamed.RecognitionState

class FaceRecognitionActivity : BaseCameraActivity(),
    IFaceDetectView {
    private lateinit var ivArrow: ImageView
    private lateinit var tvCancel: TextView
    private lateinit var switchButton: SwitchButton
    private lateinit var addedServiceRl: RelativeLayout
    private lateinit var tvEdit: TextView
    private lateinit var tvNone: TextView
    private lateinit var rvFaceList: RecyclerView
    private lateinit var addedServiceState: TextView
    private lateinit var mPresenter: FaceRecognitionPresenter
    /**
     * Built by showFaceList, which creates a fresh adapter each time it gets a non-empty list;
     * showFaceAdded and showFaceRemoved only swap its records.
     */
    private lateinit var mAdapter: FaceDetectAdapter
    private lateinit var rlEdit: RelativeLayout
    private lateinit var tvDelete: TextView
    private lateinit var cvMerge: CardView
    private lateinit var tvTips: TextView
    //底部栏上移的距离（顶部栏的高度）
    private var bottomHeight = 0
    private lateinit var rlBottom: RelativeLayout
    private lateinit var llTop: LinearLayout
    /**
     * Set in initPresenter from the presenter. ALL and SERVICE make the switch depend on the
     * service status and trigger a status query on each resume, while NONE and FACE hide the
     * service entry.
     */
    private lateinit var recognitionState: RecognitionState.Type
    /**
     * Created by showDetectProgress and reused while it is showing; the isInitialized check covers
     * the first call, before any dialog exists.
     */
    private lateinit var addFaceDialog: AddFaceDialog
    /**
     * Last status reported by showServiceStatus. In ALL or SERVICE state, only "activated" lets
     * the switch reach the presenter directly.
     */
    private var serveStatus = "";
    /**
     * Also caches the back arrow and the cancel button, which edit mode swaps; initListeners uses
     * both, so onCreate calls this first.
     */
    override fun initToolbar() {
        super.initToolbar()
        setTitle(R.string.ipc_ai_fr)
        //返回箭头
        ivArrow = mToolBar.findViewById(R.id.iv_menu_left_1)
        //编辑界面取消按钮
        tvCancel = mToolBar.findViewById(R.id.tv_cancel)
    }

    /**
     * Must run before initListeners and initPresenter, which attach listeners to these views and
     * change their visibility.
     */
    private fun initViews() {
        switchButton = findViewById(R.id.sb_open_face_detect)
        addedServiceRl = findViewById(R.id.value_added_service)
        addedServiceState = findViewById(R.id.value_added_service_state)
        tvEdit = findViewById(R.id.tv_edit_face)
        tvNone = findViewById(R.id.tv_no_record)
        rvFaceList = findViewById(R.id.record_face_list)
        rlEdit = findViewById(R.id.rl_edit)
        tvDelete = findViewById(R.id.tv_delete)
        llTop = findViewById(R.id.ll_top)
        cvMerge = findViewById(R.id.cv_merge)
        tvTips = findViewById(R.id.tv_tips)
        rlBottom = findViewById(R.id.face_recognition_record)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_face_recogntion)
        initToolbar()
        initViews()
        // The listeners are attached before the presenter exists. Their lambdas only reach
        // mPresenter when clicked, so the later initPresenter call is early enough.
        initListeners()
        initPresenter()
        // Detection starts last, once the presenter is built and the face list has been requested;
        // progress then arrives through showDetectProgress.
        mPresenter.startDetect()
    }

    override fun onStart() {
        super.onStart()
        // Syncs the switch with the presenter each time the screen becomes visible, without firing
        // the change listener, so no open or close request is sent.
        switchButton.setCheckedNoEvent(mPresenter.isFaceDetectOpen())
    }

    override fun onResume() {
        super.onResume()
        // Status is queried on every resume, so coming back from the service status screen
        // refreshes the label and the switch through showServiceStatus.
        if (recognitionState == RecognitionState.Type.ALL || recognitionState == RecognitionState.Type.SERVICE) {
            mPresenter.queryServiceStatus()
        }

    }

    private fun initPresenter() {
        mPresenter = FaceRecognitionPresenter(baseContext, this, this, mDevId)
        mPresenter.loadFaceList()
        recognitionState = mPresenter.getRecognitionState()
        // In ALL or SERVICE state, a toggle reaches the presenter only when the service is
        // activated; otherwise the subscribe dialog opens, and its cancel button sets the switch
        // back to off.
        switchButton.setOnCheckedChangeListener { button, isChecked ->
            ViewTrackerAgent.onCheckedChanged(button, isChecked)
            if (recognitionState == RecognitionState.Type.ALL || recognitionState == RecognitionState.Type.SERVICE) {
                if ("activated" == serveStatus) {
                    mPresenter.setFaceDetectOpen(isChecked)
                } else {
                    showValueAddDialog()
                }
            } else {
                mPresenter.setFaceDetectOpen(isChecked)
            }
        }
        //NONE、FACE 状态隐藏增值服务入口
        if (recognitionState == RecognitionState.Type.NONE || recognitionState == RecognitionState.Type.FACE) {
            addedServiceRl.visibility = View.GONE
        } else {
            addedServiceRl.visibility = View.VISIBLE
        }
    }

    private fun initListeners() {
        ivArrow.visibility = View.VISIBLE
        ivArrow.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ActivityNavigator.back(this@FaceRecognitionActivity)
        }
        // Opens the service status screen for this device's id.
        addedServiceRl.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            ActivityNavigator.startActivity(this@FaceRecognitionActivity,
                Intent(this, FaceRecognitionAddedServiceStatueActivity::class.java)
                    .putExtra("extra_camera_uuid", mDevId), 0, false)
        }
        tvEdit.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // The edit button steps through the adapter's selection mode. From 101 it enters edit
            // mode, switches the adapter to 102 and slides the bottom panel up. In 102 it selects
            // all and enables merge only when selectAll returns 2 or more, for example 3 gives
            // blue and clickable and 1 gives grey. In 103 it deselects all and disables merge.
            when (mAdapter.getSelectionMode()) {
                101 -> {
                    title = getString(R.string.ipc_ai_fr_list)
                    tvEdit.text = getString(R.string.ty_ez_select_all)
                    ivArrow.visibility = View.GONE
                    tvCancel.visibility = View.VISIBLE
                    rlEdit.visibility = View.VISIBLE
                    mAdapter.setSelectionMode(102)
                    mAdapter.notifyDataSetChanged()
                    tvTips.visibility = View.GONE
                    hideBottomPanel(rlBottom, llTop)
                }
                102 -> {
                    if (mAdapter.selectAll() >= 2) {
                        cvMerge.isClickable = true
                        cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_blue))
                    } else {
                        cvMerge.isClickable = false
                        cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                    }

                    tvEdit.text = getString(R.string.ty_ez_deselect)
                }
                103 -> {
                    mAdapter.deselectAll()
                    tvEdit.text = getString(R.string.ty_ez_select_all)
                    cvMerge.isClickable = false
                    cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                }
                else -> {
                }
            }
        }
        cvMerge.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // Merge and delete both pass the adapter's full record list to the presenter.
            mPresenter.mergeFaces(mAdapter.getRecordsList())
        }
        tvDelete.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            // With nothing selected, no confirmation dialog opens.
            if (mAdapter.countSelected() < 1) {
                return@setOnClickListener
            }
            val dialog = FaceDeleteDialog(this, R.style.face_delete_affirm_dialog, object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ViewTrackerAgent.onClick(v)
                    mPresenter.deleteFaces(mAdapter.getRecordsList())
                    // Merge is greyed out and made unclickable as soon as the deletion is
                    // confirmed.
                    cvMerge.isClickable = false
                    cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                }

            })
            dialog.show()
        }
        tvCancel.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            //取消编辑
            resetEditState()
        }
    }

    override fun showDetectProgress(percent: Int) {
        // Zero or negative progress opens no dialog. A positive value updates the open dialog, or
        // builds and shows a new one if none is showing.
        if (percent <= 0) {
            return
        }
        if (::addFaceDialog.isInitialized && addFaceDialog.isShowing) {
            addFaceDialog.updateProgress(percent)
            return
        }
        // The dialog is built with the screen width in pixels and the first progress value.
        val widthPixels: Int = baseContext.resources.displayMetrics.widthPixels
        addFaceDialog = AddFaceDialog(this,
            R.style.face_detect_dialog,
            widthPixels,
            percent,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ViewTrackerAgent.onClick(v)
                    // Confirming in the dialog asks the presenter to add the faces.
                    mPresenter.addFaces(this@FaceRecognitionActivity)
                }
            })
        // Gravity is set before show, so the dialog appears at the bottom of the screen.
        addFaceDialog.window?.attributes?.gravity = Gravity.BOTTOM
        addFaceDialog.updateProgress(percent)
        addFaceDialog.show()
    }

    override fun showServiceStatus(bean: FaceServiceStatueBean?) {
        // A null bean changes nothing. Any status other than "activated" shows the inactive label
        // and forces the switch off without firing its listener.
        bean?.let {
            serveStatus = bean.serveStatus
            if ("activated" == serveStatus) {
                addedServiceState.text = getString(R.string.ipc_ai_fr_service_activated)
                switchButton.setCheckedNoEvent(mPresenter.isFaceDetectOpen())
            } else {
                addedServiceState.text = getString(R.string.ipc_ai_fr_service_inactive)
                switchButton.setCheckedNoEvent(false)
            }
        }

    }

    override fun showFaceList(faceList: List<FaceDetectItem>) {

        // An empty list only greys out and disables the edit button; the empty-state text and the
        // grid keep their current visibility.
        if (faceList.size == 0) {
            tvEdit.setTextColor(Color.GRAY)
            tvEdit.isClickable = false
            return
        } else {
            tvEdit.isClickable = true
            tvEdit.setTextColor(resources.getColor(R.color.face_TC1))
        }
        tvNone.visibility = View.GONE
        rvFaceList.visibility = View.VISIBLE
        mAdapter = FaceDetectAdapter(this,
            faceList,
            object : FaceDetectAdapter.OnClickListener {
                override fun onItemClick(view: View, position: Int, isParent: Boolean, index: Int) {

                    // For a parent click, position is compared with the adapter's item count and
                    // with 2. With 5 items, position 5 gives mode 103, the deselect label and
                    // merge enabled. Position 1 gives mode 102, the select-all label and merge
                    // disabled.
                    if (isParent) {
                        if (position < mAdapter.itemCount) {
                            mAdapter.setSelectionMode(102)
                            tvEdit.text = getString(R.string.ty_ez_select_all)
                        } else {
                            mAdapter.setSelectionMode(103)
                            tvEdit.text = getString(R.string.ty_ez_deselect)
                        }
                        if (position >= 2) {
                            cvMerge.isClickable = true
                            cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_blue))
                        } else {
                            cvMerge.isClickable = false
                            cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
                        }
                    } else {
                        // A child click opens the detail screen with the tapped item taken from
                        // the view's tag and its index as "position"; the result comes back in
                        // onActivityResult.
                        val intent = Intent(this@FaceRecognitionActivity, FaceDetailActivity::class.java)
                        intent.putExtra("bean", view.tag as FaceDetectItem)
                        intent.putExtra("position", index)
                        intent.putExtra("extra_camera_uuid", mDevId)
                        ActivityNavigator.startActivityForResult(this@FaceRecognitionActivity,
                            intent, 200,
                            0,
                            false)
                    }
                }
            })
        // Four faces per row.
        rvFaceList.layoutManager = GridLayoutManager(this, 4)
        rvFaceList.adapter = mAdapter
    }

    override fun showFaceAdded(mutableList: List<FaceDetectItem>) {
        // An empty list disables editing. Before any adapter exists, showFaceList builds one;
        // afterwards only the records are replaced.
        if (mutableList.size == 0) {
            tvEdit.setTextColor(Color.GRAY)
            tvEdit.isClickable = false
            return
        } else if (!::mAdapter.isInitialized) {
            showFaceList(mutableList)
        } else {
            mAdapter.setRecords(mutableList)
        }
    }

    override fun showFaceRemoved(list: List<FaceDetectItem>) {
        // Replaces the adapter's records with the list the presenter reports after removal.
        mAdapter.setRecords(list)
    }

    private fun showValueAddDialog() {
        // Confirm asks the presenter to subscribe. Cancel turns the switch off without firing its
        // listener, so no close request is sent.
        FamilyDialogUtils.showTwoButtonDialog(this, getString(R.string.ipc_ai_fr_value_add_dig_title), getString(R.string.ipc_ai_fr_value_add_dig_body), getString(R.string.ipc_ai_fr_subscribe_now),getString(R.string.ty_cancel),object : FamilyDialogUtils.ConfirmAndCancelListener {
            override fun onCancelClick() {
                switchButton.setCheckedNoEvent(false)
            }

            override fun onConfirmClick() {
                mPresenter.subscribeService()
            }
        })
    }

    override fun onDetectFinished() {
        // After detection ends, the list is refreshed and merge is greyed out and made
        // unclickable.
        mPresenter.refreshFaceList()
        cvMerge.isClickable = false
        cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Branches on the result code, not the request code. For example, 201 with position 3 and
        // a name renames item 3, 202 reloads the whole list, and 200 removes the record at that
        // position and animates its removal. A missing position extra reads as -1 and is ignored.
        when (resultCode) {
            201 -> {
                if (data != null && data.getIntExtra("position", -1) > -1) {
                    val position = data.getIntExtra("position", -1)
                    val name = data.getStringExtra("name")
                    mAdapter.renameItem(position, name)
                }
            }
            202 -> mPresenter.loadFaceList()
            200 -> if (data != null && data.getIntExtra("position", -1) > -1) {
                mAdapter.removeRecord(data.getIntExtra("position", -1))
                mAdapter.notifyItemRemoved(data.getIntExtra("position", -1))
            }
        }
    }

    /**
     * Undoes what the 101 branch of the edit button set up: restores the title, label and back
     * arrow, clears the adapter's selection, hides the edit bar, slides the panel back and
     * disables merge.
     */
    fun resetEditState() {
        setTitle(R.string.ipc_ai_fr)
        tvEdit.text = getString(R.string.edit)
        tvCancel.visibility = View.GONE
        ivArrow.visibility = View.VISIBLE
        mAdapter.resetSelection()
        rlEdit.visibility = View.GONE
        showBottomPanel(rlBottom, llTop)
        cvMerge.setCardBackgroundColor(resources.getColor(R.color.merge_gery))
        cvMerge.isClickable = false
    }

    private fun hideBottomPanel(bottom: View, top: View) {
        // Stores the top area's height so showBottomPanel can slide the panel back the same
        // distance. For example, a top height of 120 px moves the bottom from 0 to -120 over 500
        // ms while the top fades out.
        bottomHeight = top.height
        val bottomAnimatorDown = ObjectAnimator.ofFloat(bottom, "translationY", 0f, -bottomHeight.toFloat())
        bottomAnimatorDown.duration = 500
        bottomAnimatorDown.start()
        val animation = AlphaAnimation(1.0f, 0.0f)
        animation.duration = 500
        animation.fillAfter = true
        animation.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {

            }

            override fun onAnimationEnd(animation: Animation) {
                // INVISIBLE keeps the top area's layout space, so the translated panel lines up
                // with it; fillAfter holds the faded state until then.
                top.visibility = View.INVISIBLE
                tvTips.visibility = View.GONE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        top.setAnimation(animation)
        top.startAnimation(animation)
    }


    private fun showBottomPanel(bottom: View, top: View) {
        // Uses the height stored by hideBottomPanel; if that never ran, bottomHeight is 0 and the
        // panel does not move.
        ObjectAnimator.ofFloat(bottom, "translationY", -bottomHeight.toFloat(), 0f).apply {
            duration = 500
            start()
        }
        val animation = AlphaAnimation(0.0f, 1.0f)
        animation.duration = 500
        animation.fillAfter = true
        animation.setAnimationListener(object: Animation.AnimationListener{
            override fun onAnimationStart(animation: Animation) {
                // The top area becomes visible as the fade-in starts, and the tips return only
                // once it ends.
                top.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animation) {
                tvTips.visibility = View.VISIBLE
            }

            override fun onAnimationRepeat(animation: Animation) {
            }
        })
        top.setAnimation(animation)
        top.startAnimation(animation)
    }


    override fun getPageName(): String {
        return "FaceRecognitionActivity"
    }

    companion object
}
