/*
 * Abstract service contract for the user's homes. It covers the current home (its ITuyaHome
 * handle, ID and name), the home list with its loading and refresh, room lookup by ID or UUID, and
 * renaming a home by ID. Interested parties attach through two register/unregister pairs, one for
 * OnCurrentFamilyGetter and one for OnFamilyChangeObserver. Implementations extend BaseService and
 * must supply onDestroy.
 */
package com.tuya.smart.commonbiz.api.family;

import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;

import java.util.List;

import unnamed.BaseService;

public abstract class AbsFamilyService extends BaseService {

    /**
     * 获取当前的home
     * */
    public abstract ITuyaHome getTuyaHome();


    public abstract void clearCurrentHome();

    /**
     * Starts listening to the cloud for homes added, removed, changed or shared.
     */
    public abstract void registerHomeChangeListener();

    /**
     * 读取家庭列表
     * */
    public abstract void loadHomes(ITuyaHomeResultCallback callback, boolean isRefresh);

    /**
     * 获取家庭列表
     * */
    public abstract List<HomeBean> getHomeList();

    /**
     * 刷新家庭列表
     * */
    public abstract  void refreshHomeList();

    /**
     * Getter registration comes in an unregister/register pair; a caller that registers a getter
     * is expected to pass the same instance back to unregister it.
     */
    public abstract void unregisterCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract void registerCurrentFamilyGetter(OnCurrentFamilyGetter getter);

    public abstract long getCurrentHomeId();

    public abstract String getCurrentHomeName();

    /**
     * Renames the home with the given ID, which need not be the current one.
     */
    public abstract void updateHomeName(long id, String newHomeName);

    /**
     * 通过ID获取房间
     * */
    public abstract RoomBean getRoomById(long id);

    /**
     * 通过UUID获取房间
     * */
    public abstract RoomBean getRoomByUuid(String uuid);


    /**
     * 注册家庭更改监听
     * */
    public abstract void registerFamilyChangeObserver(OnFamilyChangeObserver observer);

    /**
     * 取消家庭监听
     * */
    public abstract void unregisterFamilyChangeObserver(OnFamilyChangeObserver observer);


    @Override
    public abstract void onDestroy();
}
