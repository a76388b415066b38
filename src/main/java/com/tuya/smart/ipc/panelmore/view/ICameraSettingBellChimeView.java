/*
 * List view contract with one callback for the current chime and one for the chime setting.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.base.view.IBaseListView;

public interface ICameraSettingBellChimeView extends IBaseListView{

    void showCurrentChime();

    void showChimeSetting();
}
