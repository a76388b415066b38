package com.tuya.smart.rnplugin.tyrctcameratimelineviewmanager;

import android.view.View;

import com.facebook.react.bridge.ReadableArray;

/**
 * The props of the playback time line that every implementation declares.
 */
public interface ITYRCTCameraTimeLineViewManagerSpec<T extends View> {
    void setPlaybackDay(T view, String playbackDay);

    void setCurrentTime(T view, String currentTime);

    void setOrientation(T view, int orientation);

    void setTimePieceList(T view, ReadableArray timePieceList);

    void setBackColor(T view, String backColor);

    void setLongScaleLineColor(T view, String longScaleLineColor);

    void setShortScaleLineColor(T view, String shortScaleLineColor);

    void setMiddleLineColor(T view, String middleLineColor);

    void setTimeTextColor(T view, String timeTextColor);

    void setTimePiecesSourceColor(T view, String timePiecesSourceColor);
}
