package com.tuya.smart.camera.whitepanel.view;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.camera.ipccamerasdk.p2p.ICameraP2P;
import com.tuya.smart.camera.uiview.bean.TimePieceBean;
import com.tuya.smart.camera.uiview.calendar.CalendarManager;

import java.util.List;
import java.util.Map;

/**
 * What the classic camera panel shows: live video or playback of the SD card recordings with their
 * timeline and calendar, the picture's quality, sound and talk, recording, loading and errors.
 */
public interface ITYCameraPanelView {

    CalendarManager getCalendarManager();

    boolean isFullScreenBarVisible();

    void setFullScreenBarsVisible(boolean visible);

    /** true: back to the portrait layout; false: the picture fills the screen. */
    void switchScreenMode(boolean isFullScreen);

    void updateTitle(String title);

    void updateQuality(int quality);

    void updateWifiSignal(String signal);

    void updateMuteStatus(int hardwareCapability, boolean isTalkback);

    void updateTalkBackStatus(boolean showTalkBack);

    void updatePlayStatus(boolean playing);

    void onRecordStart(ICameraP2P.PLAYMODE playMode);

    void onRecordStop();

    void updateRecordTime(String time);

    void setSelectedDay(int year, int month, int day);

    void queryCurrentMonth();

    void updateUsableDays(Map<String, List<String>> daysOfMonth);

    void updateTimeline(List<TimePieceBean> timePieceBeans, long timestamp);

    void updateTimebarDay(String day);

    void showTemperature(String temperature);

    void showHumidity(String humidity);

    void showPlaybackView();

    void showLiveView();

    void showPlaybackError(int msg, int sdcardStatus);

    void showPlayError(int msg);

    void showConnectError(int msg);

    void showDeviceOffline();

    void setLoadingState(int state, String msg);

    void showFirmwareUpgradeDialog(String version, UpgradeInfoBean upgradeInfoBean);

    void showPtzWindow();

    void openBellTypeSelection();
}
