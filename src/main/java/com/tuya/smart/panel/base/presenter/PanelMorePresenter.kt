/*
 * Base presenter for the "more" settings screen of a device or group. The constructor reads ids,
 * name and type from the launching Intent, resolves admin status and room, registers on the SDK
 * event bus and creates the use-case manager. fetchData loads items and hands them to the view or
 * to a callback, and rename, share and refresh messages, activity results and position events
 * reload them. panelName and roomChanged become the Activity result on finish, and onDestroy
 * undoes the bus registration.
 */
package com.tuya.smart.panel.base.presenter

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Message

import com.tuya.smart.android.common.utils.L
import com.tuya.smart.android.mvp.bean.Result
import com.tuya.smart.android.mvp.presenter.BasePresenter
import com.tuya.smart.commonbiz.api.family.AbsFamilyService
import com.tuya.smart.home.sdk.TuyaHomeSdk
import com.tuya.smart.home.sdk.bean.RoomBean
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback
import com.tuya.smart.panel.base.bean.ShareInfoBean
import com.tuya.smart.panel.base.model.DevicePositionChangedEvent
import com.tuya.smart.panel.base.view.IPanelMoreView
import com.tuya.smart.sdk.TuyaSdk
import com.tuya.smart.uispec.list.bean.IUIItemBean
import com.tuya.smart.uispec.list.delegate.BaseUIDelegate

import unnamed.DevicePositionChangedModel
import unnamed.PanelExitNotifier
import unnamed.PanelMoreUseCaseManager
import unnamed.RoomChangedNotifier
import unnamed.ServiceManager
import unnamed.SwitchItemBean
import unnamed.ToastUtils

/**
 * 设备详情面板更多模块的presenter基类
 */
abstract class PanelMorePresenter constructor(context: Context, activityData: Intent, view: IPanelMoreView) : BasePresenter(context), DevicePositionChangedEvent {
    /**
     * Created at the end of init; loading and onDestroy rely on it.
     */
    protected lateinit var mPanelMoreUseCaseManager: PanelMoreUseCaseManager
    /**
     * Codes dispatched by handleMessage.
     */
    val msgShowError = 1011
    val msgPanelNameChanged = 1012
    val msgExitRoom = 1013
    val msgExitPanel = 1014
    val msgShareInfo = 1015
    val msgRefresh = 1016
    val msgShareUpdate = 1017
    val msgRefreshAll = 1018
    /**
     * finishWithResult and finishAndExit dereference this with !!, so it must still be set when
     * they run.
     */
    @JvmField var view: IPanelMoreView? = null
    var groupId: Long
    var isGroup: Boolean
    @JvmField var panelName: String?
    @JvmField var devId: String
    @JvmField var roomName = ""
    /**
     * -1 means no room; init sets only roomName, so this stays -1 until onRoomChanged runs.
     */
    @JvmField var roomId = -1L
    @JvmField var isAdmin: Boolean
    var roomChanged: Boolean = false
    var originalPanelName: String? = null
    /**
     * Defaults to true until initData reads the switch items.
     */
    @JvmField var autoRefresh = true
    @JvmField var context: Context
    var devInfoChangeListener: DevInfoChangeListener? = null

    private var panelMoreType: Int

    init {
        this.context = context
        TuyaSdk.getEventBus().register(this)
        this.view = view
        // The type may come as an int or as a decimal string; a missing or non-numeric string
        // makes parseInt throw.
        panelMoreType = activityData.getIntExtra(EXTRA_PANEL_MORE_TYPE, -1)
        if (panelMoreType == -1) {
            val type = activityData.getStringExtra(EXTRA_PANEL_MORE_TYPE)
            panelMoreType = Integer.parseInt(type)
        }

        // A missing device id extra throws here.
        devId = activityData.getStringExtra(EXTRA_PANEL_DEV_ID)!!
        panelName = activityData.getStringExtra(EXTRA_PANEL_NAME)
        originalPanelName = panelName
        groupId = activityData.getLongExtra(EXTRA_PANEL_GROUP_ID, -1L)
        isGroup = activityData.getBooleanExtra(EXTRA_IS_GROUP, false)
        isAdmin = isHomeAdmin()
        // Must follow the isGroup, groupId and devId assignments it reads.
        val roomBean = getRoomBean()
        roomBean?.apply {
            roomName = roomBean.name
        }

        initUseCaseManager()
    }

