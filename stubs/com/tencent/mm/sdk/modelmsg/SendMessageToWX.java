package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK's share request (the SDK is not served here), as
 * util.ShareToFriendsUtil fills it: a web page with title, text and image, to a chat (scene 0) or
 * to the moments (scene 1).
 */
public class SendMessageToWX {

    public static class Req extends BaseReq {
        /**
         * In the WeChat SDK these fields are not on Req; it carries them in a WXMediaMessage.
         */
        public String title;
        public String description;
        public String webpageUrl;
        public String imageUrl;
        public int scene;
    }
}
