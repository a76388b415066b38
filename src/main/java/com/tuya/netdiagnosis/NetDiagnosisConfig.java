package com.tuya.netdiagnosis;

import com.tuya.netdiagnosis.model.DomainPort;

/**
 * What the network diagnosis tests and how its screens look and share: the hosts and ports to
 * probe, the status bar, and whether the log may be sent by e-mail or WeChat.
 */
public final class NetDiagnosisConfig {

    private static DomainPort[] urls = new DomainPort[0];
    private static boolean lightStatusBar;
    private static int systemBarColor;
    private static boolean supportSendEmail;
    private static boolean supportSendWechat;
    private static boolean showAlias;
    private static boolean showLogDetail;
    private static String email;

    private NetDiagnosisConfig() {
    }

    public static void setUrls(DomainPort[] domainPorts) {
        urls = domainPorts;
    }

    public static DomainPort[] getUrls() {
        return urls;
    }

    public static void setLightStatusBar(boolean light) {
        lightStatusBar = light;
    }

    public static boolean getLightStatusBar() {
        return lightStatusBar;
    }

    public static void setSystemBarColor(int color) {
        systemBarColor = color;
    }

    public static int getSystemBarColor() {
        return systemBarColor;
    }

    public static void setSupportSendEmail(boolean support) {
        supportSendEmail = support;
    }

    public static boolean getSupportSendEmail() {
        return supportSendEmail;
    }

    public static boolean getSupportSendWechat() {
        return supportSendWechat;
    }

    public static boolean getShowAlias() {
        return showAlias;
    }

    public static boolean getShowLogDetail() {
        return showLogDetail;
    }

    public static String getEmail() {
        return email;
    }
}
