package com.tuya.share;

/**
 * 用于向外部提供的数据类，只需要外部关注此处内容
 *
 */
public class ShareInfoWrapper {
    /**
     * 分享出去的链接对应的App名
     */
    public String appName;
    /**
     * 分享标题
     */
    public String title;
    /**
     * 分享标题的副标题
     */
    public String text;
    /**
     * 分享图片链接
     */
    public String imgUrl;
    /**
     * 分享摘要
     */
    public String summary;
    /**
     * 跳转页面的URL
     */
    public String targetUrl;
}
