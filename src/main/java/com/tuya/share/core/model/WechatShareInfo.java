/*
 * Builds WeChat ShareInfo objects, where the timeline flag chooses between the timeline and
 * session platforms.
 */
package com.tuya.share.core.model;

import unnamed.ShareInfo;
import unnamed.SharePlatform;

/**
 * 微信分享
 */

public final class WechatShareInfo {
    /**
     * 外部分享可传递的参数
     */
    public interface Key {
    }

    public interface Type {
    }

    public static ShareInfo createShareInfo(boolean timeline, String title, String summary,
                                            String url, String imgUrl) {
        // Every call sets SHARE_TYPE to 4 and stores the imgUrl argument under the "LOCAL_IMG"
        // key. timeline=true selects WECHAT_TIMELINE and false selects WECHAT_SESSION.
        return new ShareInfo.Builder(timeline ? SharePlatform.WECHAT_TIMELINE : SharePlatform.WECHAT_SESSION)
                .putInt("SHARE_TYPE", 4)
                .putString("PAGE_URL", url)
                .putString("TITLE", title)
                .putString("SUMMARY", summary)
                .putString("LOCAL_IMG", imgUrl)
                .build();
    }
}
