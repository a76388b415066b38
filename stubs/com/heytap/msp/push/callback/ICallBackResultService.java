// Stands in for the OPPO (Heytap) push SDK's result callback: code 0 is success.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int code, String registerId);

    void onUnRegister(int code);
}
