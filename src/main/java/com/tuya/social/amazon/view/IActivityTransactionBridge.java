package com.tuya.social.amazon.view;

/**
 * The Alexa screen that a page of its flow registers with, to be told when the screen closes.
 */
public interface IActivityTransactionBridge {
    void setFragmentBridge(IFragmentTransactionBridge bridge);
}
