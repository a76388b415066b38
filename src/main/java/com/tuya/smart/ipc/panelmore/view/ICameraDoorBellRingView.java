/*
 * View contract with four no-argument callbacks: show or hide loading, and ring start and end.
 */
package com.tuya.smart.ipc.panelmore.view;

public interface ICameraDoorBellRingView {
    
    void showLoading();
    
    void hideLoading();
    
    void onRingStart();
    
    void onRingEnd();
}
