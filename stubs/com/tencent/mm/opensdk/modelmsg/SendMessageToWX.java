// Stands in for the WeChat open SDK's share request: a message sent to a chat or to Moments.
package com.tencent.mm.opensdk.modelmsg;

public final class SendMessageToWX {

    public static final class Req {
        public static final int WXSceneSession = 0;
        public static final int WXSceneTimeline = 1;

        public String transaction;
        public WXMediaMessage message;
        public int scene;
    }
}
