/*
 * Declares one presenter call that handles a NoticeMsgBean notice message.
 */
package com.tuya.smart.login_privacy.presenter;

import com.tuya.smart.login_privacy.bean.NoticeMsgBean;

public interface IRouterPresenter {
    void handleNoticeMsg(NoticeMsgBean noticeMsgBean);
}
