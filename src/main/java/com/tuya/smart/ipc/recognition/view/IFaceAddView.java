/*
 * View callbacks for an add flow: loading, numeric progress, success and failure.
 */
package com.tuya.smart.ipc.recognition.view;

public interface IFaceAddView {
    void showLoading();

    void showProgress(int progress, int total);

    void hideLoading();

    void showAddSuccess();

    void showAddFailure();
}
