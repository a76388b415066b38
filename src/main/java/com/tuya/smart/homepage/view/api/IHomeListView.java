/*
 * MVP view contract for the home list screen: updateData pushes home properties, rooms and items
 * together, while other calls drive toolbar edit mode, loading state, network error tips, family
 * name and picture, dashboard and IPC preview visibility; isForeground lets the caller ask whether
 * the view is showing.
 */
package com.tuya.smart.homepage.view.api;

import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.HomeProperty;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.util.List;

public interface IHomeListView extends IView {

    void updateToolbar(boolean isEdit);

    void updateData(HomeProperty homeProperty, List<RoomUIBean> roomUIBeans, List<HomeItemUIBean> homeItemUIBeans);


    void onFamilyUpdated();

    void loadFinish();

    void loadStart();

    void updateNoneDataByError();

    void updateFamilyName(String name);

    void updateHeadPic();

    void startDeviceDiscovery();

    void clearUICache();

    void updateDashboard(boolean forceUpdate);

    void showNetWorkTipView(int errorCode);

    void hideNetWorkTipView();

    void showUpdateBt(boolean forceUpdate);

    void setIpcPreviewVisible(boolean shouldIpcPreviewVisible);

    boolean isForeground();
}
