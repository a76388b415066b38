/*
 * A pipeline step whose run does nothing when called.
 */
package com.tuya.smart.netdiagnosis;

import unnamed.BasePipeLine;

public class AppStartPipeLine extends BasePipeLine {


    @Override
    public void run() {
    }

}
