/*
 * Declares a single call that updates credentials passed as a string-to-string map.
 */
package com.tuya.smart.ipc.panelmore.model;

import java.util.Map;

public interface ICameraOnvifChangePwdModel extends IPanelMoreModel{
    void updateCredentials(Map<String, String> credentials);
}
