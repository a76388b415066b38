/*
 * Carries the font metadata returned by the css/ttf request: the download source in ttf, its
 * expected size, the Base64 MD5 that a download must match, and the icon name that is cached once
 * a download is verified.
 */
package com.tuya.smart.commonbiz.iconfont.bean;

public class CssTtfBean {
    private String ttfFileMd5;
    private int ttfFileSize;
    private String iconname;
    private String ttf;

    public String getTtfFileMd5() {
        return ttfFileMd5;
    }

    public void setTtfFileMd5(String ttfFileMd5) {
        this.ttfFileMd5 = ttfFileMd5;
    }

    public int getTtfFileSize() {
        return ttfFileSize;
    }

    public void setTtfFileSize(int ttfFileSize) {
        this.ttfFileSize = ttfFileSize;
    }

    public String getIconname() {
        return iconname;
    }

    public void setIconname(String iconname) {
        this.iconname = iconname;
    }

    public String getTtf() {
        return ttf;
    }

    public void setTtf(String ttf) {
        this.ttf = ttf;
    }
}
