/*
 * List view contract that adds one callback to display electric information.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.camera.base.view.IBaseListView;

public interface ICameraElectricView extends IBaseListView {
    void showElectricInfo();
}
