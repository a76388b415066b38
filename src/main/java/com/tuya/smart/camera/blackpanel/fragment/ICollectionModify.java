/*
 * Callback the collection edit dialog calls from onEditStarted.
 */
package com.tuya.smart.camera.blackpanel.fragment;

public interface ICollectionModify {

    void onModify();
}
