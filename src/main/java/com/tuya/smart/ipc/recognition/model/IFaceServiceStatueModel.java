/*
 * Model contract exposing a status string, plus refresh and load operations.
 */
package com.tuya.smart.ipc.recognition.model;

public interface IFaceServiceStatueModel {
     String getStatue();

    void refreshStatue();

    void loadStatue();
}
