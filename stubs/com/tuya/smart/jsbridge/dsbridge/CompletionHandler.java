// Stands in for the JS-bridge WebView library's answer channel to the page: complete answers once,
// setProgressData answers and keeps the channel open for more.
package com.tuya.smart.jsbridge.dsbridge;

public interface CompletionHandler<T> {

    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
