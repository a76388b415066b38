package com.tuya.smart.rnplugin.tyrctpanelmanager.view;

/**
 * Answers how many devices of a group hold a data point code.
 */
public interface IGroupDpCodeCountCallBack {
    void onError(String code, String error);

    void onSuccess(int count);
}
