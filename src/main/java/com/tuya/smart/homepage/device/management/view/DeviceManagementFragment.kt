/*
 * Shows the devices of one room or home as a reorderable list, lets the user select devices and
 * remove them, and saves the new order. A DeviceManagementPresenter loads and edits the data and
 * calls back through IDeviceManagementFragment. The fragment keeps the shown beans in deviceList,
 * which it shares with the adapters. Set-up runs in order: the host activity is cast in onAttach,
 * arguments are read in onCreate, then the presenter, the animation and the list are built in
 * onActivityCreated. Taps toggle selection, and a long hold starts a drag.
 */
package com.tuya.smart.homepage.device.management.view

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator

import com.tuya.android.tracker.core.ViewTrackerAgent
import com.tuya.smart.homepage.api.AbsHomepageService
import com.tuya.smart.homepage.device.management.widget.DragRecyclerView
import com.tuya.smart.homepage.device.management.widget.HoldTouchHelper
import com.tuya.smart.homepage.view.bean.HomeItemUIBean
import com.tuya.smart.homepage.view.bean.Style
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils
import com.tuyasmart.stencil.adapter.CatchLinearLayoutManager
import com.tuyasmart.stencil.base.fragment.BaseFragment

import unnamed.AppContextHolder
import unnamed.DeviceManagementPresenter
import unnamed.GridDeviceAdapter
import unnamed.CardSpacingDecoration
import unnamed.HomepageUtils
import unnamed.LinearDeviceAdapter
import unnamed.R
import unnamed.ResourceCompat
import unnamed.ServiceManager
import unnamed.TextViewDrawableUtils
import unnamed.ThemeManager

class DeviceManagementFragment : BaseFragment(), IDeviceManagementFragment {

    /**
     * Set in onAttach or bindActivity by casting; a host of any other type throws
     * ClassCastException.
     */
    private lateinit var activity: DeviceManagementActivity
    private lateinit var deviceManagementPresenter: DeviceManagementPresenter
    private lateinit var shake: Animation
    /**
     * The id of a bean to preselect on the first non-null list; it is cleared once that list is
     * processed, so later reloads do not reselect it.
     */
    private lateinit var selectedUiBeanId: String
    private var roomId: Long? = null
    /**
     * The same instance is handed to the adapter and is refilled in place, so its indices match
     * adapter positions used in onItemTouch.
     */
    private val deviceList = ArrayList<HomeItemUIBean>()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.activity = context as DeviceManagementActivity
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        selectedUiBeanId = arguments?.getString("uiBeanId", "") ?: ""
        roomId = arguments?.getLong("roomId")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Needs activity from onAttach and roomId from onCreate, so it is built here rather than
        // earlier.
        deviceManagementPresenter = DeviceManagementPresenter(activity, this, roomId)

        shake = AnimationUtils.loadAnimation(
                context,
                R.anim.homepage_device_management_anim_device_card_shake)

