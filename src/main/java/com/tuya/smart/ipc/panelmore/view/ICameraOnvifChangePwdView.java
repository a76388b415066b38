/*
 * View contract that supplies old and new password strings to its caller and triggers a password
 * change.
 */
package com.tuya.smart.ipc.panelmore.view;

import com.tuya.smart.android.mvp.view.IView;

public interface ICameraOnvifChangePwdView extends IView {
    String getOldPassword();

    String getNewPassword();

    void changePassword();
}
