package com.tuya.smart.google_flip.view;

/**
 * A Google Assistant link screen, as its presenter sees it.
 */
public interface IGoogleFlipAuthView {

    void showMessage(String msg);

    void onLinkResult(String devId, String dpLink);
}