        // Runs before setupRecyclerView; refreshDeviceList reaches the adapter through adapter?.,
        // so a list delivered before an adapter is attached does not fail.
        deviceManagementPresenter.loadData()
        requireView().findViewById<TextView>(R.id.tvRemoveDevices).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                ViewTrackerAgent.onClick(v)
                deviceManagementPresenter.onRemoveClick()
            }
        })
        // The remove button starts in its disabled look; setRemoveEnabled later retints the same
        // drawable.
        val drawableRemove = ResourceCompat.getDrawable(requireContext(), R.drawable.device_management_remove_device_disable)
        TextViewDrawableUtils.setDrawables(requireView().findViewById<TextView>(R.id.tvRemoveDevices),
                arrayOf(null, drawableRemove, null, null),
                ColorStateList.valueOf(ThemeManager.ThemeColors.getPalette().getDisabledColor()))
        setupRecyclerView()
    }

    private fun setupRecyclerView() {
        requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).setHasFixedSize(false)
        // Turning off change animations keeps notifyItemChanged from cross-fading a card when its
        // selection toggles.
        requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).itemAnimator.let {
            (it as SimpleItemAnimator).supportsChangeAnimations = false
        }
        requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView)
            .setDragEnabled(true)
            .setHoldEnabled(true)
            .setOnItemTouchEvent(object : HoldTouchHelper.OnItemTouchEvent {
                override fun onItemHold(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                    (recyclerView as DragRecyclerView).startDrag(viewHolder)
                }

                override fun onItemTouch(recyclerView: RecyclerView?, viewHolder: RecyclerView.ViewHolder?, position: Int) {
                    try {
                        // Ignores touches on positions past the current list, for example a touch
                        // that lands while the list is being refilled.
                        if (position >= deviceList.size) return
                        val itemBean = deviceList[position]
                        // Only redraws the touched row when the presenter reports that the
                        // selection changed.
                        if (deviceManagementPresenter.toggleSelection(itemBean)) {
                            requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).let {
                                it.adapter?.notifyItemChanged(position)
                            }
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }
            })

        // TYPE_FEW uses a single-column list; any other style uses a two-column grid with spacing
        // and a shake restart on scroll.
        if (deviceManagementPresenter.getStyle() == Style.TYPE_FEW) {
            requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).layoutManager = CatchLinearLayoutManager(activity)
            requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).setOnItemChangeListener(LinearDeviceAdapter(activity, deviceList))
        } else {
            // Spacing between grid cards, read from dp_7 across and dp_6 down.
            val pdpHorizontalInterval = AppContextHolder.getApplication().resources.getDimensionPixelOffset(R.dimen.dp_7)
            val pdpVerticalInterval = AppContextHolder.getApplication().resources.getDimensionPixelOffset(R.dimen.dp_6)
            requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).layoutManager = GridLayoutManager(activity, 2)
            requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).addItemDecoration(CardSpacingDecoration(pdpHorizontalInterval, pdpVerticalInterval))
            requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).setOnItemChangeListener(GridDeviceAdapter(activity, deviceList))

            // 当列表滑动时恢复开始状态
            val layoutManager = requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).layoutManager
            requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        // 遍历可见范围内的 item 并重新开始抖动动画
                        shakeVisibleItems(layoutManager)
                    }
                }
            })

        }
    }

    /**
     * Restarts the shared shake animation on every card the grid shows, for example positions 4 to
     * 9 giving six cards. With nothing visible both ends are RecyclerView.NO_POSITION (-1), so the
     * loop runs once for -1, findViewByPosition returns null and the safe call skips it. Any other
     * layout manager does nothing.
     */
    private fun shakeVisibleItems(layoutManager: RecyclerView.LayoutManager?) {
        if (layoutManager is GridLayoutManager) {
            val firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition()
            val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()

            for (i in firstVisibleItemPosition..lastVisibleItemPosition) {
                val viewHolder = layoutManager.findViewByPosition(i)
                viewHolder?.startAnimation(shake)
            }
        }
    }


    override fun setDeviceList(deviceList: List<HomeItemUIBean>?) {
        refreshDeviceList(deviceList)
    }

    /**
     * Resets every bean's tag, which marks selection, to null.
     */
    override fun clearSelection() {
        if (deviceList.size > 0) {
            deviceList.forEach {
                it.tag = null
            }
        }
    }

    /**
     * requireView throws when no view exists; the catch turns that case into a no-op.
     */
    override fun refreshList() {
        try {
            requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView)?.let {
                it.adapter?.notifyDataSetChanged()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Rebuilds deviceList from the given beans and updates the empty view and remove button to
     * match. Shared beans are dropped, and a bean whose id equals selectedUiBeanId is tagged true
     * and added to the presenter's selection. Example: five beans with two shared leave three
     * rows, so the remove button shows and the empty view hides. A null list leaves deviceList
     * empty, shows the empty view and keeps selectedUiBeanId.
     */
    private fun refreshDeviceList(deviceList: List<HomeItemUIBean>?) {
        // A detached fragment has no view to update, so the call is skipped.
        if (isDetached) {
            return
        }
        this.deviceList.clear()
        deviceList?.let {
            for (bean in deviceList) {
                // 过滤掉分享设备
                if (bean.isShared) {
                    continue
                }
                val id = bean.id
                if (TextUtils.equals(id, selectedUiBeanId)) {
                    bean.setTag(true)
                    deviceManagementPresenter.addSelectedItem(bean)
                }
                this.deviceList.add(bean)
            }
            selectedUiBeanId = ""
        }
        requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).let {
            it.adapter?.notifyDataSetChanged()
        }
        // The save button is shown even when the list ends up empty.
        activity.setSaveButtonVisible(true)
        if (this.deviceList.size <= 0) {
            showEmptyView()
            requireView().findViewById<TextView>(R.id.tvRemoveDevices).let {
                it.visibility = View.GONE
            }
        } else {
            hideEmptyView()
            requireView().findViewById<TextView>(R.id.tvRemoveDevices).let {
                it.visibility = View.VISIBLE
            }
        }
    }

    @LayoutRes
    private fun getLayoutId() = R.layout.homepage_device_management_fragment

    /**
     * Sets the host in place of onAttach; the same cast applies.
     */
    fun bindActivity(activity: IDeviceManagementActivity) {
        this.activity = activity as DeviceManagementActivity
    }

    /**
     * Hands the presenter deviceList in its present order.
     */
    fun saveOrder() {
        deviceManagementPresenter.updateOrder(deviceList)
    }

    override fun showMessage(message: String) {
        activity.setPageTitle(message)
    }

    /**
     * Uses the same drawable in both states and changes only its tint, the theme's enabled color
     * or the palette's disabled color. Exceptions, such as a missing view, are caught and leave
     * the button as it was.
     */
    override fun setRemoveEnabled(enabled: Boolean) {
        try {
            requireView().findViewById<TextView>(R.id.tvRemoveDevices)?.let {
                it.isEnabled = enabled
                val drawableRemove = ResourceCompat.getDrawable(requireContext(), R.drawable.device_management_remove_device_disable)
                val color = if (enabled) {
                    ThemeManager.ThemeColors.getEnabledColor()
                } else {
                    ThemeManager.ThemeColors.getPalette().getDisabledColor()
                }
                drawableRemove?.let {
                    TextViewDrawableUtils.setDrawables(requireView().findViewById<TextView>(R.id.tvRemoveDevices),
                            arrayOf(null, drawableRemove, null, null),
                            ColorStateList.valueOf(color))
                }
            }
        } catch (e: Exception) {
        }
    }

    /**
     * The try also covers a presenter that was never created because onActivityCreated did not
     * run, which would throw on the lateinit access.
     */
    override fun onDestroy() {
        super.onDestroy()
        try {
            deviceManagementPresenter.onDestroy()
            clearSelection()
        } catch (e: Exception) {
        }
    }

    /**
     * Records the exit, asks the homepage service, if one is registered, to refresh, then finishes
     * the host.
     */
    override fun exitPage() {
        HomepageUtils.trackPageExit()
        (ServiceManager.getInstance().findService(AbsHomepageService::class.java.name) as AbsHomepageService?)?.refreshHomepage()
        activity.finishActivity()
    }

    override fun getPageName(): String {
        return "DeviceManagementFragment"
    }

    /**
     * The arguments are not read; each call only records a page exit.
     */
    override fun onTrackEvent(value: String?, page: String?) {
        HomepageUtils.trackPageExit()
    }

    fun showEmptyView(){
        requireView().findViewById<RelativeLayout>(R.id.rlEmptyView).let {
            it.visibility = View.VISIBLE
        }
    }

    fun hideEmptyView(){
        requireView().findViewById<RelativeLayout>(R.id.rlEmptyView).let {
            it.visibility = View.GONE
        }
    }

    /**
     * With the order changed, asks whether to save it. Not saving closes the page at once, while
     * saving records the event and passes the order to the presenter without closing here. With no
     * change the page closes directly.
     */
    fun handleBack() {
        if (requireView().findViewById<DragRecyclerView>(R.id.rlDragRecyclerView).isOrderChanged) {
            val contentText = activity.resources.getString(R.string.fm_whether_to_save_the_order_change)
            val confirmText = activity.resources.getString(R.string.save)
            val cancelText = activity.resources.getString(R.string.not_save)
            FamilyDialogUtils.showTwoButtonDialog(activity, "", contentText,
                    confirmText,
                    cancelText, object : FamilyDialogUtils.ConfirmAndCancelListener {
                override fun onCancelClick() {
                    activity.close()
                }

                override fun onConfirmClick() {
                    HomepageUtils.saveDeviceOrder(activity)
                    saveOrder()
                }
            })
        } else {
            activity.close()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object FACTORY {
        /**
         * roomId is stored only when non-null; uiBeanId is always stored and is read back in
         * onCreate.
         */
        fun newInstance(roomId: Long?, uiBeanId: String): DeviceManagementFragment {
            val fragment = DeviceManagementFragment()
            val bunder = Bundle()
            roomId?.let {
                bunder.putLong("roomId", roomId)
            }
            bunder.putString("uiBeanId", uiBeanId)
            fragment.arguments = bunder
            return fragment
        }
    }
}
