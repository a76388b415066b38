package com.tuya.smart.login_privacy.bean;

/**
 * A notice message that the privacy flow routes.
 */
public class NoticeMsgBean {
}
