// Stand-in for ShareSDK's Wechat platform, written for this app (ShareSDK is not in any registry).
package cn.sharesdk.wechat.friends;

import cn.sharesdk.framework.Platform;

/** The WeChat sign-in platform; get it with ShareSDK.getPlatform(Wechat.NAME). */
public class Wechat extends Platform {
    public static final String NAME = "Wechat";

    public Wechat() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
