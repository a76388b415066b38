/*
 * View contract for dp control: shows toasts by string resource, opens a titled bottom sheet
 * dialog over pager pages and receives lifecycle calls.
 */
package com.tuya.smart.homepage.view.api;

import com.tuya.smart.uispecs.component.dialog.bean.ContentViewPagerBean;

import java.util.List;

import unnamed.BottomSheetDpDialog;

public interface IDpControlView {
    void showToast(int resId);

    BottomSheetDpDialog showBottomSheetDpDialog(List<ContentViewPagerBean> contentViewPagerBeans, String title);

    void onResume();

    void onPause();

    void onDestroy();

}
