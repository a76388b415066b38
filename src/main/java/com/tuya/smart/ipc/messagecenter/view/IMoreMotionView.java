/*
 * Declares the callbacks a camera message list screen takes: classified, flat and grouped message
 * lists, empty and loading states, edit mode with a selected count in the title, and starting
 * another activity from an Intent.
 */
package com.tuya.smart.ipc.messagecenter.view;

import android.content.Intent;

import com.tuya.smart.ipc.messagecenter.bean.CameraMessageBean;
import com.tuya.smart.ipc.messagecenter.bean.CameraMessageClassifyBean;

import java.util.List;
import java.util.Map;

public interface IMoreMotionView {
    void showClassifyList(List<CameraMessageClassifyBean>list);
    void showMessages(List<CameraMessageBean> messages);
    void showEmptyView();
    void hideEmptyView();
    void showLoading();
    void hideLoading();
    void setEditMode(boolean isEditMode);
    void setTitleCount(int count);
    void showGroupedMessages(Map<String, List<String>> groupedMessages);

    void gotoActivity(Intent intent);
}
