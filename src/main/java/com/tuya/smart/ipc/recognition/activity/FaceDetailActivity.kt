/*
 * Shows one detected face: its image, its name and a list of catalog entries that
 * FaceDetailPresenter loads and hands back through showCatalog and showMoreCatalog. The integer
 * mode is shared with SelectToggleListener and drives a selection flow. The edit menu enters
 * selecting mode (103). Taps on the list and on the right toolbar label switch between 103 and
 * all-selected (102). Cancel or delete returns to normal (101). Deleting the whole face and
 * showError report back to the caller with setResult, carrying the "position" extra the screen was
 * started with.
 */
package com.tuya.smart.ipc.recognition.activity

import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.drawee.view.DecryptImageView
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.ipc.recognition.adapter.FaceDetailChildAdapter
import com.tuya.smart.ipc.recognition.bean.FaceDetailCatalogBean
import com.tuya.smart.ipc.recognition.bean.FaceRecordAllBean
import com.tuya.smart.ipc.recognition.view.IFaceDetailView
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils

import unnamed.FaceCatalogAdapter
import unnamed.FaceDeleteDialog
import unnamed.FaceDetailPresenter
import unnamed.FaceDetectItem
import unnamed.FaceImageLoader
import unnamed.ActivityNavigator
import unnamed.ResourceCompat
import unnamed.R

class FaceDetailActivity : BaseCameraActivity(), IFaceDetailView {
    private lateinit var divFace: DecryptImageView
    /**
     * Internal so that SelectToggleListener can change it. It is clickable and orange only while
     * something is selected, and grey otherwise.
     */
    internal lateinit var cvDelete: CardView
    private lateinit var rvList: RecyclerView
    private lateinit var tvName: TextView
    /**
     * The face passed in the "bean" extra. When it is null, onCreate goes back before any view or
     * presenter is set up.
     */
    private var bean: FaceDetectItem? = null
    private lateinit var mPresenter: FaceDetailPresenter
    /**
     * Assigned only in showCatalog. Every handler that touches it relies on the catalog having
     * been delivered first.
     */
    internal lateinit var mAdapter: FaceCatalogAdapter
    private lateinit var ivArrow: ImageView
    private lateinit var tvLeft: TextView
    private lateinit var tvRight: TextView
    private lateinit var ivEdit: ImageView
    // 101 = normal, 102 = all selected, 103 = selecting
    internal var mode = 101

    /**
     * Looks up the three toolbar views that setupListeners later wires, so this must run before
     * setupListeners.
     */
    override fun initToolbar() {
        super.initToolbar()
        setTitle(getString(R.string.ipc_ai_fr_list_person_toptitle))
        ivArrow = mToolBar.findViewById(R.id.iv_menu_left_1)
        tvLeft = mToolBar.findViewById(R.id.tv_cancel)
        tvRight = mToolBar.findViewById(R.id.tv_right_color)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.camera_activity_new_face_detail_all)
        val bundle = intent.extras
        // With the nullable cast, a missing extra gives null instead of throwing.
        bean = bundle?.getSerializable("bean") as FaceDetectItem?
        // If no bean passed, navigate back
        if (bean == null) {
            onBackPressed()
            return
        }

