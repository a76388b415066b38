/*
 * Contract for starting wired device configuration with a token, with or without a pswd, and
 * stopping it.
 */
package com.tuya.smart.config;

import android.content.Context;

public interface ITuyaWiredConfig {


    public void startConfig(Context context, String token);


    public void startConfigWithPassword(Context context, String token, String pswd);


    public void stopConfig();

}
