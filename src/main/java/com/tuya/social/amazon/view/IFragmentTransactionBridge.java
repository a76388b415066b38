package com.tuya.social.amazon.view;

/**
 * A page of the Alexa flow, told what its screen does.
 */
public interface IFragmentTransactionBridge {

    enum Action {
        BACK
    }

    void onTransaction(Action action, int resultCode);
}
