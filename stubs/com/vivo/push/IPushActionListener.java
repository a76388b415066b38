// Stands in for the vivo push SDK's action listener: state 0 is success, others are error codes.
package com.vivo.push;

public interface IPushActionListener {

    void onStateChanged(int state);
}