        // The null check above guarantees that bean!! holds here.
        mPresenter = FaceDetailPresenter(this, this, mDevId, bean!!)
        mPresenter.load()
        initToolbar()
        // Must run before setupListeners, which uses divFace, tvName, cvDelete and ivEdit.
        bindViews()
        setupListeners()
    }

    private fun setupListeners() {
        bean?.let { FaceImageLoader.load(it, divFace) }
        // A missing name falls back to the unnamed label. The presenter keeps it, and the label
        // shows whatever getName returns.
        val name = bean?.name ?: getString(R.string.ipc_ai_fr_list_person_unnamed)
        mPresenter.setName(name)
        tvName.text = mPresenter.getName()
        tvRight.typeface = Typeface.DEFAULT
        tvRight.setTextColor(ResourceCompat.getColor(this, R.color.textColor))
        // SelectToggleListener flips the label and mode between 102 and 103.
        tvRight.setOnClickListener(
            SelectToggleListener(
                tvRight,
                this
            )
        )
        // Cancel leaves selection and restores the normal toolbar.
        tvLeft.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    resetSelectMode()
                }
            }
        )
        ivArrow.visibility = View.VISIBLE
        ivArrow.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    ActivityNavigator.back(this@FaceDetailActivity)
                }
            }
        )
        // Sends the selected items to the presenter, then returns the screen to normal mode.
        cvDelete.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    mPresenter.deleteSelected(mAdapter.getSelectedItems())
                    resetSelectMode()
                    mAdapter.resetSelection()
                    mode = 101
                }
            }
        )
        ivEdit.setOnClickListener(
            object : View.OnClickListener {
                override fun onClick(v: View) {
                    ViewTrackerAgent.onClick(v)
                    // onChoose relies on this order: 0 is edit, 1 is rename and 2 is delete.
                    val list = listOf(
                        this@FaceDetailActivity.getString(R.string.ipc_ai_fr_list_person_more_edit),
                        this@FaceDetailActivity.getString(R.string.rename),
                        getString(R.string.ipc_ai_fr_list_person_more_delete)
                    )
                    FamilyDialogUtils.showSingleChooseWithCancel(
                        this@FaceDetailActivity,
                        "",
                        "",
                        list.toTypedArray(),
                        getString(R.string.ty_cancel),
                        object : FamilyDialogUtils.SingleChooseListener {
                            override fun onCancel() {
                            }

                            override fun onChoose(position: Int) {
                                // Entering selection hides edit and the back arrow and shows
                                // cancel and "select all". The delete card becomes visible but
                                // stays unclickable until an item is selected. Mode becomes 103.
                                if (position == 0) {
                                    ivEdit.visibility = View.GONE
                                    tvRight.visibility = View.VISIBLE
                                    tvRight.text = getString(R.string.ty_ez_select_all)
                                    mode = 103
                                    cvDelete.isClickable = false
                                    cvDelete.visibility = View.VISIBLE
                                    ivEdit.visibility = View.GONE
                                    ivArrow.visibility = View.GONE
                                    tvLeft.visibility = View.VISIBLE
                                    mAdapter.cycleSelectionMode()
                                } else if (position == 1) {
                                    showRenameDialog()
                                } else if (position == 2) {
                                    showDeleteDialog()
                                }
                            }
                        }
                    )
                }
            }
        )
    }

    /**
     * Stores and shows the name, then sets result 201 with the launch position (-1 if none was
     * given) and the name.
     */
    override fun showError(name: String) {
        mPresenter.setName(name)
        tvName.text = name
        setResult(
            201, Intent()
                .putExtra("position", intent.getIntExtra("position", -1))
                .putExtra("name", name)
        )
    }

    override fun showCatalog(list: List<FaceDetailCatalogBean>) {
        // Replaces any earlier adapter. How a tap is handled depends on the current mode.
        mAdapter = FaceCatalogAdapter(this, list, object : FaceDetailChildAdapter.OnClickListener {
            override fun onItemClick(view: View, pos: Int) {
                // In normal mode a tap opens the record, so each item view's tag must hold a
                // FaceRecordAllBean.
                if (mode == 101) {
                    mPresenter.onRecordClick(this@FaceDetailActivity, view.tag as FaceRecordAllBean, pos)
                } else if (mAdapter.isAllSelected()) {
                    mode = 102
                    mAdapter.setSelectionMode(mode)
                    tvRight.text = getString(R.string.ty_ez_deselect)
                } else {
                    mode = 103
                    mAdapter.setSelectionMode(mode)
                    tvRight.text = getString(R.string.ty_ez_select_all)
                }
                // For example, with 2 selected the card turns orange and clickable; with 0 it is
                // grey and ignores taps.
                if (mAdapter.getSelectedCount() > 0) {
                    cvDelete.isClickable = true
                    cvDelete.setCardBackgroundColor(ResourceCompat.getColor(this@FaceDetailActivity, R.color.orange_58))
                } else {
                    cvDelete.isClickable = false
                    cvDelete.setCardBackgroundColor(ResourceCompat.getColor(this@FaceDetailActivity, R.color.merge_gery))
                }
            }
        })
        rvList.layoutManager = LinearLayoutManager(this)
        rvList.adapter = mAdapter
    }

    private fun bindViews() {
        divFace = findViewById(R.id.iv_face_item_aver)
        cvDelete = findViewById(R.id.cv_delete)
        rvList = findViewById(R.id.rv_face_list)
        tvName = findViewById(R.id.tv_face_name)
        ivEdit = findViewById(R.id.iv_edit)
    }

    private fun showDeleteDialog() {
        FaceDeleteDialog(
            this, R.style.face_delete_affirm_dialog,
            object : View.OnClickListener {
                override fun onClick(v: View?) {
                    ViewTrackerAgent.onClick(v)
                    // Deletes the whole face, returns result 200 with the launch position, and
                    // leaves the screen.
                    mPresenter.deleteFace(bean!!.id)
                    setResult(
                        200, Intent()
                            .putExtra("position", intent.getIntExtra("position", -1))
                    )
                    ActivityNavigator.back(this@FaceDetailActivity)
                }
            }
        ).show()
    }

    private fun showRenameDialog() {
        // The hint is shown only when the face has no name (null or empty). Otherwise the current
        // name is prefilled and the hint is blank.
        val nameHint =
            if (TextUtils.isEmpty(bean!!.name)) getString(R.string.ipc_ai_fr_list_person_name_tip) else ""
        FamilyDialogUtils.showSaveDialog(
            this, getString(R.string.ipc_ai_fr_list_person_name), "", nameHint,
            bean?.name ?: "", object : FamilyDialogUtils.SaveListener {
                override fun onCancel() {
                }

                // Always returns true. A null name changes nothing; any other string, empty
                // included, goes to the presenter and the label.
                override fun onSave(name: String?): Boolean {
                    if (name != null) {
                        mPresenter.renameFace(name, bean!!.id)
                        tvName.text = name
                    }
                    return true
                }
            }
        )
    }

    override fun showMoreCatalog(list: List<FaceDetailCatalogBean>) {
        // Appends to the adapter's own list and notifies only the new range, which starts at the
        // old count. For example, 5 items plus 3 notifies positions 5 to 7. Nothing is appended
        // while the adapter has no items.
        val insertion = mAdapter.itemCount
        if (insertion > 0) {
            mAdapter.getDataList().addAll(list)
            mAdapter.notifyItemRangeInserted(insertion, list.size)
        }
    }

    /**
     * Clears the selection, sets mode to 101, hides the right label, cancel and delete card
     * (greyed and unclickable), and shows the arrow and edit icon again.
     */
    private fun resetSelectMode() {
        mAdapter.resetSelection()
        mode = 101
        tvRight.visibility = View.GONE
        cvDelete.visibility = View.GONE
        cvDelete.isClickable = false
        cvDelete.setCardBackgroundColor(ResourceCompat.getColor(this@FaceDetailActivity, R.color.merge_gery))
        tvLeft.visibility = View.GONE
        ivArrow.visibility = View.VISIBLE
        ivEdit.visibility = View.VISIBLE
    }

    override fun getPageName(): String {
        return "FaceDetailActivity"
    }
}
