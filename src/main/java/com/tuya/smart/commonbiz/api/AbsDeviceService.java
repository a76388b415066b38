package com.tuya.smart.commonbiz.api;

import com.tuya.smart.commonbiz.bean.IClientParseBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.List;

import unnamed.BaseService;

/**
 * 设备服务，也是一个设备管理器
 */
abstract public class AbsDeviceService extends BaseService implements OnDeviceServiceListener {

    //region 设备服务

    /**
     * 重置数据
     */
    public abstract void reset();

    /**
     * 全部刷新
     */
    public abstract void refreshAll();

    /**
     * 根据ID重命名设备
     *
     * @param devId
     */
    public abstract void renameDevice(long devId, String newName, IResultCallback callback);

    /**
     * Overload taking the device ID as a String. The long overload above does the same rename, and
     * both report their outcome through the callback.
     */
    public abstract void renameDevice(String devId, String newName, IResultCallback callback);

    /**
     * 给设备和群组排序
     *
     * @param devIds
     * @param groupIds
     */
    public abstract void sortDevices(List<String> devIds, List<Long> groupIds);

    /**
     * Home events passed on by the family service: devices and groups added or removed, and those
     * shared with the user.
     */
    public abstract void onDevicesAdded(List<String> devIds, boolean fromLocal);

    public abstract void onDeviceRemoved(String devId);

    public abstract void onGroupAdded(long groupId);

    public abstract void onSharedDevicesReceived(List<DeviceBean> sharedDevices);

    public abstract void onSharedGroupsReceived(List<GroupBean> sharedGroups);
    //endregion


    //region 设备状态监听

    /**
     * 注册设备状态监听
     *
     * @param deviceStatusListener
     * @param groupStatusListener
     */
    public abstract void registerStatusListeners(OnDeviceStatusListener deviceStatusListener, OnGroupStatusListener groupStatusListener);

    /**
     * 取消注册设备状态监听
     *
     * @param deviceStatusListener
     * @param groupStatusListener
     * */
    public abstract void unregisterStatusListeners(OnDeviceStatusListener deviceStatusListener, OnGroupStatusListener groupStatusListener);

    /**
     * Registers an observer for the events in OnDeviceServiceListener. This class also implements
     * that interface itself.
     */
    public abstract void addListener(OnDeviceServiceListener listener);


    /**
     * Counterpart of addListener. Pass the same instance that was added.
     */
    public abstract void removeListener(OnDeviceServiceListener listener);
    //endregion


    //region 设备解析器

    /**
     * 获取群组设备解析器
     *
     * @param groupId 群组ID
     */
    public abstract IClientParseBean getClientParseBean(long groupId);

    /**
     * 获取群组设备解析器
     *
     * @param groupBean 群组
     */
    public abstract IClientParseBean getClientParseBean(GroupBean groupBean);

    /**
     * 获取设备解析器
     *
     * @param deviceId 设备ID
     */
    public abstract IClientParseBean getClientParseBean(String deviceId);

    /**
     * 获取设备解析器
     *
     * @param deviceBean 设备
     */
    public abstract IClientParseBean getClientParseBean(DeviceBean deviceBean);
    //endregion

    @Override
    public abstract void onDestroy();
}
