/*
 * Callback pair: onDpLinkResult delivers a GoogleDpLinkBean, and onDpLinkFailed carries no data.
 */
package com.tuya.smart.sociallogin_api;

import com.tuya.smart.sociallogin_api.bean.GoogleDpLinkBean;

public interface ITuyaGoogleFlipDpLink {
    void onDpLinkResult(GoogleDpLinkBean bean);

    void onDpLinkFailed();
}