    protected fun initUseCaseManager() {
        mPanelMoreUseCaseManager = PanelMoreUseCaseManager(context)
    }

    abstract fun getUIDelegates(): List<BaseUIDelegate<*, *>>?

    fun loadData(panelName: String?, roomName: String?) {
        fetchData(panelName, roomName, null)
    }

    protected fun fetchData(panelName: String?, roomName: String?, callback: ITuyaResultCallback<List<IUIItemBean>>?) {

        // Groups load by their id as text, e.g. groupId 42 becomes "42"; this local shadows the
        // devId field.
        val devId = if (isGroup) {
            groupId.toString() + ""
        } else {
            devId
        }

        mPanelMoreUseCaseManager.loadMoreItems(devId, panelName, roomName, object : ITuyaResultCallback<List<IUIItemBean>> {
            override fun onSuccess(result: List<IUIItemBean>?) {
                // Without a callback, results go to view.updateItems and errors are only logged.
                if (callback == null) {
                    view?.updateItems(result)
                } else {
                    callback.onSuccess(result)
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, "loaddata failed")
                callback?.onError(errorCode, errorMessage)
            }
        })
    }

    fun getDevId(): String {
        return devId
    }

    open fun getDeviceId(): String {
        return devId
    }

    /**
     * Falls back to home id 0 when there is no family service; returns false when no home bean
     * exists, and otherwise also stores the flag in isAdmin.
     */
    fun isHomeAdmin(): Boolean {
        val familyService = ServiceManager.getInstance().getService<AbsFamilyService?>(AbsFamilyService::class.java.name)
        val homeId = familyService?.currentHomeId ?: 0
        val homeBean = TuyaHomeSdk.getDataInstance().getHomeBean(homeId)
        homeBean?.let {
            isAdmin = it.isAdmin
            return isAdmin
        }
        return false

    }

    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == msgShowError) {
            // arg1 holds a string resource id.
            ToastUtils.showResToast(context, msg.arg1)
        } else if (msg.what == msgPanelNameChanged) {
            // Rename result: store the name, then reloadData refreshes the items and notifies the
            // listener.
            val result = msg.obj as Result
            panelName = result.obj as String
            reloadData()
        } else if (msg.what == msgExitPanel) {
            finishAndExit()
        } else if (msg.what == msgExitRoom) {
            finishAndExit()
        } else if (msg.what == msgShareInfo || msg.what == msgShareUpdate) {
            val resultShare = msg.obj as Result
            val shareInfo = resultShare.obj as ShareInfoBean
            panelName = shareInfo.getShareName()
            // Share messages take the name from the share info and reload without a room.
            loadData(shareInfo.shareName, null)
        } else if (msg.what == msgRefresh || msg.what == msgRefreshAll) {
            loadData(null, null)
        }
        return super.handleMessage(msg)
    }


    /**
     * Gives RESULT_OK with the new title only when panelName is non-null and changed, e.g. "Lamp"
     * renamed "Desk" returns "Desk"; otherwise RESULT_CANCELED. A pending room change is broadcast
     * first.
     */
    open fun finishWithResult() {
        if (roomChanged) {
            RoomChangedNotifier.notifyRoomChanged()
        }
        val intent = Intent()
        if (panelName != null && panelName != originalPanelName) {
            intent.putExtra(EXTRA_RESULT_CHANGE_TITLE, panelName)
            view!!.finishWithResult(Activity.RESULT_OK, intent)
        } else {
            view!!.finishWithResult(Activity.RESULT_CANCELED, null)
        }
    }

    /**
     * Always gives RESULT_OK with the exit flag; the title is added whenever the name differs,
     * even if it is now null, and the exit notifier fires after the view gets the result.
     */
    open fun finishAndExit() {
        val intent = Intent()
        if (panelName != originalPanelName) {
            intent.putExtra(EXTRA_RESULT_CHANGE_TITLE, panelName)
        }
        intent.putExtra(EXTRA_RESULT_NEED_EXIT, true)
        view!!.finishWithResult(Activity.RESULT_OK, intent)
        PanelExitNotifier.notifyPanelExit()
    }

    /**
     * First load goes to view.initItems; autoRefresh follows each SwitchItemBean in turn, so the
     * last one wins.
     */
    open fun initData() {
        fetchData(panelName, roomName, object : ITuyaResultCallback<List<IUIItemBean>> {

            override fun onSuccess(result: List<IUIItemBean>?) {
                view?.initItems(result)
                result?.forEach {
                    if (it is SwitchItemBean<*>) {
                        updateAutoRefresh(it.isChecked)
                    }
                }
            }

            override fun onError(errorCode: String?, errorMessage: String?) {
                L.e(TAG, "initData error")
            }
        })
    }

    /**
     * Reloads with the current name and room, then passes the name to the listener.
     */
    open fun reloadData() {
        loadData(panelName, roomName)
        devInfoChangeListener?.onDevInfoChanged(panelName)
    }

    fun updateAutoRefresh(autoRefresh: Boolean) {
        this.autoRefresh = autoRefresh
    }

    /**
     * Recomputed on each call: roomName "Kitchen" with a bean named "Bedroom" sets roomChanged
     * true; losing the room sets it unless roomName was already empty.
     */
    open fun onRoomChanged() {
        val roomBean = getRoomBean()
        roomChanged = false
        if (roomBean != null) {
            if (roomName != roomBean.name) {
                roomChanged = true;
            }
            roomName = roomBean.name
            roomId = roomBean.roomId
        } else {
            if (roomName != "") {
                roomChanged = true;
            }
            roomName = ""
            roomId = -1
        }
    }

    protected fun getRoomBean(): RoomBean? {
        var roomBean: RoomBean? = null;
        // A group whose groupId is -1 falls back to the device lookup.
        if (isGroup && groupId != -1L) {
            roomBean = TuyaHomeSdk.getDataInstance().getGroupRoomBean(groupId)
        } else {
            roomBean = TuyaHomeSdk.getDataInstance().getDeviceRoomBean(devId)
        }
        return roomBean
    }

    open fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Non-OK results are ignored; codes 1005 and 1006 both reload.
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        when (requestCode) {
            1005 -> reloadData()
            1006 -> reloadData()
            else -> {
            }
        }
    }

    override fun onEventMainThread(event: DevicePositionChangedModel?) {
        // A non-null room name replaces roomName, but the load uses the event's value, which is
        // null if absent.
        val roomName = event?.roomName
        roomName?.let {
            this.roomName = it
        }
        loadData(panelName, roomName)
    }

    override fun onDestroy() {
        super.onDestroy()
        TuyaSdk.getEventBus().unregister(this@PanelMorePresenter)
        mPanelMoreUseCaseManager.onDestroy()
    }

    interface DevInfoChangeListener {
        fun onDevInfoChanged(panelName: String?)
    }

    companion object {
        var TAG = PanelMorePresenter::class.java.simpleName

        var MSG_NOT_FINISH_BEFORE_ACTIVITY = "not finish before activity"

        /**
         * Keys for the launch extras read in init and for the result extras set on finish.
         */
        @JvmField var EXTRA_PANEL_MORE_TYPE = "extra_panel_more_panel"
        @JvmField var EXTRA_PANEL_NAME = "extra_panel_name"

        @JvmField var EXTRA_PANEL_DEV_ID = "extra_panel_dev_id"

        @JvmField var EXTRA_PANEL_BLE_UUID = "extra_panel_ble_uuid"

        @JvmField var EXTRA_IS_GROUP = "extra_is_group"

        @JvmField var EXTRA_PANEL_GROUP_ID = "extra_panel_group_id"

        @JvmField var EXTRA_RESULT_NEED_EXIT = "extra_result_need_exit"

        @JvmField var EXTRA_RESULT_CHANGE_TITLE = "extra_result_change_title"

    }


}
