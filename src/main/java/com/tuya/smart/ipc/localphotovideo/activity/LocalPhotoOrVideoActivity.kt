/*
 * Shows the device's local album as a four-column grid and lets the user select items for
 * deletion. ParentCatalogAdapter holds the media list, and LocalPhotoOrVideoPresenter, built with
 * the device id, supplies that list and deletes the selection. updateSelectMode keeps the toolbar,
 * the cancel text, the menu title and the delete bar in step with mSelectMode. Tapping an item
 * while browsing opens AlbumContentActivity with the whole list, and returning from it reloads the
 * list.
 */
package com.tuya.smart.ipc.localphotovideo.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.base.activity.BaseCameraActivity
import com.tuya.smart.camera.uiview.utils.ThemeUtils
import com.tuya.smart.camera.uiview.utils.ViewUtils
import com.tuya.smart.ipc.localphotovideo.adapter.ParentCatalogAdapter
import com.tuya.smart.ipc.localphotovideo.bean.IMediaBean
import com.tuya.smart.ipc.localphotovideo.bean.MediaBean
import com.tuya.smart.ipc.localphotovideo.view.ILocalPhotoOrVideoView
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener

import unnamed.ActivityNavigator
import unnamed.ButtonPairComponent
import unnamed.DialogBuilder
import unnamed.LocalPhotoOrVideoPresenter
import unnamed.ResourceCompat
import unnamed.R
import unnamed.TitleOnlyComponent

class LocalPhotoOrVideoActivity : BaseCameraActivity(), ILocalPhotoOrVideoView {
    private lateinit var mPresenter: LocalPhotoOrVideoPresenter
    private lateinit var mParentCatalogAdapter: ParentCatalogAdapter
    private lateinit var rvAlbumList: RecyclerView
    private lateinit var mActivity: Activity
    private lateinit var rlDelete: RelativeLayout
    private lateinit var itemSelect: MenuItem
    private lateinit var tvCancel: TextView
    /**
     * The list starts in MODE_SELECT, which here is the browsing state where taps open an item.
     * MODE_NOT_SELECT and MODE_SELECT_ALL are the two selection states, and they differ in whether
     * the menu offers select all or deselect.
     */
    private var mSelectMode: Int = MODE_SELECT

