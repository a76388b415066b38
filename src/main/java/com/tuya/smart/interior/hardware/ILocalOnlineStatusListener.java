/*
 * Callback that receives an HgwBean together with a boolean local online flag.
 */
package com.tuya.smart.interior.hardware;

import com.tuya.smart.android.hardware.bean.HgwBean;

public interface ILocalOnlineStatusListener {
    void onDevUpdate(HgwBean hgwBean, boolean isOnlne);
}
