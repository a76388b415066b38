/*
 * A model contract with one call to begin an upgrade and one to cancel it.
 */
package com.tuya.smart.panel.ota.api;

import com.tuya.smart.android.mvp.model.IModel;

public interface IFirmwareUpgrade extends IModel {
  void startUpgrade();

  void cancelUpgrade();
}
