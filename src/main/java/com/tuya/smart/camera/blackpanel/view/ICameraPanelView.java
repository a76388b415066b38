/*
 * Declares what the main camera panel screen must display. It covers messages, prompts, dialogs,
 * menus, loading, warnings, errors and toasts, and recording, mute, sound, full-screen,
 * visibility, enabled and online state. It also takes numeric progress, counts, ranges, spans and
 * sizes, and firmware upgrade info for a device id. Apart from the one boolean query, every method
 * pushes state to the view and returns nothing.
 */
package com.tuya.smart.camera.blackpanel.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;

public interface ICameraPanelView {
    /**
     * 显示设备信息
     */
    void showPanelMessage(String message);

    /**
     * Takes an x and y pair as ints.
     */
    void showPanelOffset(int x, int y);

    /**
     * 隐藏设备信息
     */
    void hidePanelPrompt();

    /**
     * 显示设备信息
     */
    void showPanelPrompt();

    /**
     * 显示静音状态
     */
    void setPanelMuted(boolean muted);

    /**
     *  隐藏设备信息对话框
     */
    void hidePanelDialog();

    /**
     * 显示设备信息对话框
     */
    void showPanelDialog();

    /**
     * 设置录像状态
     */
    void setPanelRecording(boolean state);

    /**
     * 显示进度
     */
    void showPanelProgress(int progress);

    void showPanelCount(int count);

    /**
     * 设置设备信息
     */
    void showPanelTitle(String title, String subTitle);

    /**
     * Takes a single int index, separate from the count passed to showPanelCount.
     */
    void showPanelIndex(int index);

    /**
     * 设置设备状态
     */
    void setPanelStatus(boolean isOnline, int status);

    /**
     * 隐藏加载中状态
     */
    void hidePanelLoading();

    /**
     * 显示加载中状态
     */
    void showPanelLoading();

    /**
     * 显示警告信息
     */
    void showPanelWarning(String warning);

    /**
     * 设置设备显示状态
     */
    void setPanelVisible(boolean visible);

    /**
     * 显示错误信息
     */
    void showPanelError();

    /**
     * Takes maxRange before minRange, while showPanelSpan takes minSpan first, so the argument
     * order differs between the two.
     */
    void showPanelRange(int maxRange, int minRange);

    /**
     * 显示密度信息
     */
    void showPanelSpan(int minSpan, int maxSpan);

    void setPanelSound(boolean state);

    /**
     * Takes rate first and drawCount second, both as ints.
     */
    void showPanelSize(int rate, int drawCount);

    /**
     * 显示Toast信息
     */
    void showPanelToast();

    /**
     * 设置全屏状态
     */
    void setPanelFullScreen(boolean isFull);

    /**
     * 刷新设备信息
     */
    void refreshPreview();

    /**
     * Takes a String named messageId, unlike showPanelMessage, which takes the message text.
     */
    void showPanelAlert(String messageId);

    /**
     * 显示菜单
     */
    void showPanelMenu();

    /**
     * 隐藏菜单
     */
    void hidePanelMenu();

    /**
     * The only method here that returns a value, so it is the one way to ask the view about its
     * state.
     */
    boolean isPanelShowing();

    /**
     * Takes the device id with the UpgradeInfoBean, so the view knows which device the info is
     * for.
     */
    void showUpgradeInfo(String devId, UpgradeInfoBean upgradeInfoBean);

    /**
     * 设置设备使能状态
     */
    void setPanelEnabled(boolean enabled);
}
