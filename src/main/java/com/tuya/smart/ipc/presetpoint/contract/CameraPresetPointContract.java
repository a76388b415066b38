/*
 * Pairs a model that supplies a list of preset point names with a view that shows that list.
 */
package com.tuya.smart.ipc.presetpoint.contract;

import java.util.List;

public interface CameraPresetPointContract {

    public interface ICameraPresetPointModel {
        List<String> getPresetPoints();
    }

    public interface ICameraPresetPointView {
        void showPresetPoints(List<String> list);
    }
}
