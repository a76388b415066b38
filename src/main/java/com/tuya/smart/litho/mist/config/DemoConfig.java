/*
 * Fills the inherited Config slots with the demo providers and monitor, leaves the logger null,
 * and always reports debug mode.
 */
package com.tuya.smart.litho.mist.config;

import com.tuya.android.mist.api.Config;

public class DemoConfig extends Config {

    public void create() {
        clientInfoProvider = new DemoClientInfoProvider();
        resProvider = new DemoResProvider();
        encryptProvider = new DemoEncryptProvider();
        monitor = new DemoMonitor();
        logger = null;
    }

    @Override
    public boolean isDebug() {
        return true;
    }
}
