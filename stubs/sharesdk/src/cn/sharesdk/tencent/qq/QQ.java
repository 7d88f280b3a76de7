// Stand-in for ShareSDK's QQ platform, written for this app (ShareSDK is not in any registry).
package cn.sharesdk.tencent.qq;

import cn.sharesdk.framework.Platform;

/** The QQ sign-in platform; get it with ShareSDK.getPlatform(QQ.NAME). */
public class QQ extends Platform {
    public static final String NAME = "QQ";

    public QQ() {
    }

    @Override
    public String getName() {
        return NAME;
    }
}
