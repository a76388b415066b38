/*
 * Shows a paged grid of camera previews, with one or four panels per page, in either a portrait
 * layout with a tab bar or a landscape full-screen layout. Taps, long presses, PTZ pads and zoom
 * buttons are forwarded to the presenter. The presenter calls back through the view interface to
 * change button states, icons, the title and individual panels. Panels are updated through adapter
 * payload notifications such as "fetchPageData", and the items of a page come from the grid's
 * spanRow: with 2, page p covers items (p-1)*4 to (p-1)*4+3, and otherwise page p is item p-1.
 * initMainViews runs before initPresenter, so the adapter is first built with
 * presenter?.getCameras() evaluated while presenter is null; hideEmptyView and onPageLoad pass it
 * cameras later.
 */
package com.tuya.smart.ipc.camera.multipanel.activity

import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.camera.uiview.tab.TabViewLayout
import com.tuya.smart.camera.uiview.utils.DensityUtil
import com.tuya.smart.camera.uiview.view.CameraFullScreenOperateLayout
import com.tuya.smart.camera.uiview.view.CameraFullToolBar
import com.tuya.smart.camera.uiview.view.NewUIPTZControlView
import com.tuya.smart.camera.uiview.view.PhotoLayout
import com.tuya.smart.camera.utils.RXClickUtils
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.ipc.camera.multipanel.adapter.CameraMultiPageAdapter
import com.tuya.smart.ipc.camera.multipanel.view.ICameraMutliView
import com.tuya.smart.ipc.camera.multipanel.widget.PageMultiGridView
import com.tuya.smart.utils.DialogUtil

import unnamed.BaseCameraActivity
import unnamed.CameraConfig
import unnamed.PtzDirection
import unnamed.CameraMultiPagePresenter
import unnamed.CameraNavigator
import unnamed.DensityUtils
import unnamed.DeviceConfigReader
import unnamed.R
import unnamed.StatusBarHelper
import unnamed.AppContextHolder
import unnamed.ZoomType

