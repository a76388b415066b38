/*
 * Kind of change passed along with each push notification to value listeners.
 */
package com.tuya.smart.android.tangram.model;

public enum  ChangeType {
    CHANGE,
    INSERT,
    DELETE
}
