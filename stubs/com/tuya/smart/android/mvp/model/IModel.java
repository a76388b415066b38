// Stands in for the cloud SDK's MVP model contract (a model is released when its screen closes).
package com.tuya.smart.android.mvp.model;

public interface IModel {
    void onDestroy();
}
