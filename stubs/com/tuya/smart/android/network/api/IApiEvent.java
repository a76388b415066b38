// Stands in for the device cloud SDK's listener of its network calls' outcomes.
package com.tuya.smart.android.network.api;

public interface IApiEvent {
    <T> void onFailure(T event);

    <T> void onSuccess(T event);
}