    companion object {
        private const val MODE_NOT_SELECT = 100
        private const val MODE_SELECT = 101
        private const val MODE_SELECT_ALL = 102
        /**
         * Request code for AlbumContentActivity, and any result for it triggers a reload.
         */
        private const val REQUEST_CODE_SELECT = 100
        private const val INTENT_POSITION = "position"
        private const val INTENT_MEDIA_BEAN = "mediaBeanList"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_local_album)
        mActivity = this
        initDeleteButton()
        initToolbar()
        initPresenter()
    }

    private fun initPresenter() {
        mPresenter = LocalPhotoOrVideoPresenter(this, this, mDevId)
    }

    override fun initToolbar() {

        super.initToolbar()
        setDisplayHomeAsUpEnabled(
            ThemeUtils.getTypedValueByAttribute(
                this,
                R.attr.camera_tool_backimage
            ).resourceId, null
        )

        setTitle(R.string.ipc_photo_album_title)
        // The cancel text shows only while selecting. It clears the adapter's selection mode and
        // returns to browsing, and the guard avoids touching the lateinit adapter before it is
        // built.
        tvCancel = setDisplayHomeAsCancel(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            if (this::mParentCatalogAdapter.isInitialized) {
                mParentCatalogAdapter.resetSelectMode()
                updateSelectMode(MODE_SELECT)
            }
        })
        // It stays hidden until updateSelectMode enters selection.
        ViewUtils.setViewGone(tvCancel)
        setMenu(
            R.menu.camera_localvideo_menu_toolbar,
            Toolbar.OnMenuItemClickListener { item ->
                if (this::mParentCatalogAdapter.isInitialized && mParentCatalogAdapter.itemCount > 0) {
                    updateSelectMode(mParentCatalogAdapter.cycleSelectMode())
                }
                true
            })

        // The item is cached so that updateSelectMode and the item click handler can retitle it,
        // which means it must exist before either runs.
        itemSelect = mToolBar.menu.findItem(R.id.action_choice)
    }

    private fun initDeleteButton() {
        initAlbumList()
        rlDelete = findViewById<RelativeLayout>(R.id.delete_files)!!
        rlDelete.setOnClickListener(View.OnClickListener {
            ViewTrackerAgent.onClick(it)
            // With nothing selected the tap is ignored and no dialog appears.
            if (!mPresenter.hasSelectedItems()) {
                return@OnClickListener
            }

            val buttonComponent = ButtonPairComponent(this, getString(R.string.ty_cancel),
                getString(R.string.ty_delete), object : BooleanConfirmAndCancelListener {
                    // Confirming deletes through the presenter, then resets the adapter and
                    // returns to browsing. That return hides the delete bar and cancel text and
                    // restores the back icon.
                    override fun onConfirm(selectData: Any?): Boolean {
                        mPresenter.deleteSelectedItems()
                        mParentCatalogAdapter.resetSelectMode()
                        updateSelectMode(MODE_SELECT)
                        return true
                    }

                    override fun onCancel(selectData: Any?): Boolean {
                        return true
                    }
                })
            buttonComponent.setButtonColors(
                ResourceCompat.getColor(this, R.color.orange_58),
                ResourceCompat.getColor(this, R.color.uispecs_text_color_title_second)
            )
            // A cancelable dialog holding the delete hint as its title above the cancel and delete
            // buttons.
            DialogBuilder.Builder.create()
                .add(
                    TitleOnlyComponent(
                        this,
                        getString(R.string.ipc_album_delete_hint),
                        true
                    )
                )
                .add(buttonComponent).setCancelable(true)
                .build().show(this)
        })

    }

    private fun initAlbumList() {
        rvAlbumList = findViewById<RecyclerView>(R.id.album_list)!!
        mParentCatalogAdapter =
            ParentCatalogAdapter(this, object : ParentCatalogAdapter.OnItemClickListener {
                override fun onClick(v: View) {
                    // While selecting, a tap only syncs the mode and menu title with the adapter,
                    // writing mSelectMode directly without updateSelectMode. If every item is now
                    // selected, the mode becomes MODE_SELECT_ALL and the menu offers deselect. If
                    // the mode was MODE_SELECT_ALL and not everything is still selected, it falls
                    // back to MODE_NOT_SELECT.
                    if (mSelectMode != MODE_SELECT) {
                        if (mParentCatalogAdapter.isAllSelected) {
                            mParentCatalogAdapter.setSelectMode(MODE_SELECT_ALL)
                            mSelectMode = MODE_SELECT_ALL
                            itemSelect.setTitle(getString(R.string.ty_ez_deselect))
                        } else if (mSelectMode == MODE_SELECT_ALL) {
                            mParentCatalogAdapter.setSelectMode(MODE_NOT_SELECT)
                            mSelectMode = MODE_NOT_SELECT
                            itemSelect.setTitle(getString(R.string.ty_ez_select_all))
                        }
                    } else {
                        // While browsing, the view's tag holds the tapped MediaBean. Its index in
                        // the adapter's list becomes the start position, and indexOf gives -1 if
                        // the bean is absent. The whole list is passed as a parcelable ArrayList.
                        val mediaBean = v.tag as MediaBean
                        val mediaBeans = mParentCatalogAdapter.mediaBeans
                        val intent = Intent(this@LocalPhotoOrVideoActivity, AlbumContentActivity::class.java)
                        intent.putExtra(INTENT_POSITION, mediaBeans.indexOf(mediaBean))
                        intent.putParcelableArrayListExtra(INTENT_MEDIA_BEAN, mediaBeans)
                        ActivityNavigator.navigate(this@LocalPhotoOrVideoActivity, intent, REQUEST_CODE_SELECT, 0, false)
                    }
                }


                override fun onLongClick(v: View): Boolean {
                    // A long press from browsing enters selection through the adapter's next mode
                    // and shows the delete bar. In a selection state it does nothing.
                    if (mSelectMode == MODE_SELECT) {
                        updateSelectMode(mParentCatalogAdapter.cycleSelectMode())
                        ViewUtils.setViewVisible(rlDelete)
                    }
                    return false
                }
            })
        // The grid has four columns. Items of view type 0 take all four spans, so they fill a row
        // on their own, and every other type takes one span, giving four per row.
        val layoutManager = GridLayoutManager(this, 4)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                return if (mParentCatalogAdapter.getItemViewType(position) != 0) 1 else 4
            }
        }
        rvAlbumList.addItemDecoration(object : RecyclerView.ItemDecoration() {
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                // Only the last adapter position gets a bottom gap of dp_50, and every other item
                // gets zero offsets. If the adapter is null, outRect is left as it came.
                val childAdapterPosition = parent.getChildAdapterPosition(view)
                if (parent.adapter != null) {
                    if (childAdapterPosition == parent.adapter!!.itemCount - 1) {
                        outRect.bottom = resources.getDimension(R.dimen.dp_50).toInt()
                    } else {
                        outRect.set(0, 0, 0, 0)
                    }
                }
            }
        })
        rvAlbumList.layoutManager = layoutManager
        rvAlbumList.adapter = mParentCatalogAdapter
    }


    override fun getPageName(): String {
        return getString(R.string.ipc_photo_album_title)
    }

    override fun showMediaList(mediaBeans: List<IMediaBean>) {
        mParentCatalogAdapter.setMediaList(mediaBeans)
    }


    /**
     * The list is reloaded for this request code whatever the resultCode is.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_SELECT) {
            mPresenter.loadMediaList()
        }
    }

    /**
     * The current mode is checked first: from browsing, any call enters selection whatever
     * selectMode is. Otherwise the requested mode decides. MODE_SELECT leaves selection,
     * MODE_SELECT_ALL titles the menu deselect, and anything else titles it select all. Example:
     * while browsing, a long press passes the adapter's next mode, the first branch shows delete
     * and cancel, and mSelectMode takes that mode.
     */
    private fun updateSelectMode(selectMode: Int) {

        if (mSelectMode == MODE_SELECT) {
            // Entering selection: show delete and cancel controls, drop the back navigation
            ViewUtils.setViewVisible(rlDelete)
            ViewUtils.setViewVisible(tvCancel)
            mToolBar.navigationIcon = null
            mToolBar.setNavigationOnClickListener(null)
            itemSelect.title = getString(R.string.ty_ez_select_all)
            mParentCatalogAdapter.deselectAll()
        } else if (selectMode == MODE_SELECT) {
            ViewUtils.setViewGone(rlDelete)
            ViewUtils.setViewGone(tvCancel)
            // The themed back icon is restored, the same one initToolbar sets.
            setDisplayHomeAsUpEnabled(
                ThemeUtils.getTypedValueByAttribute(
                    this,
                    R.attr.camera_tool_backimage
                ).resourceId, null
            )
            mParentCatalogAdapter.deselectAll()
            itemSelect.title = getString(R.string.select_more)
        } else if (selectMode == MODE_SELECT_ALL) {
            itemSelect.title = getString(R.string.ty_ez_deselect)
        } else {
            itemSelect.title = getString(R.string.ty_ez_select_all)
        }

        // The mode is stored last because the branches above compare against the previous mode.
        mSelectMode = selectMode

    }
}
