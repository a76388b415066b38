/*
 * Registers one shared AmazonLoginProvider as the ITuyaAmazonLoginPlugin implementation when the
 * plugin registry calls register().
 */
package com.tuya.social.amazon;

import com.tuya.smart.sociallogin_api.ITuyaAmazonLoginPlugin;

import unnamed.AmazonLoginProvider;
import unnamed.PluginRegistry;

public class AmazonPlugin extends PluginRegistry.PluginBase {

    private static final AmazonLoginProvider loginHelper = new AmazonLoginProvider();

    @Override
    public void register() {
        registerPlugin(ITuyaAmazonLoginPlugin.class, loginHelper);
    }
}