class CameraMultiPageActivity : BaseCameraActivity(), RXClickUtils.IRxCallback,
    CameraMultiPageAdapter.OnCameraMultiPageGestureListener, ICameraMutliView,
    PageMultiGridView.OnPageChangedListener {

    private var titleView: TextView? = null
    private var menuSetView: ImageView? = null
    private var gridView: PageMultiGridView? = null
    private var tabLayout: TabViewLayout? = null
    private var fullToolBar: CameraFullToolBar? = null
    private var muteView: View? = null
    private var snapshotView: View? = null
    private var speakerView: View? = null
    private var recordView: View? = null
    private var fullscreenView: View? = null
    private var guideCloseView: View? = null
    private var controlEnlargeView: ImageView? = null
    private var controlShrinkView: ImageView? = null
    private var cloudEnlargeView: ImageView? = null
    private var cloudShrinkView: ImageView? = null
    private var ptzControlView: NewUIPTZControlView? = null
    private var ptzLayout: View? = null
    private var fullPtzView: NewUIPTZControlView? = null
    private var photoLayout: PhotoLayout? = null

    private var presenter: CameraMultiPagePresenter? = null
    /**
     * Internal so that GridPageRefreshTask and GridRefreshTask can send payload notifications to
     * it.
     */
    internal var adapter: CameraMultiPageAdapter? = null
    /**
     * Set only once a long press on either talk button has fired, and cleared on the following up
     * or cancel, so controls are re-enabled only after a talk actually started.
     */
    private var mIsSpeakPressed = false
    private var fullScreenLayout: CameraFullScreenOperateLayout? = null
    /**
     * Comes from the "multi_set" extra, which defaults to true when absent.
     */
    private var isShowMultiSet = false
    /**
     * Returned by canTouch(); setPtzListener sets it to false for the length of a talk press.
     */
    private var isCanTouch = true
    /**
     * 1-based page number; onPageSelected compares it with the incoming page to tell a new page
     * from a re-selection of the same one.
     */
    private var currentPage = 1

    /**
     * Exposes the base class's mToolBar so that ToolbarWidthTask can read its width.
     */
    internal val toolBar: Toolbar
        get() = mToolBar

    /**
     * A nonzero "homeId" extra passes without consulting the base check; only a missing or 0 extra
     * falls back to super.checkDevice().
     */
    override fun checkDevice(): Boolean = if (0L == intent.getLongExtra("homeId", 0L)) super.checkDevice() else true

    /**
     * If checkDevice fails, neither the views nor the presenter are set up, so the later null-safe
     * calls on them do nothing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.newCameraTheme)
        // The content view must be set before initToolbar, because initToolbar looks up views
        // inside it.
        setContentView(R.layout.camera_activity_mutil_panel)
        initToolbar()
        if (checkDevice()) {
            initMainViews()
            initPresenter()
        }
    }

    override fun initToolbar() {
        super.initToolbar()
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#1B1B1B"))
        setDisplayHomeAsUpEnabled(R.drawable.tysmart_back_white, null)
        titleView = findViewById(R.id.tb_title_view)
        RXClickUtils.clicks(titleView!!, this)

        menuSetView = findViewById(R.id.menu_set)
        menuSetView?.setOnClickListener {
            ViewTrackerAgent.onClick(it)
            startActivity(Intent(this, CameraMultiSetActivity::class.java))
        }

        // Decides whether the settings menu is shown; the same value is also persisted below.
        isShowMultiSet = intent.getBooleanExtra("multi_set", true)
        if (isShowMultiSet) {
            menuSetView?.visibility = View.VISIBLE
            val title = titleView
            val menu = menuSetView
            if (title != null && menu != null) {
                // Posted so that it runs after layout, when the menu icon's left edge and the
                // toolbar width are known.
                title.post(ToolbarWidthTask(menu, title, this))
            }
        } else {
            menuSetView?.visibility = View.GONE
        }
        // Records under "camera_multi_wakeup_set_need" whether the settings menu was shown, in the
        // "ipc_multi_wakeup" config.
        DeviceConfigReader(AppContextHolder.get(), "ipc_multi_wakeup").setBoolean(
            "camera_multi_wakeup_set_need",
            isShowMultiSet
        )
    }

    private fun initPresenter() {
        presenter = CameraMultiPagePresenter(this, intent, this)
    }

    /**
     * The guide is shown until it is closed with the "show" checkbox ticked; closing it without
     * the tick hides it for this screen only, and it appears again next time.
     */
    private fun initGuideViews() {
        if (!DeviceConfigReader.getBoolean("is_multi_guide")) {
            guideCloseView = findViewById(R.id.guide_tv_activator_close)
            guideCloseView?.setOnClickListener {
                ViewTrackerAgent.onClick(it)
                findViewById<View>(R.id.guide_ll).visibility = View.GONE
                val tipShow = findViewById<CheckBox>(R.id.guide_ch_show)
                if (tipShow?.isChecked!!) {
                    DeviceConfigReader.putBoolean("is_multi_guide", true)
                }
            }
            findViewById<View>(R.id.guide_ll)?.visibility = View.VISIBLE
        } else {
            findViewById<View>(R.id.guide_ll)?.visibility = View.GONE
        }
    }

    /**
     * The views must be looked up first, because initFullToolBar, initFullScreenOperate and
     * initTabButtons dereference them with !! and would throw on a missing view.
     */
    private fun initMainViews() {
        initGuideViews()
        gridView = findViewById(R.id.pg_nvr)
        gridView?.setOnPageChangedListener(this)

        photoLayout = findViewById(R.id.camera_nvr_flv_snapshot)
        tabLayout = findViewById(R.id.camera_tab_layout)
        // Tab buttons start disabled; setSwitchChecked(true) or setLoading(true) enable them
        // later.
        tabLayout?.isEnabledButton(false)
        ptzLayout = findViewById(R.id.camera_full_ptz_layout)
        fullPtzView = findViewById(R.id.camera_full_ptz)
        fullToolBar = findViewById(R.id.camera_full_screen_too_bar)
        ptzControlView = findViewById(R.id.ptz_control)
        controlEnlargeView = findViewById(R.id.control_enlarge)
        controlShrinkView = findViewById(R.id.control_shrink)
        cloudEnlargeView = findViewById(R.id.cloud_platform_full_control_enlarge)
        cloudShrinkView = findViewById(R.id.cloud_platform_full_control_shrink)
        initFullToolBar()

        fullScreenLayout = findViewById(R.id.camera_full_screen_ol)
        initFullScreenOperate()
        initTabButtons()
        adapter = CameraMultiPageAdapter(presenter?.getCameras(), this)
        adapter!!.setGestureListener(this)
        gridView?.adapter = adapter
    }

    /**
     * Looks up the device bean for the presenter's device id; it returns true and sets the title
     * when the bean is found, and returns false otherwise.
     */
    private fun updateDeviceName(): Boolean {
        val deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(presenter?.getDeviceId())
        if (deviceBean != null) {
            titleView?.text = deviceBean.name
            return true
        }
        return false
    }

    /**
     * Caches the tab bar's buttons and wires them. Mute, snapshot, record and fullscreen go to
     * rxOnClick, and the speaker works only through long press.
     */
    private fun initTabButtons() {
        muteView = tabLayout?.getChildView(R.id.camera_iv_mute)
        snapshotView = tabLayout?.getChildView(R.id.camera_iv_snapshot)
        speakerView = tabLayout?.getChildView(R.id.camera_iv_speaker)
        recordView = tabLayout?.getChildView(R.id.camera_iv_record)
        fullscreenView = tabLayout?.getChildView(R.id.camera_iv_fullscreen)
        RXClickUtils.clicks(muteView!!, this)
        RXClickUtils.clicks(snapshotView!!, this)
        RXClickUtils.clicks(recordView!!, this)
        RXClickUtils.clicks(fullscreenView!!, this)
        tabLayout?.setImage(R.id.camera_iv_speaker, R.drawable.camera_speak, "")
        // Registered with a null callback, so a plain tap on the speaker does nothing.
        RXClickUtils.clicks(speakerView!!, null)
        // Talk sequence: ACTION_DOWN sends "showMonidicator" to the current panel; the long press
        // locks controls, starts the wave animation and turns off PTZ; ACTION_UP or ACTION_CANCEL
        // sends "clearWaveAnimation" and, only if the long press fired, restores everything.
        tabLayout?.setLongClickLisener(
            View.OnLongClickListener {
                disableAllControls()
                showWaveAnimation()
                mIsSpeakPressed = true
                setPtzListener(false)
                ViewTrackerAgent.onLongClick(it)
                true
            },
            View.OnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        presenter?.getCurrentIndex()?.let { adapter?.notifyItemChanged(it, "showMonidicator") }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        presenter?.getCurrentIndex()?.let { adapter?.notifyItemChanged(it, "clearWaveAnimation") }
                        if (mIsSpeakPressed) {
                            enableAllControls()
                            mIsSpeakPressed = false
                            setPtzListener(true)
                        }
                    }
                }
                // Returning false leaves the event unconsumed, so the long-click listener still
                // fires.
                false
            }
        )
    }

    /**
     * Uses panels as an adapter position and sends "sleepStatus" to that single item.
     */
    override fun setPanelCount(panels: Int) {
        adapter?.notifyItemChanged(panels, "sleepStatus")
    }

    /**
     * Starts a talk: it stops paging, greys out the tab buttons and the full-screen controls, and
     * pauses speech in the presenter.
     */
    private fun disableAllControls() {
        gridView?.setCanScroll(false)
        setControlsEnabled(false)
        presenter?.pauseSpeak()
    }

    /**
     * Ends a talk: it reverses disableAllControls, then calls toggleMute before resumeSpeak.
     */
    private fun enableAllControls() {
        gridView?.setCanScroll(true)
        setControlsEnabled(true)
        presenter?.toggleMute()
        presenter?.resumeSpeak()
    }

    /**
     * Applies the recording-on state: it locks paging, sends "startRecord" to the current panel,
     * shows the recording icon and disables the other full-screen controls; refreshPanels undoes
     * each step.
     */
    override fun hideLoading() {
        gridView?.setCanScroll(false)
        presenter?.getCurrentIndex()?.let { adapter?.notifyItemChanged(it, "startRecord") }
        tabLayout?.setImage(R.id.camera_iv_record, R.drawable.camera_recording, "tuya_ipc_record_on")
        fullScreenLayout?.recordState(true)
        fullScreenLayout?.otherControllerEnableByRecordState(false)
        fullToolBar?.otherControllerEnableState(false)
    }

    override fun refreshPanels() {
        gridView?.setCanScroll(true)
        presenter?.getCurrentIndex()?.let {
            adapter?.notifyItemChanged(
                it,
                "stopRecord"
            )
        }
        tabLayout?.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "tuya_ipc_record_off")
        fullScreenLayout?.recordState(false)
        fullScreenLayout?.otherControllerEnableByRecordState(true)
        fullToolBar?.otherControllerEnableState(true)
    }

    /**
     * Greys out mute, snapshot, speaker and fullscreen at alpha 0.5 when false. The record button
     * is left unchanged here. PTZ is only re-enabled on wake; false leaves the PTZ listener as it
     * was.
     */
    override fun setWakeUpEnabled(isWakeUp: Boolean) {
        muteView?.isEnabled = isWakeUp
        snapshotView?.isEnabled = isWakeUp
        speakerView?.isEnabled = isWakeUp
        fullscreenView?.isEnabled = isWakeUp
        muteView?.alpha = if (isWakeUp) 1.0f else 0.5f
        snapshotView?.alpha = if (isWakeUp) 1.0f else 0.5f
        speakerView?.alpha = if (isWakeUp) 1.0f else 0.5f
        fullscreenView?.alpha = if (isWakeUp) 1.0f else 0.5f
        if (isWakeUp) setPtzListener(isWakeUp)
    }

    /**
     * Unlike setWakeUpEnabled, this covers the record button but not the speaker, because the
     * speaker is the button being held during a talk.
     */
    private fun setControlsEnabled(enabled: Boolean) {
        muteView?.isEnabled = enabled
        snapshotView?.isEnabled = enabled
        recordView?.isEnabled = enabled
        fullscreenView?.isEnabled = enabled
        muteView?.alpha = if (enabled) 1.0f else 0.5f
        snapshotView?.alpha = if (enabled) 1.0f else 0.5f
        recordView?.alpha = if (enabled) 1.0f else 0.5f
        fullscreenView?.alpha = if (enabled) 1.0f else 0.5f
        fullScreenLayout?.otherControllerEnableBySpeakState(enabled)
        fullToolBar?.otherControllerEnableState(enabled)
    }

    override fun finishView() {
        presenter?.getCurrentIndex()?.let { adapter?.notifyItemChanged(it, "hideRippleView") }
    }

    private fun showWaveAnimation() {
        presenter?.getCurrentIndex()?.let { adapter?.notifyItemChanged(it, "showWaveAnimation") }
    }

    /**
     * Dispatches clicks by view id; ids with no case are ignored.
     */
    override fun rxOnClick(v: View?) {
        when (v?.id) {
            R.id.camera_iv_mute -> presenter?.toggleMute()
            R.id.camera_iv_snapshot -> presenter?.snapshot()
            R.id.camera_tv_goto_photos -> {
                CameraNavigator.openPhotos(
                    this,
                    presenter?.getDeviceId(),
                    CameraConfig.getPhotoConfig()
                )
            }
            // The full-screen snapshot button does the same as the tab-bar snapshot button.
            R.id.camera_full_snapshot_btn -> presenter?.snapshot()
            R.id.camera_full_record_btn, R.id.camera_iv_record -> presenter?.toggleRecord()
            // onConfigurationChanged then applies the landscape layout.
            R.id.camera_iv_fullscreen -> requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
            R.id.camera_toolbar_back -> {
                // While video is playing, the back button asks for confirmation instead of leaving
                // full screen.
                if (presenter?.isVideoPlaying()!!) {
                    DialogUtil.createThreeButtonDialog(
                        this,
                        getString(R.string.point_out),
                        getString(R.string.pps_video_shift_tip),
                        getString(R.string.Confirm),
                        getString(R.string.cancel),
                        "",
                        DialogInterface.OnClickListener { dialog, which ->
                            ViewTrackerAgent.onClick(dialog, which)
                            // Only "Confirm" switches the stream.
                            if (which == DialogInterface.BUTTON_POSITIVE) presenter?.switchStream()
                        }
                    ).show()
                } else {
                    // Back from full screen when nothing is playing.
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }
            // The loading indicator shown here is cleared by setSelectedPosition or onRefresh.
            R.id.camera_full_mute -> {
                fullToolBar?.showMuteLoading(true)
                presenter?.toggleMute()
            }
        }
    }

    /**
     * Disables paging-sensitive controls while a drag is in progress; onPageSelected re-enables
     * the PTZ layout and the fullscreen button when the page settles.
     */
    @Synchronized
    override fun onDragStart() {
        tabLayout?.isEnabledButton(false)
        fullScreenLayout?.allControllerEnableByPlayState(false)
        fullToolBar?.otherControllerEnableState(false)
        ptzLayout?.isEnabled = false
        fullscreenView?.isEnabled = false
    }

    /**
     * Example: with spanRow 2, selecting page 3 gives target (3-1)*4 = 8, so items 8 to 11 are
     * refreshed. With one row, page 3 gives item 2. On a new page the presenter also receives the
     * span and the selected index. On the same page only the data is fetched again.
     */
    @Synchronized
    override fun onPageSelected(pageIndex: Int) {
        // Controls stay disabled from here until the presenter calls setSwitchChecked(true) or
        // setLoading(true).
        setSwitchChecked(false)
        if (currentPage != pageIndex) {
            currentPage = pageIndex
            val target: Int
            if (gridView?.spanRow == 2) {
                presenter?.setPageSpan(pageIndex, 2)
                target = (pageIndex - 1) * 4
                presenter?.setSelectedIndex(target)
            } else {
                target = pageIndex - 1
                presenter?.setPageSpan(pageIndex, 1)
                presenter?.setSelectedIndex(target)
            }
            updatePtzVisibility()
            updateCurrentPageAt(target)
        } else {
            val targetIndex: Int
            if (gridView?.spanRow != 2) {
                targetIndex = pageIndex - 1
                updateCurrentPageAt(targetIndex)
            } else {
                targetIndex = (pageIndex - 1) * 4
                updateCurrentPageAt(targetIndex)
            }
        }
        // onPageSettled runs on every selection, whether the page changed or not.
        presenter?.onPageSettled()
        ptzLayout?.isEnabled = true
        fullscreenView?.isEnabled = true
    }

    /**
     * Posted so that the notifications reach the grid after it has laid out the selected page.
     */
    private fun updateCurrentPageAt(index: Int) {
        gridView?.post {
            if (gridView?.spanRow == 2) {
                adapter?.notifyItemRangeChanged(index, 4, "fetchPageData")
            } else {
                adapter?.notifyItemChanged(index, "fetchPageData")
            }
        }
    }

    /**
     * Reports false while a talk press is active, through isCanTouch.
     */
    override fun canTouch(): Boolean = isCanTouch

    override fun onPageScrolled(pageIndex: Int, isLeft: Int) {
        presenter?.onPageScroll(pageIndex)
    }

    /**
     * Ignored while video is playing or while that page is loading; otherwise pageIndex becomes
     * the selected panel and its item receives "fetchData".
     */
    override fun onFetchPage(pageIndex: Int, isLeft: Int) {
        val p = presenter ?: return
        if (p.isVideoPlaying() == true) return
        if (p.isPageLoading(pageIndex)) return
        p.setSelectedIndex(pageIndex)
        adapter?.notifyItemChanged(pageIndex, "fetchData")
    }

    /**
     * Switches between the single and four-panel layouts. It clears the items, flips the grid
     * span, loads the cameras for the adapter's span, remaps the index and scrolls to it, then
     * refreshes the visible page after layout.
     */
    override fun onPageLoad(pageIndex: Int, isUp: Int) {
        if (presenter?.isVideoPlaying()!!) return
        if (presenter?.isPageLoading(pageIndex)!!) return
        // Read before updateSpanLayout changes the grid span; it only decides whether a target
        // index is computed.
        val spanRow = gridView?.spanRow
        tabLayout?.isEnabledButton(false)
        adapter?.resetItems()
        updateSpanLayout()
        // An absent adapter makes the span default to 0.
        adapter?.setCameras(presenter?.getCamerasForPage(adapter?.getSpan() ?: 0))
        var targetIndex: Int? = null
        if (spanRow != null) {
            targetIndex = adjustPageIndex(pageIndex)
        }
        // When there is no grid, targetIndex stays null, so updateCurrentPage, setSelectedIndex
        // and scrolling get null or are skipped.
        targetIndex?.let { gridView?.updateCurrentPage(it) }
        updatePtzVisibility()
        presenter?.refreshDisplay()
        presenter?.setSelectedIndex(targetIndex)
        adapter?.notifyDataSetChanged()
        targetIndex?.let { scrollGridTo(it) }
        // Posted so the visible items fetch data only after notifyDataSetChanged and the scroll
        // have been laid out.
        gridView?.let { it.post(GridPageRefreshTask(it, this, targetIndex)) }
    }

    // Remaps an index by its position within its group of four
    private fun adjustPageIndex(pageIndex: Int): Int {
        // Swaps the second and third slot of each group of four and keeps the others. Examples: 5
        // (5 % 4 = 1) becomes 6, 6 becomes 5, and 4 and 7 stay. A negative index gives a negative
        // remainder and returns -1.
        return when (pageIndex % 4) {
            0 -> pageIndex
            1 -> pageIndex + 1
            2 -> pageIndex - 1
            3 -> pageIndex
            else -> -1
        }
    }

    private fun scrollGridTo(index: Int) {
        gridView?.scrollToPosition(index)
    }

    /**
     * The clarity button is hidden on this screen; back and full-screen mute go to rxOnClick.
     */
    private fun initFullToolBar() {
        RXClickUtils.clicks(fullToolBar?.getChildView(R.id.camera_toolbar_back)!!, this)
        RXClickUtils.clicks(fullToolBar?.getChildView(R.id.camera_full_mute)!!, this)
        fullToolBar?.childViewVisibility(R.id.camera_full_clarity, View.GONE)
    }

    private fun initFullScreenOperate() {
        RXClickUtils.clicks(fullScreenLayout?.getChildView(R.id.camera_full_snapshot_btn)!!, this)
        RXClickUtils.clicks(fullScreenLayout?.getChildView(R.id.camera_full_record_btn)!!, this)
        // This is the same talk sequence as the tab bar's speaker, for the full-screen layout.
        fullScreenLayout?.setLongClickLisener(
            View.OnLongClickListener {
                disableAllControls()
                showWaveAnimation()
                mIsSpeakPressed = true
                setPtzListener(false)
                ViewTrackerAgent.onLongClick(it)
                true
            },
            View.OnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        presenter?.getCurrentIndex()?.let { adapter?.notifyItemChanged(it, "showMonidicator") }
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        presenter?.getCurrentIndex()?.let { adapter?.notifyItemChanged(it, "clearWaveAnimation") }
                        if (mIsSpeakPressed) {
                            enableAllControls()
                            mIsSpeakPressed = false
                            setPtzListener(true)
                        }
                    }
                }
                false
            }
        )
    }

    /**
     * The presenter is released before the activity's own teardown.
     */
    override fun onDestroy() {
        presenter?.onDestroy()
        super.onDestroy()
    }

    /**
     * Rebinding all items after pausing the preview lets the panels redraw in the paused state.
     */
    override fun onPause() {
        super.onPause()
        presenter?.pausePreview()
        adapter?.notifyDataSetChanged()
    }

    /**
     * Rebinds every panel, then posts a fetch for the visible page.
     */
    override fun onResume() {
        super.onResume()
        adapter?.notifyDataSetChanged()
        refreshVisiblePages()
    }

    override fun getPageName(): String = "CameraMultiPageActivity"

    override fun initSystemBarColor() {
        // Clearing FLAG_FULLSCREEN keeps the status bar visible.
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    /**
     * Resets the mute and record icons to their off state and takes recording off the full-screen
     * layout.
     */
    override fun showEmptyView() {
        updatePtzVisibility()
        tabLayout?.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "tuya_ipc_mute")
        tabLayout?.setImage(R.id.camera_iv_record, R.drawable.camera_record_video, "tuya_ipc_record_off")
        (fullToolBar?.getChildView(R.id.camera_full_mute) as ImageView).setImageResource(R.drawable.camera_mute)
        fullScreenLayout?.recordState(false)
    }

    override fun showTitle(title: String) {
        titleView?.text = title
    }

    /**
     * One flag enables or disables the tab buttons, the full-screen controls and the toolbar
     * together.
     */
    override fun setSwitchChecked(isChecked: Boolean) {
        tabLayout?.isEnabledButton(isChecked)
        fullScreenLayout?.allControllerEnableByPlayState(isChecked)
        fullToolBar?.otherControllerEnableState(isChecked)
    }

    /**
     * Restores the normal view: it refreshes the title, rebinds all cameras, jumps to the
     * presenter's current index, sends the grid's page and span to the presenter, then fetches the
     * visible page after layout.
     */
    override fun hideEmptyView() {
        updateDeviceName()
        adapter?.setCameras(presenter?.getCameras())
        adapter?.notifyDataSetChanged()
        presenter?.getCurrentIndex()?.let { index ->
            gridView?.updateCurrentPage(index)
            scrollGridTo(index)
        }
        // Passes the grid's currentPage and spanRow, in that order, as the page and span.
        gridView?.let { presenter?.setPageSpan(it.currentPage, it.spanRow) }
        updatePtzVisibility()
        // Example: with spanRow 2 on page 2, items 4 to 7 receive "fetchPageData"; otherwise only
        // item currentPage-1 does.
        gridView?.post {
            gridView?.let { view ->
                if (view.spanRow == 2) {
                    val pos = (view.currentPage - 1) * 4
                    adapter?.notifyItemRangeChanged(pos, 4, "fetchPageData")
                } else {
                    adapter?.notifyItemChanged(view.currentPage - 1, "fetchPageData")
                }
            }
        }
    }
    /**
     * Shared by the portrait ptzControlView and the landscape fullPtzView. Each direction starts a
     * move in the presenter, and lifting the finger stops it.
     */
    private val ptzListener = object : NewUIPTZControlView.OnPTZTouchLisenter {
        override fun onLeft() {
            presenter?.move(PtzDirection.LEFT)
        }

        override fun onRight() {
            presenter?.move(PtzDirection.RIGHT)
        }

        override fun onUp() {
            presenter?.move(PtzDirection.UP)
        }

        override fun onDown() {
            presenter?.move(PtzDirection.DOWN)
        }

        override fun onTouchEventUp() {
            presenter?.stopMove()
        }
    }

    /**
     * Returns true to consume the gesture, so the view keeps receiving events. 0 (ACTION_DOWN)
     * starts a zoom and 1 (ACTION_UP) or 3 (ACTION_CANCEL) stops it.
     */
    private val touchListener = View.OnTouchListener { view, event ->
        val vid = view?.id
        val action = event?.action
        // The portrait and landscape enlarge buttons share one branch, and so do the shrink
        // buttons; events from any other view are consumed and ignored.
        if (vid == R.id.control_enlarge || vid == R.id.cloud_platform_full_control_enlarge) {
            if (action == 0) {
                presenter?.zoom(ZoomType.ENLARGE);
            } else if (action == 1 || action == 3) {
                presenter?.stopZoom();
            }
        } else if (vid == R.id.control_shrink || vid == R.id.cloud_platform_full_control_shrink) {
            if (action == 0) {
                presenter?.zoom(ZoomType.SHRINK);
            } else if (action == 1 || action == 3) {
                presenter?.stopZoom();
            }
        }
        true
    }

    /**
     * Shows or hides the PTZ and zoom controls and attaches or detaches their listeners. The
     * controls used depend on requestedOrientation and on the adapter span.
     */
    fun updatePtzVisibility() {
        val ptzShow = presenter?.isPtzSupported() ?: false
        val zoomShow = presenter?.isZoomSupported() ?: false
        // This branch handles requestedOrientation equal to 1. Here the landscape PTZ is hidden
        // and loses its listener, and the portrait PTZ and zoom follow the presenter's support
        // flags.
        if (requestedOrientation == 1) {
            ptzLayout?.visibility = View.GONE
            fullPtzView?.setOnPTZTouchLisenter(null as NewUIPTZControlView.OnPTZTouchLisenter?)
            if (ptzShow) {
                ptzControlView?.visibility = View.VISIBLE
                ptzControlView?.setOnPTZTouchLisenter(ptzListener)
            } else {
                ptzControlView?.visibility = View.GONE
                ptzControlView?.setOnPTZTouchLisenter(null as NewUIPTZControlView.OnPTZTouchLisenter?)
            }

            if (zoomShow) {
                controlEnlargeView?.visibility = View.VISIBLE
                controlShrinkView?.visibility = View.VISIBLE
                controlEnlargeView?.setOnTouchListener(touchListener)
                controlShrinkView?.setOnTouchListener(touchListener)
            } else {
                controlEnlargeView?.visibility = View.GONE
                controlShrinkView?.visibility = View.GONE
                controlEnlargeView?.setOnTouchListener(null)
                controlShrinkView?.setOnTouchListener(null)
            }
        } else {
            ptzControlView?.visibility = View.GONE
            controlEnlargeView?.visibility = View.GONE
            controlShrinkView?.visibility = View.GONE
            // In the other branch, a span of 1 hides the full PTZ layout and a span of 2 applies
            // the support flags. Any other span, including a missing adapter, leaves the landscape
            // controls as they were.
            val s = adapter?.getSpan()
            if (s == 1) {
                ptzLayout?.visibility = View.GONE
            } else if (s == 2) {
                if (ptzShow) {
                    ptzLayout?.visibility = View.VISIBLE
                    fullPtzView?.setOnPTZTouchLisenter(ptzListener)
                } else {
                    ptzLayout?.visibility = View.GONE
                }

                if (zoomShow) {
                    cloudEnlargeView?.visibility = View.VISIBLE
                    cloudShrinkView?.visibility = View.VISIBLE
                    cloudEnlargeView?.setOnTouchListener(touchListener)
                    cloudShrinkView?.setOnTouchListener(touchListener)
                } else {
                    cloudEnlargeView?.visibility = View.GONE
                    cloudShrinkView?.visibility = View.GONE
                    cloudEnlargeView?.setOnTouchListener(null)
                    cloudShrinkView?.setOnTouchListener(null)
                }
            }
        }
    }

    /**
     * Sends "unfocused" to the item at startPanels and "focused" to the item at endPanels.
     */
    override fun updatePanelRange(startPanels: Int, endPanels: Int) {
        adapter?.notifyItemChanged(startPanels, "unfocused")
        adapter?.notifyItemChanged(endPanels, "focused")
    }

    /**
     * Loads the snapshot at path into the photo layout and routes its button to rxOnClick; a null
     * button throws at !!.
     */
    override fun showMessage(path: String, description: String) {
        photoLayout?.loadImage(path, description)
        RXClickUtils.clicks(photoLayout?.photoBtn!!, this)
    }

    /**
     * Position 0 shows the unmute icon on both the toolbar and the tab bar; any other value shows
     * the mute icon.
     */
    override fun setSelectedPosition(position: Int) {
        fullToolBar?.showMuteLoading(false)
        if (position == 0) {
            (fullToolBar?.getChildView(R.id.camera_full_mute) as ImageView).setImageResource(R.drawable.camera_unmute)
            tabLayout?.setImage(R.id.camera_iv_mute, R.drawable.camera_unmute, "tuya_ipc_mute")
        } else {
            (fullToolBar?.getChildView(R.id.camera_full_mute) as ImageView).setImageResource(R.drawable.camera_mute)
            tabLayout?.setImage(R.id.camera_iv_mute, R.drawable.camera_mute, "tuya_ipc_mute")
        }
    }

    override fun onRefresh() {
        fullToolBar?.showMuteLoading(false)
    }

    /**
     * The page is restored before the layout is swapped. An orientation of 1 selects the portrait
     * layout and any other value selects landscape. PTZ visibility is applied again because it
     * depends on orientation, and any shown snapshot is hidden.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        gridView?.restorePage()
        if (newConfig.orientation == 1) {
            setPortraitLayout()
        } else {
            setLandscapeLayout()
        }
        updatePtzVisibility()
        photoLayout?.visibility = View.GONE
    }

    /**
     * Leaves full screen, shows the toolbar and tab bar, and raises the photo layout 74dp from the
     * bottom.
     */
    private fun setPortraitLayout() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        mToolBar?.visibility = View.VISIBLE
        fullScreenLayout?.visibility = View.GONE
        tabLayout?.visibility = View.VISIBLE
        fullToolBar?.visibility = View.GONE
        ptzLayout?.visibility = View.GONE
        updateGridLayout(true)
        (photoLayout?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            bottomMargin = DensityUtil.dip2px(74f)
            photoLayout?.layoutParams = this
        }
    }

    private fun setLandscapeLayout() {
        (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0).fitsSystemWindows = false
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        fullScreenLayout?.visibility = View.VISIBLE
        mToolBar?.visibility = View.GONE
        tabLayout?.visibility = View.GONE
        fullToolBar?.visibility = View.VISIBLE
        ptzControlView?.visibility = View.GONE
        updateGridLayout(false)
        (photoLayout?.layoutParams as? RelativeLayout.LayoutParams)?.apply {
            bottomMargin = 0
            photoLayout?.layoutParams = this
        }
    }

    /**
     * true enables the tab bar, its buttons, the full-screen controls, the PTZ layout and the
     * toolbar; false disables all of them.
     */
    override fun setLoading(isLoading: Boolean) {
        tabLayout?.isEnabled = isLoading
        tabLayout?.isEnabledButton(isLoading)
        fullScreenLayout?.allControllerEnableByPlayState(isLoading)
        ptzLayout?.isEnabled = isLoading
        fullToolBar?.otherControllerEnableState(isLoading)
    }

    /**
     * Flips the grid: an adapter span of 2 gives a 1x1 grid, and any other span gives 2x2.
     */
    private fun updateSpanLayout() {
        if (adapter?.getSpan() == 2) {
            gridView?.setSpan(1, 1)
        } else {
            gridView?.setSpan(2, 2)
        }
    }

    private fun updateGridLayout(isPortrait: Boolean) {
        if (isPortrait) {
            // The grid sits 100dp below the top.
            val lp = RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
            lp.topMargin = DensityUtil.dip2px(100f)
            gridView?.layoutParams = lp
        } else {
            // The landscape grid fills the screen's short side at 16:9; for example, a short side
            // of 1080px gives a width of 1080*16/9 = 1920px.
            val h = DensityUtils.getShortSide(this)
            val w = h * 16 / 9
            val lp = RelativeLayout.LayoutParams(w, h)
            lp.addRule(14)
            gridView?.layoutParams = lp
        }
        // Every item is rebound after the size change, then the visible page fetches data after
        // layout.
        adapter?.notifyDataSetChanged()
        refreshVisiblePages()
    }

    private fun refreshVisiblePages() {
        gridView?.let { it.post(GridRefreshTask(it, this)) }
    }

    /**
     * Turns the portrait PTZ pad on or off during a talk and updates isCanTouch for canTouch();
     * the landscape fullPtzView is not changed here.
     */
    private fun setPtzListener(isEnable: Boolean) {
        isCanTouch = isEnable
        ptzControlView?.setOnPTZTouchLisenter(
            if (isEnable) ptzListener else null as NewUIPTZControlView.OnPTZTouchLisenter?
        )
    }
}
