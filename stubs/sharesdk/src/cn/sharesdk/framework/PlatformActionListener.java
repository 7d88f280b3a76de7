// Stand-in for ShareSDK's PlatformActionListener, written for this app (ShareSDK is not in any
// registry).
package cn.sharesdk.framework;

import java.util.HashMap;

/** Hears how a platform action (such as showUser) ended. Called on the main thread. */
public interface PlatformActionListener {

    void onComplete(Platform platform, int action, HashMap<String, Object> result);

    void onError(Platform platform, int action, Throwable error);

    void onCancel(Platform platform, int action);
}
