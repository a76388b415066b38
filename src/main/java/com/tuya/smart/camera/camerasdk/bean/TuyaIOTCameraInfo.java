package com.tuya.smart.camera.camerasdk.bean;

import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorIOTCListener;
import com.tuya.smart.camera.camerasdk.typlayer.callback.IRegistorTalkListener;

import java.lang.ref.WeakReference;

/**
 * One camera object known to the native layer: its id (the identity hash of the object that the
 * native calls name) and the listeners that get its frames, session changes and talk echo.
 */
public class TuyaIOTCameraInfo {

    private int id;
    private WeakReference<IRegistorIOTCListener> mIRegistorListener;
    private WeakReference<IRegistorTalkListener> mIRegistorTalkListener;

    public int getId() {
        return id;
    }

    public void setObjCamera(Object camera) {
        this.id = System.identityHashCode(camera);
    }

    public WeakReference<IRegistorIOTCListener> getmIRegistorListener() {
        return mIRegistorListener;
    }

    public void setIRegistorListener(WeakReference<IRegistorIOTCListener> listener) {
        this.mIRegistorListener = listener;
    }

    public WeakReference<IRegistorTalkListener> getIRegistorTalkListener() {
        return mIRegistorTalkListener;
    }

    public void setIRegistorTalkListener(WeakReference<IRegistorTalkListener> listener) {
        this.mIRegistorTalkListener = listener;
    }
}
