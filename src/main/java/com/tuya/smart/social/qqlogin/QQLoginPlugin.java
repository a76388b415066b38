/*
 * Registers one QQLoginHelper, created with the plugin, as the implementation of
 * ITuyaQQLoginPlugin.
 */
package com.tuya.smart.social.qqlogin;

import com.tuya.smart.sociallogin_api.ITuyaQQLoginPlugin;

import unnamed.PluginRegistry;
import unnamed.QQLoginHelper;

public class QQLoginPlugin extends PluginRegistry.PluginBase {
    QQLoginHelper qqLogin = new QQLoginHelper();

    @Override
    public void register() {
        registerPlugin(ITuyaQQLoginPlugin.class, qqLogin);
    }
}
