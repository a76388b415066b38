/*
 * Chime settings view: shows the bell type and volume, toggles enabled, ring-enabled, loading and
 * empty states, and toasts an int message.
 */
package com.tuya.smart.ipc.old.panelmore.view;

import unnamed.BellType;

public interface ISettingChimeView {

    void showEmpty();

    void setEnabled(boolean enable);

    void showSetting(BellType setting);

    void setVolume(int volume);

    void hideEmpty();

    void setRingEnabled(boolean enabled);

    void setLoading(boolean loading);

    void showToast(int message);
}
